/*
 * Holds fixed integer ID arrays and int constants that give positions inside them, with no methods
 * and no instance state. To get one ID, a reader takes an array and an INDEX constant whose name
 * begins with that array's name, then reads array[constant], so an array and its constants must be
 * changed together. The INDEX constants are compile-time constants, so Java copies their values
 * into every class compiled against them, and a changed value reaches a caller only once that
 * caller is recompiled. The arrays are not copied that way: each one is a single object shared by
 * all readers. Because the class is abstract, it cannot be instantiated directly.
 */
package app.resources;

/**
 * Styleable attribute id arrays, and the index of each attribute in its array.
 * An array is named by its first and last attribute ids, an index by its array's name and _INDEX_.
 */
public abstract class ResourceIds {

  /**
   * Every INDEX constant is a position in the array named by the part before _INDEX_, and its
   * value always equals that trailing number. For example, ATTRS_16843039_2130904148_INDEX_3 = 3
   * selects 2130903130, the fourth entry of ATTRS_16843039_2130904148.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_3 = 3;

  /**
   * ATTRS_16842804_2130904338 holds 42 IDs, so its indexes run from 0 to 41. Index 25 selects
   * 2130903277.
   */
  public static final int ATTRS_16842804_2130904338_INDEX_25 = 25;

  /**
   * Index 1 is the last position of the two-entry ATTRS_2130903705_2130903706 and selects
   * 2130903706. Constants for one array are interleaved with those of other arrays, not grouped,
   * so its INDEX_0 appears much further down.
   */
  public static final int ATTRS_2130903705_2130903706_INDEX_1 = 1;

  /**
   * Indexes 2 to 5 of ATTRS_16843277_2130904464 hold the consecutive IDs 2130903419 to 2130903422,
   * so in that run the ID is 2130903417 plus the index, and index 3 gives 2130903420.
   */
  public static final int ATTRS_16843277_2130904464_INDEX_3 = 3;

  /**
   * Index 2 is the last position and gives 2130903775. Position 2 of ATTRS_16842804_2130903775
   * holds the same ID.
   */
  public static final int ATTRS_16843958_2130903775_INDEX_2 = 2;

  /**
   * Index 0 is the only valid position of the one-element ATTRS_2130903829. The same ID sits at
   * index 1 of ATTRS_2130903274_2130904133, so this constant cannot stand in for that one.
   */
  public static final int ATTRS_2130903829_INDEX_0 = 0;

  /**
   * The prefix names the 16-entry ATTRS_16842901_2130904332, not the 22-entry
   * ATTRS_16842804_2130904332 that ends with the same ID. Index 1 gives 16842902 here, while index
   * 1 of that other array holds 2130903114.
   */
  public static final int ATTRS_16842901_2130904332_INDEX_1 = 1;

  /**
   * ATTRS_16842766_2130904229 holds 74 IDs, so its indexes run from 0 to 73. Index 37 selects
   * 2130903502.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_37 = 37;

  public static final int ATTRS_16843039_2130904148_INDEX_4 = 4;

  /**
   * Indexes 25 to 31 of ATTRS_16842804_2130904338 hold the consecutive IDs 2130903277 to
   * 2130903283, so within that run the ID is 2130903252 plus the index, and index 26 gives
   * 2130903278.
   */
  public static final int ATTRS_16842804_2130904338_INDEX_26 = 26;

  public static final int ATTRS_16843277_2130904464_INDEX_4 = 4;

  /**
   * Indexes 0 to 3 of ATTRS_16842901_2130904332 hold 16842901 to 16842904 in steps of one, so
   * index 2 gives 16842903. The step breaks at index 4, which holds 16842906 because 16842905 is
   * not in the array.
   */
  public static final int ATTRS_16842901_2130904332_INDEX_2 = 2;

  public static final int ATTRS_16842766_2130904229_INDEX_38 = 38;

  /**
   * Indexes 4 to 8 of ATTRS_16843039_2130904148 hold 2130903155 to 2130903159, so index 5 gives
   * 2130903156.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_5 = 5;

  public static final int ATTRS_16842804_2130904338_INDEX_27 = 27;

  /**
   * Index 5 gives 2130903422, the end of the consecutive run that starts at index 2.
   */
  public static final int ATTRS_16843277_2130904464_INDEX_5 = 5;

  /**
   * Index 0 gives 16842804. That ID also opens ATTRS_16842804_2130904338,
   * ATTRS_16842804_2130903494 and other arrays whose names begin with it, and each of those has
   * its own INDEX_0 with the same value 0.
   */
  public static final int ATTRS_16842804_2130903775_INDEX_0 = 0;

  public static final int ATTRS_16842901_2130904332_INDEX_3 = 3;

  /**
   * Index 39 of ATTRS_16842766_2130904229 gives 2130903504. Index 40 holds 2130903506 because
   * 2130903505 is not in this array, so a position past 39 cannot be found by adding to the ID.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_39 = 39;

  public static final int ATTRS_16843039_2130904148_INDEX_6 = 6;

  public static final int ATTRS_16842804_2130904338_INDEX_28 = 28;

  /**
   * Position 6 of ATTRS_16843277_2130904464 (2130904014) has no constant, so the numbering jumps
   * from INDEX_5 to INDEX_7. Index 7 selects 2130904092.
   */
  public static final int ATTRS_16843277_2130904464_INDEX_7 = 7;

  /**
   * Index 1 gives 16844159, which ATTRS_16843958_2130903775 also holds at index 1.
   */
  public static final int ATTRS_16842804_2130903775_INDEX_1 = 1;

  public static final int ATTRS_16842901_2130904332_INDEX_4 = 4;

  public static final int ATTRS_16842766_2130904229_INDEX_40 = 40;

  public static final int ATTRS_16843039_2130904148_INDEX_7 = 7;

  public static final int ATTRS_16842804_2130904338_INDEX_29 = 29;

  /**
   * ATTRS_2130903641_2130904410 has three entries, 2130903641, 2130903645 and 2130904410, and all
   * three indexes have constants. Index 0 gives 2130903641.
   */
  public static final int ATTRS_2130903641_2130904410_INDEX_0 = 0;

  /**
   * Indexes 8 to 10 of ATTRS_16843277_2130904464 hold 2130904462 to 2130904464, so index 8 gives
   * 2130904462.
   */
  public static final int ATTRS_16843277_2130904464_INDEX_8 = 8;

  /**
   * Index 2 is the last position of the three-entry ATTRS_16842804_2130903775 and gives
   * 2130903775.
   */
  public static final int ATTRS_16842804_2130903775_INDEX_2 = 2;

  /**
   * This is the one INDEX constant for the 12-entry ATTRS_16842948_2130904191. Index 0 gives
   * 16842948, the same ID as the single entry of ATTRS_16842948.
   */
  public static final int ATTRS_16842948_2130904191_INDEX_0 = 0;

  public static final int ATTRS_16842901_2130904332_INDEX_5 = 5;

  public static final int ATTRS_16842766_2130904229_INDEX_41 = 41;

  /**
   * Index 8 gives 2130903159, which ends the run that starts at index 4. Index 9 holds 2130903161
   * because 2130903160 is not in ATTRS_16843039_2130904148; that ID is the single entry of
   * ATTRS_2130903160.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_8 = 8;

  public static final int ATTRS_16842804_2130904338_INDEX_30 = 30;

  public static final int ATTRS_2130903641_2130904410_INDEX_1 = 1;

  public static final int ATTRS_16843277_2130904464_INDEX_9 = 9;

  /**
   * Indexes 6 to 9 of ATTRS_16842901_2130904332 hold 16843105 to 16843108, so index 6 gives
   * 16843105.
   */
  public static final int ATTRS_16842901_2130904332_INDEX_6 = 6;

  public static final int ATTRS_16842766_2130904229_INDEX_42 = 42;

  /**
   * ATTRS_2130903110_2130904432 has 27 entries, and every position from 0 to 26 has an INDEX
   * constant. Index 0 gives 2130903110.
   */
  public static final int ATTRS_2130903110_2130904432_INDEX_0 = 0;

  public static final int ATTRS_16843039_2130904148_INDEX_9 = 9;

  public static final int ATTRS_16842804_2130904338_INDEX_31 = 31;

  /**
   * Index 2 is the last position of ATTRS_2130903641_2130904410 and gives 2130904410, the same ID
   * that ends ATTRS_16842766_2130904410.
   */
  public static final int ATTRS_2130903641_2130904410_INDEX_2 = 2;

  /**
   * Index 10 is the last position of the 11-entry ATTRS_16843277_2130904464 and gives 2130904464.
   */
  public static final int ATTRS_16843277_2130904464_INDEX_10 = 10;

  public static final int ATTRS_16842901_2130904332_INDEX_7 = 7;

  public static final int ATTRS_16842766_2130904229_INDEX_43 = 43;

  public static final int ATTRS_2130903110_2130904432_INDEX_1 = 1;

  public static final int ATTRS_16843039_2130904148_INDEX_10 = 10;

  public static final int ATTRS_16842804_2130904338_INDEX_32 = 32;

  /**
   * ATTRS_2130903794_2130904373 has five entries, with constants for indexes 0 to 4. Index 0 gives
   * 2130903794.
   */
  public static final int ATTRS_2130903794_2130904373_INDEX_0 = 0;

  /**
   * Index 0 gives 2130903160, the only entry of ATTRS_2130903160. Any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int ATTRS_2130903160_INDEX_0 = 0;

  public static final int ATTRS_16842901_2130904332_INDEX_8 = 8;

  public static final int ATTRS_16842766_2130904229_INDEX_44 = 44;

  /**
   * Indexes 2 to 6 of ATTRS_2130903110_2130904432 hold 2130903132 to 2130903136, so there the ID
   * is 2130903130 plus the index, and index 2 gives 2130903132. Index 7 holds 2130903138 because
   * 2130903137 is not in the array.
   */
  public static final int ATTRS_2130903110_2130904432_INDEX_2 = 2;

  public static final int ATTRS_16843039_2130904148_INDEX_11 = 11;

  public static final int ATTRS_16842804_2130904338_INDEX_33 = 33;

  /**
   * Index 0 gives 16843191. This array's first four IDs, 16843191 to 16843194, also sit at indexes
   * 1 to 4 of ATTRS_16842964_2130904387, one position further along, so these constants do not
   * carry over to that array.
   */
  public static final int ATTRS_16843191_2130903685_INDEX_0 = 0;

  public static final int ATTRS_2130903794_2130904373_INDEX_1 = 1;

  public static final int ATTRS_16842901_2130904332_INDEX_9 = 9;

  public static final int ATTRS_16842766_2130904229_INDEX_45 = 45;

  public static final int ATTRS_2130903110_2130904432_INDEX_3 = 3;

  public static final int ATTRS_16843039_2130904148_INDEX_12 = 12;

  public static final int ATTRS_16842804_2130904338_INDEX_34 = 34;

  /**
   * ATTRS_2130903123_2130903130 holds 2130903123 to 2130903126 at indexes 0 to 3, then 2130903130
   * at index 4. Index 0 gives 2130903123.
   */
  public static final int ATTRS_2130903123_2130903130_INDEX_0 = 0;

  public static final int ATTRS_16843191_2130903685_INDEX_1 = 1;

  public static final int ATTRS_2130903794_2130904373_INDEX_2 = 2;

  public static final int ATTRS_16842901_2130904332_INDEX_10 = 10;

  public static final int ATTRS_16842766_2130904229_INDEX_46 = 46;

  public static final int ATTRS_2130903110_2130904432_INDEX_4 = 4;

  /**
   * Index 13 gives 2130903596. Index 12 holds 2130903164, so the IDs jump by more than four
   * hundred between these neighbours.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_13 = 13;

  public static final int ATTRS_16842804_2130904338_INDEX_35 = 35;

  public static final int ATTRS_2130903123_2130903130_INDEX_1 = 1;

  public static final int ATTRS_16843191_2130903685_INDEX_2 = 2;

  public static final int ATTRS_2130903794_2130904373_INDEX_3 = 3;

  /**
   * Positions 11 and 13 of ATTRS_16842901_2130904332 have no constant in this class. Index 12
   * selects 2130903579, and index 14 selects 2130904275.
   */
  public static final int ATTRS_16842901_2130904332_INDEX_12 = 12;

  public static final int ATTRS_16842766_2130904229_INDEX_47 = 47;

  public static final int ATTRS_2130903110_2130904432_INDEX_5 = 5;

  /**
   * Indexes 14 to 16 of ATTRS_16843039_2130904148 hold 2130903798, 2130903799 and 2130903800, the
   * same three IDs that open ATTRS_2130903798_2130904037. Index 14 gives 2130903798 here, while
   * index 0 gives it there.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_14 = 14;

  public static final int ATTRS_16842804_2130904338_INDEX_36 = 36;

  public static final int ATTRS_2130903123_2130903130_INDEX_2 = 2;

  public static final int ATTRS_16843191_2130903685_INDEX_3 = 3;

  /**
   * Index 4 is the last position of ATTRS_2130903794_2130904373 and gives 2130904373.
   */
  public static final int ATTRS_2130903794_2130904373_INDEX_4 = 4;

  /**
   * ATTRS_2130903387_2130903397 has ten entries, each with a constant. Indexes 0 to 4 hold
   * 2130903387 to 2130903391, so index 0 gives 2130903387.
   */
  public static final int ATTRS_2130903387_2130903397_INDEX_0 = 0;

  /**
   * Index 14 gives 2130904275. The last position, 15, holds 2130904332 and has no constant either.
   */
  public static final int ATTRS_16842901_2130904332_INDEX_14 = 14;

  public static final int ATTRS_16842766_2130904229_INDEX_48 = 48;

  public static final int ATTRS_2130903110_2130904432_INDEX_6 = 6;

  public static final int ATTRS_16843039_2130904148_INDEX_15 = 15;

  /**
   * Index 37 gives 2130904135, which is followed by 2130904143 at index 38.
   */
  public static final int ATTRS_16842804_2130904338_INDEX_37 = 37;

  public static final int ATTRS_2130903123_2130903130_INDEX_3 = 3;

  public static final int ATTRS_16843191_2130903685_INDEX_4 = 4;

  public static final int ATTRS_2130903387_2130903397_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904229_INDEX_49 = 49;

  public static final int ATTRS_2130903110_2130904432_INDEX_7 = 7;

  public static final int ATTRS_16843039_2130904148_INDEX_16 = 16;

  /**
   * Index 39 gives 2130904154. Position 38 (2130904143) has no constant, and neither does position
   * 2 (16842904), so the numbering skips both 2 and 38.
   */
  public static final int ATTRS_16842804_2130904338_INDEX_39 = 39;

  /**
   * Index 4 is the last position and gives 2130903130. The IDs jump from 2130903126 at index 3
   * because 2130903127 to 2130903129 are not in this array.
   */
  public static final int ATTRS_2130903123_2130903130_INDEX_4 = 4;

  public static final int ATTRS_16843191_2130903685_INDEX_5 = 5;

  public static final int ATTRS_2130903387_2130903397_INDEX_2 = 2;

  /**
   * ATTRS_2130904326 holds one ID, so index 0 gives 2130904326 and any other index is out of
   * bounds.
   */
  public static final int ATTRS_2130904326_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904229_INDEX_50 = 50;

  public static final int ATTRS_2130903110_2130904432_INDEX_8 = 8;

  /**
   * Index 17 gives 2130904030, the first of 2130904030, 2130904032 and 2130904033 at indexes 17 to
   * 19. The ID 2130904031 is not in this array.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_17 = 17;

  public static final int ATTRS_16842804_2130904338_INDEX_40 = 40;

  /**
   * This constant has the same value as ATTRS_2130903153_INDEX_0, and both pick 2130903153, but
   * they name different arrays. The one-element ATTRS_2130903153 has no index 1.
   */
  public static final int ATTRS_2130903153_2130903154_INDEX_0 = 0;

  public static final int ATTRS_16843191_2130903685_INDEX_6 = 6;

  public static final int ATTRS_2130903387_2130903397_INDEX_3 = 3;

  /**
   * Indexes 51 to 55 of ATTRS_16842766_2130904229 hold 2130904041 to 2130904045, so there the ID
   * is 2130903990 plus the index, and index 51 gives 2130904041.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_51 = 51;

  public static final int ATTRS_2130903110_2130904432_INDEX_9 = 9;

  public static final int ATTRS_16843039_2130904148_INDEX_18 = 18;

  /**
   * Index 41 is the last position of the 42-entry ATTRS_16842804_2130904338 and gives 2130904338.
   */
  public static final int ATTRS_16842804_2130904338_INDEX_41 = 41;

  /**
   * Index 1 is the last position of ATTRS_2130903153_2130903154 and gives 2130903154.
   */
  public static final int ATTRS_2130903153_2130903154_INDEX_1 = 1;

  public static final int ATTRS_16843191_2130903685_INDEX_7 = 7;

  public static final int ATTRS_2130903387_2130903397_INDEX_4 = 4;

  /**
   * 16842766 is also the first entry of ATTRS_16842766_2130904426, ATTRS_16842766_2130904169,
   * ATTRS_16842766_16843232 and ATTRS_16842766_2130904410. The leading ID alone therefore does not
   * pick the array; the full name does.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904229_INDEX_52 = 52;

  public static final int ATTRS_2130903110_2130904432_INDEX_10 = 10;

  public static final int ATTRS_16843039_2130904148_INDEX_19 = 19;

  /**
   * ATTRS_16843296_2130904165 has seven entries, each with a constant. Index 0 gives 16843296.
   */
  public static final int ATTRS_16843296_2130904165_INDEX_0 = 0;

  public static final int ATTRS_16843191_2130903685_INDEX_8 = 8;

  /**
   * Index 5 gives 2130903393, not 2130903392. That ID is not in ATTRS_2130903387_2130903397; it
   * sits at index 8 of ATTRS_16842964_2130904387.
   */
  public static final int ATTRS_2130903387_2130903397_INDEX_5 = 5;

  /**
   * Index 1 gives 16842906, the same ID found at index 4 of ATTRS_16842901_2130904332.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904229_INDEX_53 = 53;

  public static final int ATTRS_2130903110_2130904432_INDEX_11 = 11;

  public static final int ATTRS_16843039_2130904148_INDEX_20 = 20;

  /**
   * Index 0 gives 16842766, as position 0 of ATTRS_16842766_2130904229 does. From index 1 the two
   * arrays diverge: 2130903130 here, 16842906 there.
   */
  public static final int ATTRS_16842766_2130904426_INDEX_0 = 0;

  public static final int ATTRS_16843296_2130904165_INDEX_1 = 1;

  /**
   * Index 9 is the last position of the ten-entry ATTRS_16843191_2130903685 and gives 2130903685.
   */
  public static final int ATTRS_16843191_2130903685_INDEX_9 = 9;

  public static final int ATTRS_2130903387_2130903397_INDEX_6 = 6;

  public static final int ATTRS_16842766_2130904229_INDEX_2 = 2;

  public static final int ATTRS_16842766_2130904229_INDEX_54 = 54;

  public static final int ATTRS_2130903110_2130904432_INDEX_12 = 12;

  /**
   * Index 21 gives 2130904135, and INDEX_23 is the next constant for this array.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_21 = 21;

  public static final int ATTRS_16842766_2130904426_INDEX_1 = 1;

  public static final int ATTRS_16843296_2130904165_INDEX_2 = 2;

  public static final int ATTRS_2130903387_2130903397_INDEX_7 = 7;

  public static final int ATTRS_16842766_2130904229_INDEX_3 = 3;

  public static final int ATTRS_16842766_2130904229_INDEX_55 = 55;

  public static final int ATTRS_2130903110_2130904432_INDEX_13 = 13;

  /**
   * Index 23 is the last position of the 24-entry ATTRS_16843039_2130904148 and gives 2130904148.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_23 = 23;

  /**
   * ATTRS_2130903273_2130903276 holds only 2130903273 and 2130903276, so index 0 gives 2130903273.
   * It is a different array from ATTRS_2130903274_2130904133.
   */
  public static final int ATTRS_2130903273_2130903276_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904426_INDEX_2 = 2;

  /**
   * Indexes 3 to 6 of ATTRS_16843296_2130904165 hold 2130904162 to 2130904165, so index 3 gives
   * 2130904162.
   */
  public static final int ATTRS_16843296_2130904165_INDEX_3 = 3;

  /**
   * ATTRS_16843237_2130904214 has 13 entries. Index 0 gives 16843237, an ID that also appears at
   * index 6 of ATTRS_16842804_2130904338 and at index 5 of ATTRS_16842964_2130904387.
   */
  public static final int ATTRS_16843237_2130904214_INDEX_0 = 0;

  public static final int ATTRS_2130903387_2130903397_INDEX_8 = 8;

  public static final int ATTRS_16842766_2130904229_INDEX_4 = 4;

  public static final int ATTRS_16842766_2130904229_INDEX_56 = 56;

  public static final int ATTRS_2130903110_2130904432_INDEX_14 = 14;

  public static final int ATTRS_2130903273_2130903276_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904426_INDEX_3 = 3;

  public static final int ATTRS_16843296_2130904165_INDEX_4 = 4;

  public static final int ATTRS_16843237_2130904214_INDEX_1 = 1;

  /**
   * Index 9 is the last position of ATTRS_2130903387_2130903397 and gives 2130903397.
   */
  public static final int ATTRS_2130903387_2130903397_INDEX_9 = 9;

  public static final int ATTRS_16842766_2130904229_INDEX_5 = 5;

  public static final int ATTRS_16842766_2130904229_INDEX_57 = 57;

  public static final int ATTRS_2130903110_2130904432_INDEX_15 = 15;

  /**
   * Index 4 gives 2130903477. That ID appears in many arrays at different positions, for example
   * index 2 of ATTRS_2130903078_2130903878 and index 9 of ATTRS_16842964_2130904387.
   */
  public static final int ATTRS_16842766_2130904426_INDEX_4 = 4;

  public static final int ATTRS_16843296_2130904165_INDEX_5 = 5;

  public static final int ATTRS_16843237_2130904214_INDEX_2 = 2;

  public static final int ATTRS_16842766_2130904229_INDEX_6 = 6;

  public static final int ATTRS_16842766_2130904229_INDEX_58 = 58;

  public static final int ATTRS_2130903110_2130904432_INDEX_16 = 16;

  /**
   * ATTRS_2130903274_2130904133 has three entries, each with a constant. Index 0 gives 2130903274.
   */
  public static final int ATTRS_2130903274_2130904133_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904426_INDEX_5 = 5;

  /**
   * Index 6 is the last position of ATTRS_16843296_2130904165 and gives 2130904165.
   */
  public static final int ATTRS_16843296_2130904165_INDEX_6 = 6;

  public static final int ATTRS_16843237_2130904214_INDEX_3 = 3;

  /**
   * ATTRS_16843093_2130904135 has five entries, each with a constant. Index 0 gives 16843093.
   */
  public static final int ATTRS_16843093_2130904135_INDEX_0 = 0;

  /**
   * Indexes 7 to 17 of ATTRS_16842766_2130904229 hold 2130903176 to 2130903186 in steps of one, so
   * there the ID is 2130903169 plus the index, and index 7 gives 2130903176.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_7 = 7;

  public static final int ATTRS_16842766_2130904229_INDEX_59 = 59;

  public static final int ATTRS_2130903110_2130904432_INDEX_17 = 17;

  /**
   * Index 3 of ATTRS_16843071_2130903381 selects 2130903206, after 16843071, 16843072 and
   * 2130903205.
   */
  public static final int ATTRS_16843071_2130903381_INDEX_3 = 3;

  public static final int ATTRS_2130903274_2130904133_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904426_INDEX_6 = 6;

  public static final int ATTRS_16843237_2130904214_INDEX_4 = 4;

  public static final int ATTRS_16843093_2130904135_INDEX_1 = 1;

  /**
   * ATTRS_16843039_2130904143_OF_8 and ATTRS_16843039_2130904148 agree on their first five
   * entries, so index 2 gives 16843840 in both. From index 5 they differ (2130903386 against
   * 2130903156), so their constants are not interchangeable.
   */
  public static final int ATTRS_16843039_2130904143_OF_8_INDEX_2 = 2;

  public static final int ATTRS_16842766_2130904229_INDEX_8 = 8;

  public static final int ATTRS_16842766_2130904229_INDEX_60 = 60;

  public static final int ATTRS_2130903110_2130904432_INDEX_18 = 18;

  /**
   * Index 2 is the last position and gives 2130904133.
   */
  public static final int ATTRS_2130903274_2130904133_INDEX_2 = 2;

  public static final int ATTRS_16842766_2130904426_INDEX_7 = 7;

  /**
   * ATTRS_16842964_2130904387, ATTRS_16842964_2130904211 and ATTRS_16842964_2130903131 all open
   * with 16842964, so index 0 gives that ID in each of them. From index 1 they differ: 16843191,
   * 16843919 and 2130903130 respectively.
   */
  public static final int ATTRS_16842964_2130904387_INDEX_0 = 0;

  public static final int ATTRS_16843237_2130904214_INDEX_5 = 5;

  public static final int ATTRS_16843093_2130904135_INDEX_2 = 2;

  /**
   * Index 3 gives 2130903130, as index 3 of ATTRS_16843039_2130904148 does.
   */
  public static final int ATTRS_16843039_2130904143_OF_8_INDEX_3 = 3;

  public static final int ATTRS_16842766_2130904229_INDEX_9 = 9;

  public static final int ATTRS_16842766_2130904229_INDEX_61 = 61;

  public static final int ATTRS_2130903110_2130904432_INDEX_19 = 19;

  /**
   * This is the one INDEX constant for ATTRS_2130903213_2130903223. Its 11 entries are the
   * consecutive IDs 2130903213 to 2130903223, so position i holds 2130903213 plus i, and index 10
   * gives 2130903223.
   */
  public static final int ATTRS_2130903213_2130903223_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904426_INDEX_8 = 8;

  public static final int ATTRS_16842964_2130904387_INDEX_1 = 1;

  public static final int ATTRS_16843237_2130904214_INDEX_6 = 6;

  public static final int ATTRS_16843093_2130904135_INDEX_3 = 3;

  public static final int ATTRS_16843039_2130904143_OF_8_INDEX_4 = 4;

  public static final int ATTRS_16842766_2130904229_INDEX_10 = 10;

  /**
   * Positions 62 and 63 of ATTRS_16842766_2130904229 (2130904135 and 2130904143) have no constant,
   * so INDEX_61 is followed by INDEX_64. Index 64 selects 2130904193.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_64 = 64;

  public static final int ATTRS_2130903110_2130904432_INDEX_20 = 20;

  /**
   * ATTRS_2130903288_2130904388 has 24 entries, and every position from 0 to 23 has a constant.
   * Index 0 gives 2130903288.
   */
  public static final int ATTRS_2130903288_2130904388_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904426_INDEX_9 = 9;

  public static final int ATTRS_16842964_2130904387_INDEX_2 = 2;

  public static final int ATTRS_16843237_2130904214_INDEX_7 = 7;

  /**
   * Index 4 is the last position and gives 2130904135. Several arrays end with 2130904135 followed
   * by 2130904143, but this one does not contain 2130904143.
   */
  public static final int ATTRS_16843093_2130904135_INDEX_4 = 4;

  public static final int ATTRS_16843039_2130904143_OF_8_INDEX_5 = 5;

  public static final int ATTRS_16842766_2130904229_INDEX_11 = 11;

  /**
   * Indexes 64 to 70 of ATTRS_16842766_2130904229 hold 2130904193 to 2130904199, so there the ID
   * is 2130904129 plus the index, and index 65 gives 2130904194.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_65 = 65;

  public static final int ATTRS_2130903110_2130904432_INDEX_21 = 21;

  public static final int ATTRS_2130903288_2130904388_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904426_INDEX_10 = 10;

  public static final int ATTRS_16842964_2130904387_INDEX_3 = 3;

  /**
   * ATTRS_16843237_2130904214 has no constants for positions 8 to 10. Index 11 selects 2130904213,
   * and index 12 is its last entry, 2130904214.
   */
  public static final int ATTRS_16843237_2130904214_INDEX_11 = 11;

  /**
   * Index 6 gives 2130904135. Position 7, the last, holds 2130904143 and has no constant.
   */
  public static final int ATTRS_16843039_2130904143_OF_8_INDEX_6 = 6;

  public static final int ATTRS_16842766_2130904229_INDEX_12 = 12;

  public static final int ATTRS_16842766_2130904229_INDEX_66 = 66;

  public static final int ATTRS_2130903110_2130904432_INDEX_22 = 22;

  /**
   * Index 0 gives 16842804. Index 1 of the same array holds 16842901, the first ID of
   * ATTRS_16842901_2130904332.
   */
  public static final int ATTRS_16842804_2130904338_INDEX_0 = 0;

  public static final int ATTRS_2130903288_2130904388_INDEX_2 = 2;

  public static final int ATTRS_16842766_2130904426_INDEX_11 = 11;

  public static final int ATTRS_16842964_2130904387_INDEX_4 = 4;

  public static final int ATTRS_16843237_2130904214_INDEX_12 = 12;

  /**
   * ATTRS_2130903078_2130903878 has 16 entries, each with a constant. Index 0 gives 2130903078.
   */
  public static final int ATTRS_2130903078_2130903878_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904229_INDEX_13 = 13;

  public static final int ATTRS_16842766_2130904229_INDEX_67 = 67;

  public static final int ATTRS_2130903110_2130904432_INDEX_23 = 23;

  public static final int ATTRS_16842804_2130904338_INDEX_1 = 1;

  public static final int ATTRS_2130903288_2130904388_INDEX_3 = 3;

  public static final int ATTRS_16842766_2130904426_INDEX_12 = 12;

  public static final int ATTRS_16842964_2130904387_INDEX_5 = 5;

  public static final int ATTRS_2130903078_2130903878_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904229_INDEX_14 = 14;

  public static final int ATTRS_16842766_2130904229_INDEX_68 = 68;

  public static final int ATTRS_2130903110_2130904432_INDEX_24 = 24;

  /**
   * Index 3 gives 16842923. The constants go from INDEX_1 to INDEX_3 because position 2 (16842904)
   * has none.
   */
  public static final int ATTRS_16842804_2130904338_INDEX_3 = 3;

  /**
   * Indexes 4 to 11 of ATTRS_2130903288_2130904388 hold 2130903511 to 2130903518, so there the ID
   * is 2130903507 plus the index, and index 4 gives 2130903511.
   */
  public static final int ATTRS_2130903288_2130904388_INDEX_4 = 4;

  /**
   * Positions 13 and 14 of ATTRS_16842766_2130904426 have no constant. Index 15 selects
   * 2130904154, and index 16 is the last of its 17 entries.
   */
  public static final int ATTRS_16842766_2130904426_INDEX_15 = 15;

  public static final int ATTRS_16842964_2130904387_INDEX_6 = 6;

  /**
   * Index 0 gives 16843015. ATTRS_16843015_2130903204 shares this ID and 2130903193 at indexes 0
   * and 1, but at index 2 it holds 2130903203 where this array holds 2130903195.
   */
  public static final int ATTRS_16843015_2130904428_INDEX_0 = 0;

  public static final int ATTRS_2130903078_2130903878_INDEX_2 = 2;

  public static final int ATTRS_16842766_2130904229_INDEX_15 = 15;

  public static final int ATTRS_16842766_2130904229_INDEX_69 = 69;

  public static final int ATTRS_2130903110_2130904432_INDEX_25 = 25;

  public static final int ATTRS_16842804_2130904338_INDEX_4 = 4;

  public static final int ATTRS_2130903288_2130904388_INDEX_5 = 5;

  public static final int ATTRS_16842766_2130904426_INDEX_16 = 16;

  public static final int ATTRS_16842964_2130904387_INDEX_7 = 7;

  public static final int ATTRS_16843015_2130904428_INDEX_1 = 1;

  public static final int ATTRS_2130903078_2130903878_INDEX_3 = 3;

  /**
   * The _OF_10 belongs to the array name. Index 1 here selects 2130903076, while index 1 of the
   * _OF_8 array selects 16843040.
   */
  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904229_INDEX_16 = 16;

  public static final int ATTRS_16842766_2130904229_INDEX_70 = 70;

  /**
   * Index 26 is the last position of ATTRS_2130903110_2130904432 and gives 2130904432.
   */
  public static final int ATTRS_2130903110_2130904432_INDEX_26 = 26;

  public static final int ATTRS_16842804_2130904338_INDEX_5 = 5;

  public static final int ATTRS_2130903288_2130904388_INDEX_6 = 6;

  /**
   * Index 8 gives 2130903392, the ID that ATTRS_2130903387_2130903397 leaves out.
   */
  public static final int ATTRS_16842964_2130904387_INDEX_8 = 8;

  public static final int ATTRS_16843015_2130904428_INDEX_2 = 2;

  public static final int ATTRS_2130903078_2130903878_INDEX_4 = 4;

  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904229_INDEX_17 = 17;

  public static final int ATTRS_16842766_2130904229_INDEX_71 = 71;

  public static final int ATTRS_16842804_2130904338_INDEX_6 = 6;

  public static final int ATTRS_2130903288_2130904388_INDEX_7 = 7;

  /**
   * This array holds a single ID, so 0 is its only valid index.
   */
  public static final int ATTRS_2130903153_INDEX_0 = 0;

  public static final int ATTRS_16842964_2130904387_INDEX_9 = 9;

  public static final int ATTRS_16843015_2130904428_INDEX_3 = 3;

  public static final int ATTRS_2130903078_2130903878_INDEX_5 = 5;

  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_2 = 2;

  public static final int ATTRS_16842766_2130904229_INDEX_18 = 18;

  public static final int ATTRS_16842766_2130904229_INDEX_72 = 72;

  /**
   * Position 0 of ATTRS_16843065_2130904411 has no constant. Index 1 selects 2130903608.
   */
  public static final int ATTRS_16843065_2130904411_INDEX_1 = 1;

  public static final int ATTRS_16842804_2130904338_INDEX_7 = 7;

  public static final int ATTRS_2130903288_2130904388_INDEX_8 = 8;

  public static final int ATTRS_16842964_2130904387_INDEX_10 = 10;

  public static final int ATTRS_16843015_2130904428_INDEX_4 = 4;

  public static final int ATTRS_2130903078_2130903878_INDEX_6 = 6;

  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_3 = 3;

  public static final int ATTRS_16842766_2130904229_INDEX_19 = 19;

  /**
   * Index 73 is the last position of the 74-entry ATTRS_16842766_2130904229 and gives 2130904229.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_73 = 73;

  public static final int ATTRS_16843065_2130904411_INDEX_2 = 2;

  public static final int ATTRS_16842804_2130904338_INDEX_8 = 8;

  public static final int ATTRS_2130903288_2130904388_INDEX_9 = 9;

  public static final int ATTRS_16842964_2130904387_INDEX_11 = 11;

  /**
   * Position 5 of ATTRS_16843015_2130904428 (2130903203) has no constant. Index 6 selects
   * 2130903224.
   */
  public static final int ATTRS_16843015_2130904428_INDEX_6 = 6;

  public static final int ATTRS_2130903078_2130903878_INDEX_7 = 7;

  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_4 = 4;

  public static final int ATTRS_16842766_2130904229_INDEX_20 = 20;

  public static final int ATTRS_16843065_2130904411_INDEX_3 = 3;

  public static final int ATTRS_16842804_2130904338_INDEX_9 = 9;

  public static final int ATTRS_2130903288_2130904388_INDEX_10 = 10;

  public static final int ATTRS_16842964_2130904387_INDEX_12 = 12;

  public static final int ATTRS_16843015_2130904428_INDEX_7 = 7;

  public static final int ATTRS_2130903078_2130903878_INDEX_8 = 8;

  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_5 = 5;

  public static final int ATTRS_16842766_2130904229_INDEX_21 = 21;

  /**
   * ATTRS_16842804_2130903494 holds 16842804, 2130903493 and 2130903494, each with a constant.
   * Index 0 gives 16842804.
   */
  public static final int ATTRS_16842804_2130903494_INDEX_0 = 0;

  /**
   * ATTRS_16842964_2130904211 has nine entries, and every position from 0 to 8 has a constant.
   * Index 0 gives 16842964.
   */
  public static final int ATTRS_16842964_2130904211_INDEX_0 = 0;

  public static final int ATTRS_16843065_2130904411_INDEX_4 = 4;

  public static final int ATTRS_16842804_2130904338_INDEX_10 = 10;

  public static final int ATTRS_2130903288_2130904388_INDEX_11 = 11;

  public static final int ATTRS_16842964_2130904387_INDEX_13 = 13;

  public static final int ATTRS_16843015_2130904428_INDEX_8 = 8;

  public static final int ATTRS_2130903078_2130903878_INDEX_9 = 9;

  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_6 = 6;

  public static final int ATTRS_16842766_2130904229_INDEX_22 = 22;

  public static final int ATTRS_16842804_2130903494_INDEX_1 = 1;

  public static final int ATTRS_16842964_2130904211_INDEX_1 = 1;

  public static final int ATTRS_16843065_2130904411_INDEX_5 = 5;

  public static final int ATTRS_16842804_2130904338_INDEX_11 = 11;

  public static final int ATTRS_2130903288_2130904388_INDEX_12 = 12;

  /**
   * ATTRS_16843017_2130903592 holds 16843017, 16843264 and 2130903592, each with a constant. Index
   * 0 gives 16843017.
   */
  public static final int ATTRS_16843017_2130903592_INDEX_0 = 0;

  public static final int ATTRS_16842964_2130904387_INDEX_14 = 14;

  public static final int ATTRS_16843015_2130904428_INDEX_9 = 9;

  public static final int ATTRS_2130903078_2130903878_INDEX_10 = 10;

  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_7 = 7;

  public static final int ATTRS_16842766_2130904229_INDEX_23 = 23;

  public static final int ATTRS_16842804_2130903494_INDEX_2 = 2;

  public static final int ATTRS_16842964_2130904211_INDEX_2 = 2;

  public static final int ATTRS_16843065_2130904411_INDEX_6 = 6;

  public static final int ATTRS_16842804_2130904338_INDEX_12 = 12;

  public static final int ATTRS_2130903288_2130904388_INDEX_13 = 13;

  public static final int ATTRS_16843017_2130903592_INDEX_1 = 1;

  public static final int ATTRS_16842964_2130904387_INDEX_15 = 15;

  /**
   * Index 10 is the last position of the 11-entry ATTRS_16843015_2130904428 and gives 2130904428,
   * the only entry of ATTRS_2130904428.
   */
  public static final int ATTRS_16843015_2130904428_INDEX_10 = 10;

  public static final int ATTRS_2130903078_2130903878_INDEX_11 = 11;

  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_8 = 8;

  /**
   * Index 24 gives 2130903406, after 2130903403 at index 23. The IDs 2130903404 and 2130903405 are
   * not in this array.
   */
  public static final int ATTRS_16842766_2130904229_INDEX_24 = 24;

  public static final int ATTRS_16842964_2130904211_INDEX_3 = 3;

  public static final int ATTRS_16843065_2130904411_INDEX_7 = 7;

  public static final int ATTRS_16842804_2130904338_INDEX_13 = 13;

  public static final int ATTRS_2130903288_2130904388_INDEX_14 = 14;

  public static final int ATTRS_16843017_2130903592_INDEX_2 = 2;

  public static final int ATTRS_16842964_2130904387_INDEX_16 = 16;

  public static final int ATTRS_2130903078_2130903878_INDEX_12 = 12;

  /**
   * Index 9 is the last position of ATTRS_16843039_2130904143_OF_10 and gives 2130904143.
   */
  public static final int ATTRS_16843039_2130904143_OF_10_INDEX_9 = 9;

  public static final int ATTRS_16842766_2130904229_INDEX_25 = 25;

  public static final int ATTRS_16842964_2130904211_INDEX_4 = 4;

  public static final int ATTRS_16843065_2130904411_INDEX_8 = 8;

  public static final int ATTRS_16842804_2130904338_INDEX_14 = 14;

  public static final int ATTRS_2130903288_2130904388_INDEX_15 = 15;

  /**
   * Positions 17 and 18 of ATTRS_16842964_2130904387 have no constant. Index 19 selects
   * 2130904213, and index 21 is its last entry.
   */
  public static final int ATTRS_16842964_2130904387_INDEX_19 = 19;

  public static final int ATTRS_2130903078_2130903878_INDEX_13 = 13;

  public static final int ATTRS_16842766_2130904229_INDEX_26 = 26;

  public static final int ATTRS_16842964_2130904211_INDEX_5 = 5;

  /**
   * Index 9 is the last position of ATTRS_16843065_2130904411 and gives 2130904411.
   */
  public static final int ATTRS_16843065_2130904411_INDEX_9 = 9;

  public static final int ATTRS_16842804_2130904338_INDEX_15 = 15;

  public static final int ATTRS_2130903288_2130904388_INDEX_16 = 16;

  public static final int ATTRS_16842964_2130904387_INDEX_20 = 20;

  public static final int ATTRS_2130903078_2130903878_INDEX_14 = 14;

  public static final int ATTRS_16842766_2130904229_INDEX_27 = 27;

  public static final int ATTRS_16842964_2130904211_INDEX_6 = 6;

  public static final int ATTRS_16842804_2130904338_INDEX_16 = 16;

  public static final int ATTRS_2130903288_2130904388_INDEX_17 = 17;

  public static final int ATTRS_16842964_2130904387_INDEX_21 = 21;

  /**
   * ATTRS_2130903203_2130904428 holds 2130903203 and 2130904428, the IDs at indexes 5 and 10 of
   * ATTRS_16843015_2130904428. Index 0 gives 2130903203.
   */
  public static final int ATTRS_2130903203_2130904428_INDEX_0 = 0;

  /**
   * Index 15 is the last position of ATTRS_2130903078_2130903878 and gives 2130903878.
   */
  public static final int ATTRS_2130903078_2130903878_INDEX_15 = 15;

  public static final int ATTRS_16842766_2130904229_INDEX_28 = 28;

  public static final int ATTRS_16842964_2130904211_INDEX_7 = 7;

  public static final int ATTRS_16842804_2130904338_INDEX_17 = 17;

  public static final int ATTRS_2130903288_2130904388_INDEX_18 = 18;

  public static final int ATTRS_2130903203_2130904428_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904229_INDEX_29 = 29;

  /**
   * Index 8 is the last position of ATTRS_16842964_2130904211 and gives 2130904211.
   */
  public static final int ATTRS_16842964_2130904211_INDEX_8 = 8;

  /**
   * ATTRS_16843072_2130904143 has five entries. Constants cover indexes 0 to 2, while positions 3
   * and 4 (2130904135 and 2130904143) have none. Index 0 gives 16843072.
   */
  public static final int ATTRS_16843072_2130904143_INDEX_0 = 0;

  public static final int ATTRS_16842804_2130904338_INDEX_18 = 18;

  public static final int ATTRS_2130903288_2130904388_INDEX_19 = 19;

  /**
   * ATTRS_16842766_2130904169 holds four IDs, each with a constant. Index 0 gives 16842766.
   */
  public static final int ATTRS_16842766_2130904169_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904229_INDEX_30 = 30;

  public static final int ATTRS_16843072_2130904143_INDEX_1 = 1;

  public static final int ATTRS_16842804_2130904338_INDEX_19 = 19;

  public static final int ATTRS_2130903288_2130904388_INDEX_20 = 20;

  public static final int ATTRS_16842766_2130904169_INDEX_1 = 1;

  /**
   * ATTRS_2130904135_2130904143 holds just the pair 2130904135 and 2130904143, which also appear
   * side by side inside several larger arrays. Index 0 gives 2130904135.
   */
  public static final int ATTRS_2130904135_2130904143_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904229_INDEX_31 = 31;

  public static final int ATTRS_16843072_2130904143_INDEX_2 = 2;

  public static final int ATTRS_16842804_2130904338_INDEX_20 = 20;

  public static final int ATTRS_2130903288_2130904388_INDEX_21 = 21;

  /**
   * Index 2 gives 2130904132, which also sits at index 4 of ATTRS_2130903232_2130904169.
   */
  public static final int ATTRS_16842766_2130904169_INDEX_2 = 2;

  public static final int ATTRS_2130904135_2130904143_INDEX_1 = 1;

  public static final int ATTRS_16842766_2130904229_INDEX_32 = 32;

  /**
   * ATTRS_2130903767_2130903769 holds the consecutive IDs 2130903767 to 2130903769, so index 0
   * gives 2130903767.
   */
  public static final int ATTRS_2130903767_2130903769_INDEX_0 = 0;

  public static final int ATTRS_16842804_2130904338_INDEX_21 = 21;

  public static final int ATTRS_2130903288_2130904388_INDEX_22 = 22;

  /**
   * Index 3 is the last position and gives 2130904169.
   */
  public static final int ATTRS_16842766_2130904169_INDEX_3 = 3;

  public static final int ATTRS_16842766_2130904229_INDEX_33 = 33;

  public static final int ATTRS_2130903767_2130903769_INDEX_1 = 1;

  /**
   * Index 0 gives 16843039, which also sits at index 2 of ATTRS_16842766_2130904229.
   */
  public static final int ATTRS_16843039_2130904148_INDEX_0 = 0;

  public static final int ATTRS_16842804_2130904338_INDEX_22 = 22;

  /**
   * Index 23 is the last position of ATTRS_2130903288_2130904388 and gives 2130904388.
   */
  public static final int ATTRS_2130903288_2130904388_INDEX_23 = 23;

  public static final int ATTRS_16842766_2130904229_INDEX_34 = 34;

  /**
   * Index 2 is the last position and gives 2130903769.
   */
  public static final int ATTRS_2130903767_2130903769_INDEX_2 = 2;

  public static final int ATTRS_16843039_2130904148_INDEX_1 = 1;

  public static final int ATTRS_16842804_2130904338_INDEX_23 = 23;

  /**
   * Position 0 of ATTRS_16843277_2130904464 has no constant. Index 1 selects 2130903130.
   */
  public static final int ATTRS_16843277_2130904464_INDEX_1 = 1;

  public static final int ATTRS_16843958_2130903775_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904229_INDEX_35 = 35;

  public static final int ATTRS_16843039_2130904148_INDEX_2 = 2;

  public static final int ATTRS_16842804_2130904338_INDEX_24 = 24;

  public static final int ATTRS_2130903705_2130903706_INDEX_0 = 0;

  public static final int ATTRS_16843277_2130904464_INDEX_2 = 2;

  public static final int ATTRS_16843958_2130903775_INDEX_1 = 1;

  /**
   * Index 0 gives 16842901, which is also at index 1 of ATTRS_16842804_2130904338.
   */
  public static final int ATTRS_16842901_2130904332_INDEX_0 = 0;

  public static final int ATTRS_16842766_2130904229_INDEX_36 = 36;

  /**
   * Every array lists its IDs in ascending order and is named by its first and last entry, so the
   * name also gives its smallest and largest ID. When two arrays share both endpoints, _OF_n adds
   * the length: this one has 29 entries and the one further down has 6. Inserting or removing an
   * ID shifts every later position, so each INDEX constant of that array past the change has to
   * move with it. final fixes only the reference; the elements stay writable, and any write is
   * seen by every reader of the shared array.
   */
  public static final int[] ATTRS_2130903121_2130904386_OF_29 = {
      2130903121, 
      2130903128, 
      2130903129, 
      2130903369, 
      2130903370, 
      2130903371, 
      2130903372, 
      2130903373, 
      2130903374, 
      2130903415, 
      2130903442, 
      2130903443, 
      2130903477, 
      2130903602, 
      2130903611, 
      2130903617, 
      2130903618, 
      2130903622, 
      2130903642, 
      2130903667, 
      2130903793, 
      2130904008, 
      2130904063, 
      2130904083, 
      2130904084, 
      2130904222, 
      2130904226, 
      2130904372, 
      2130904386
  };

  /**
   * A one-element array is named by its only ID.
   */
  public static final int[] ATTRS_16842931 = {
      16842931
  };

  /**
   * Holds only 16843071. The same ID sits at index 0 of ATTRS_16843071_2130903381 and at index 3
   * of ATTRS_16842766_2130904229.
   */
  public static final int[] ATTRS_16843071 = {
      16843071
  };

  /**
   * EMPTY_ATTRS and NO_ATTRS are both zero-length but are distinct objects, so == between them is
   * false even though their contents are equal. Any index into either throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] EMPTY_ATTRS = {
      
  };

  /**
   * This array shares its first two entries with the 29-entry array, but index 2 differs:
   * 2130903284 here against 2130903129 there.
   */
  public static final int[] ATTRS_2130903121_2130904386_OF_6 = {
      2130903121, 
      2130903128, 
      2130903284, 
      2130903602, 
      2130904226, 
      2130904386
  };

  public static final int[] ATTRS_2130903508_2130903649 = {
      2130903508, 
      2130903649
  };

  /**
   * Eight entries, indexes 0 to 7. 16842994 also appears at index 1 of both
   * ATTRS_16842754_16843087 and ATTRS_16842960_16842995.
   */
  public static final int[] ATTRS_16842994_2130904166 = {
      16842994, 
      2130903196, 
      2130903199, 
      2130903782, 
      2130903783, 
      2130903986, 
      2130904158, 
      2130904166
  };

  /**
   * Six entries, indexes 0 to 5. 16843156 at index 1 also appears at index 2 of
   * ATTRS_16842766_16843232.
   */
  public static final int[] ATTRS_16843036_16843533 = {
      16843036, 
      16843156, 
      16843157, 
      16843158, 
      16843532, 
      16843533
  };

  /**
   * Its last ID, 16843161, is the first entry of ATTRS_16843161_16843851 and the only entry of
   * ATTRS_16843161.
   */
  public static final int[] ATTRS_16842960_16843161 = {
      16842960, 
      16843161
  };

  /**
   * Four entries. Indexes 1 to 3 hold the consecutive IDs 16843849 to 16843851.
   */
  public static final int[] ATTRS_16843161_16843851 = {
      16843161, 
      16843849, 
      16843850, 
      16843851
  };

  /**
   * Nine entries. Index 3 holds 2130903477, and indexes 5 to 7 hold the consecutive IDs 2130903771
   * to 2130903773.
   */
  public static final int[] ATTRS_16842964_2130904211 = {
      16842964, 
      16843919, 
      16844096, 
      2130903477, 
      2130903509, 
      2130903771, 
      2130903772, 
      2130903773, 
      2130904211
  };

  /**
   * Four entries. 2130904203 to 2130904205 are not in it, so index 2 holds 2130904206.
   */
  public static final int[] ATTRS_2130904201_2130904207 = {
      2130904201, 
      2130904202, 
      2130904206, 
      2130904207
  };

  public static final int[] ATTRS_2130903767_2130903769 = {
      2130903767, 
      2130903768, 
      2130903769
  };

  public static final int[] NO_ATTRS = {
      
  };

  /**
   * Four entries, indexes 0 to 3, with 2130904190 at index 1.
   */
  public static final int[] ATTRS_16843033_2130904370 = {
      16843033, 
      2130904190, 
      2130904369, 
      2130904370
  };

  /**
   * Four entries. 16843074 also sits at index 2 of ATTRS_16843044_2130904413, and indexes 1 to 3
   * here hold 2130904363 to 2130904365.
   */
  public static final int[] ATTRS_16843074_2130904365 = {
      16843074, 
      2130904363, 
      2130904364, 
      2130904365
  };

  /**
   * Seven entries. Indexes 1 to 4 hold 16843117 to 16843120.
   */
  public static final int[] ATTRS_16842804_16843667 = {
      16842804, 
      16843117, 
      16843118, 
      16843119, 
      16843120, 
      16843666, 
      16843667
  };

  /**
   * 22 entries, indexes 0 to 21. The four IDs at indexes 12 to 15 of ATTRS_16842901_2130904332
   * (2130903579, 2130903588, 2130904275, 2130904332) sit here at 16, 17, 20 and 21, so that
   * array's INDEX constants do not apply to this one.
   */
  public static final int[] ATTRS_16842804_2130904332 = {
      16842804, 
      2130903114, 
      2130903115, 
      2130903116, 
      2130903117, 
      2130903118, 
      2130903455, 
      2130903456, 
      2130903457, 
      2130903458, 
      2130903460, 
      2130903461, 
      2130903462, 
      2130903463, 
      2130903481, 
      2130903543, 
      2130903579, 
      2130903588, 
      2130903696, 
      2130903775, 
      2130904275, 
      2130904332
  };

  /**
   * This is the largest array in the class, with 127 entries and valid indexes 0 to 126.
   */
  public static final int[] ATTRS_16842839_2130904457 = {
      16842839, 
      16842926, 
      2130903042, 
      2130903043, 
      2130903044, 
      2130903045, 
      2130903046, 
      2130903047, 
      2130903048, 
      2130903049, 
      2130903050, 
      2130903051, 
      2130903052, 
      2130903053, 
      2130903054, 
      2130903056, 
      2130903057, 
      2130903058, 
      2130903059, 
      2130903060, 
      2130903061, 
      2130903062, 
      2130903063, 
      2130903064, 
      2130903065, 
      2130903066, 
      2130903067, 
      2130903068, 
      2130903069, 
      2130903070, 
      2130903071, 
      2130903072, 
      2130903073, 
      2130903074, 
      2130903080, 
      2130903087, 
      2130903088, 
      2130903089, 
      2130903090, 
      2130903112, 
      2130903169, 
      2130903188, 
      2130903189, 
      2130903190, 
      2130903191, 
      2130903192, 
      2130903201, 
      2130903202, 
      2130903230, 
      2130903241, 
      2130903297, 
      2130903298, 
      2130903299, 
      2130903301, 
      2130903302, 
      2130903303, 
      2130903304, 
      2130903329, 
      2130903331, 
      2130903353, 
      2130903384, 
      2130903433, 
      2130903438, 
      2130903439, 
      2130903445, 
      2130903450, 
      2130903468, 
      2130903469, 
      2130903473, 
      2130903474, 
      2130903476, 
      2130903617, 
      2130903636, 
      2130903778, 
      2130903779, 
      2130903780, 
      2130903781, 
      2130903784, 
      2130903785, 
      2130903786, 
      2130903787, 
      2130903788, 
      2130903789, 
      2130903790, 
      2130903791, 
      2130903792, 
      2130904038, 
      2130904039, 
      2130904040, 
      2130904062, 
      2130904064, 
      2130904091, 
      2130904093, 
      2130904094, 
      2130904095, 
      2130904123, 
      2130904128, 
      2130904130, 
      2130904131, 
      2130904177, 
      2130904178, 
      2130904238, 
      2130904298, 
      2130904300, 
      2130904301, 
      2130904302, 
      2130904304, 
      2130904305, 
      2130904306, 
      2130904307, 
      2130904319, 
      2130904320, 
      2130904389, 
      2130904390, 
      2130904392, 
      2130904393, 
      2130904433, 
      2130904448, 
      2130904449, 
      2130904450, 
      2130904451, 
      2130904452, 
      2130904453, 
      2130904454, 
      2130904455, 
      2130904456, 
      2130904457
  };

  /**
   * Indexes 7 to 17 hold 2130903138 to 2130903148 in steps of one, so in that run the ID is
   * 2130903131 plus the index: 7 gives 2130903138 and 17 gives 2130903148.
   */
  public static final int[] ATTRS_2130903110_2130904432 = {
      2130903110, 
      2130903122, 
      2130903132, 
      2130903133, 
      2130903134, 
      2130903135, 
      2130903136, 
      2130903138, 
      2130903139, 
      2130903140, 
      2130903141, 
      2130903142, 
      2130903143, 
      2130903144, 
      2130903145, 
      2130903146, 
      2130903147, 
      2130903148, 
      2130903619, 
      2130903620, 
      2130903695, 
      2130903852, 
      2130903856, 
      2130904015, 
      2130904017, 
      2130904431, 
      2130904432
  };

  /**
   * Ten entries. 2130904401 at index 7 also sits at index 24 of ATTRS_16842766_2130904410.
   */
  public static final int[] ATTRS_16843065_2130904411 = {
      16843065, 
      2130903608, 
      2130903643, 
      2130903648, 
      2130903884, 
      2130904149, 
      2130904151, 
      2130904401, 
      2130904404, 
      2130904411
  };

  /**
   * 17 entries. Indexes 3 to 9 hold 2130903527 to 2130903533, so there the ID is 2130903524 plus
   * the index. Indexes 13 to 15 hold 2130904030, 2130904032 and 2130904033, which
   * ATTRS_16843039_2130904148 holds at 17 to 19.
   */
  public static final int[] ATTRS_2130903085_2130904105 = {
      2130903085, 
      2130903130, 
      2130903477, 
      2130903527, 
      2130903528, 
      2130903529, 
      2130903530, 
      2130903531, 
      2130903532, 
      2130903533, 
      2130903612, 
      2130903879, 
      2130904007, 
      2130904030, 
      2130904032, 
      2130904033, 
      2130904105
  };

  /**
   * 16843072 at index 0 also sits at index 1 of ATTRS_16843071_2130903381.
   */
  public static final int[] ATTRS_16843072_2130904143 = {
      16843072, 
      2130903359, 
      2130903661, 
      2130904135, 
      2130904143
  };

  /**
   * This array has 24 entries, indexes 0 to 23. Position 22 (2130904143) has no constant.
   */
  public static final int[] ATTRS_16843039_2130904148 = {
      16843039, 
      16843040, 
      16843840, 
      2130903130, 
      2130903155, 
      2130903156, 
      2130903157, 
      2130903158, 
      2130903159, 
      2130903161, 
      2130903162, 
      2130903163, 
      2130903164, 
      2130903596, 
      2130903798, 
      2130903799, 
      2130903800, 
      2130904030, 
      2130904032, 
      2130904033, 
      2130904037, 
      2130904135, 
      2130904143, 
      2130904148
  };

  public static final int[] ATTRS_2130903094 = {
      2130903094
  };

  public static final int[] ATTRS_2130904090_2130904146 = {
      2130904090, 
      2130904146
  };

  /**
   * 13 entries. 2130903375, 2130903376, 2130903378 and 2130903379 at indexes 8 to 11 also open
   * ATTRS_2130903375_2130904214, but that array includes 2130903377, so 2130903378 is index 10
   * here and index 3 there.
   */
  public static final int[] ATTRS_16843071_2130903381 = {
      16843071, 
      16843072, 
      2130903205, 
      2130903206, 
      2130903207, 
      2130903209, 
      2130903210, 
      2130903211, 
      2130903375, 
      2130903376, 
      2130903378, 
      2130903379, 
      2130903381
  };

  public static final int[] ATTRS_2130903213_2130903223 = {
      2130903213, 
      2130903214, 
      2130903215, 
      2130903216, 
      2130903217, 
      2130903218, 
      2130903219, 
      2130903220, 
      2130903221, 
      2130903222, 
      2130903223
  };

  /**
   * Four entries: 16843016, then the consecutive IDs 2130903227 to 2130903229.
   */
  public static final int[] ATTRS_16843016_2130903229 = {
      16843016, 
      2130903227, 
      2130903228, 
      2130903229
  };

  /**
   * 16843039 sits at index 4 here, but at index 0 of ATTRS_16843039_2130904148. A position is only
   * meaningful within its own array.
   */
  public static final int[] ATTRS_16842804_2130904338 = {
      16842804, 
      16842901, 
      16842904, 
      16842923, 
      16843039, 
      16843087, 
      16843237, 
      2130903233, 
      2130903234, 
      2130903238, 
      2130903239, 
      2130903242, 
      2130903243, 
      2130903244, 
      2130903246, 
      2130903247, 
      2130903248, 
      2130903249, 
      2130903250, 
      2130903251, 
      2130903252, 
      2130903257, 
      2130903258, 
      2130903259, 
      2130903261, 
      2130903277, 
      2130903278, 
      2130903279, 
      2130903280, 
      2130903281, 
      2130903282, 
      2130903283, 
      2130903495, 
      2130903609, 
      2130903623, 
      2130903628, 
      2130904110, 
      2130904135, 
      2130904143, 
      2130904154, 
      2130904321, 
      2130904338
  };

  /**
   * Seven entries. Indexes 1 to 3 hold 2130903253 to 2130903255, and 2130904132 is at index 4.
   */
  public static final int[] ATTRS_2130903232_2130904169 = {
      2130903232, 
      2130903253, 
      2130903254, 
      2130903255, 
      2130904132, 
      2130904167, 
      2130904169
  };

  /**
   * Three entries. 2130903645 is not in it, so index 1 holds 2130903646; 2130903645 sits at index
   * 1 of ATTRS_2130903641_2130904410.
   */
  public static final int[] ATTRS_2130903644_2130903647 = {
      2130903644, 
      2130903646, 
      2130903647
  };

  public static final int[] ATTRS_2130903273_2130903276 = {
      2130903273, 
      2130903276
  };

  public static final int[] ATTRS_2130903274_2130904133 = {
      2130903274, 
      2130903829, 
      2130904133
  };

  public static final int[] ATTRS_2130903288_2130904388 = {
      2130903288, 
      2130903289, 
      2130903290, 
      2130903382, 
      2130903511, 
      2130903512, 
      2130903513, 
      2130903514, 
      2130903515, 
      2130903516, 
      2130903517, 
      2130903518, 
      2130903526, 
      2130903590, 
      2130903855, 
      2130904117, 
      2130904119, 
      2130904212, 
      2130904372, 
      2130904374, 
      2130904375, 
      2130904382, 
      2130904385, 
      2130904388
  };

  public static final int[] ATTRS_2130903705_2130903706 = {
      2130903705, 
      2130903706
  };

  /**
   * Five entries. 16843551 at index 1 is the first ID of ATTRS_16843551_2130904418 and several
   * other arrays.
   */
  public static final int[] ATTRS_16843173_2130903691 = {
      16843173, 
      16843551, 
      16844359, 
      2130903095, 
      2130903691
  };

  /**
   * 16843015, 2130903193 and 2130903203 also appear in ATTRS_16843015_2130904428, at indexes 0, 1
   * and 5 there, so only the first two keep the same position in both arrays.
   */
  public static final int[] ATTRS_16843015_2130903204 = {
      16843015, 
      2130903193, 
      2130903203, 
      2130903204
  };

  /**
   * Indexes 0 to 12 match ATTRS_16842948_2130904418 entry for entry. At index 13 this array holds
   * 16843551 while that one holds 16843189, so positions from 13 on cannot be shared between them.
   */
  public static final int[] ATTRS_16842948_2130904438 = {
      16842948, 
      16842960, 
      16842972, 
      16842996, 
      16842997, 
      16842999, 
      16843000, 
      16843001, 
      16843002, 
      16843039, 
      16843040, 
      16843071, 
      16843072, 
      16843551, 
      16843552, 
      16843553, 
      16843554, 
      16843555, 
      16843556, 
      16843557, 
      16843558, 
      16843559, 
      16843560, 
      16843701, 
      16843702, 
      16843770, 
      16843840, 
      2130903099, 
      2130903102, 
      2130903150, 
      2130903151, 
      2130903152, 
      2130903225, 
      2130903364, 
      2130903365, 
      2130903454, 
      2130903559, 
      2130903560, 
      2130903561, 
      2130903562, 
      2130903563, 
      2130903564, 
      2130903565, 
      2130903566, 
      2130903567, 
      2130903568, 
      2130903569, 
      2130903570, 
      2130903571, 
      2130903573, 
      2130903574, 
      2130903575, 
      2130903576, 
      2130903577, 
      2130903598, 
      2130903707, 
      2130903708, 
      2130903709, 
      2130903710, 
      2130903711, 
      2130903712, 
      2130903713, 
      2130903714, 
      2130903715, 
      2130903716, 
      2130903717, 
      2130903718, 
      2130903719, 
      2130903720, 
      2130903721, 
      2130903722, 
      2130903723, 
      2130903724, 
      2130903725, 
      2130903726, 
      2130903727, 
      2130903728, 
      2130903729, 
      2130903730, 
      2130903731, 
      2130903732, 
      2130903733, 
      2130903734, 
      2130903735, 
      2130903736, 
      2130903737, 
      2130903738, 
      2130903739, 
      2130903740, 
      2130903741, 
      2130903742, 
      2130903743, 
      2130903744, 
      2130903745, 
      2130903746, 
      2130903747, 
      2130903748, 
      2130903749, 
      2130903750, 
      2130903751, 
      2130903752, 
      2130903754, 
      2130903755, 
      2130903756, 
      2130903757, 
      2130903758, 
      2130903759, 
      2130903760, 
      2130903761, 
      2130903762, 
      2130903765, 
      2130903770, 
      2130903934, 
      2130903935, 
      2130904046, 
      2130904054, 
      2130904060, 
      2130904085, 
      2130904086, 
      2130904087, 
      2130904414, 
      2130904416, 
      2130904418, 
      2130904438
  };

  /**
   * Matches ATTRS_16842948_2130904438 only at index 0. Index 1 holds 16842965 here and 16842960
   * there.
   */
  public static final int[] ATTRS_16842948_2130903770 = {
      16842948, 
      16842965, 
      16842966, 
      16842967, 
      16842968, 
      16842969, 
      16842972, 
      16842996, 
      16842997, 
      16842998, 
      16842999, 
      16843000, 
      16843001, 
      16843002, 
      16843039, 
      16843040, 
      16843071, 
      16843072, 
      16843699, 
      16843700, 
      16843701, 
      16843702, 
      16843840, 
      16844091, 
      16844092, 
      2130903150, 
      2130903151, 
      2130903152, 
      2130903225, 
      2130903265, 
      2130903266, 
      2130903267, 
      2130903268, 
      2130903269, 
      2130903361, 
      2130903364, 
      2130903365, 
      2130903559, 
      2130903560, 
      2130903561, 
      2130903562, 
      2130903563, 
      2130903564, 
      2130903565, 
      2130903566, 
      2130903567, 
      2130903568, 
      2130903569, 
      2130903570, 
      2130903571, 
      2130903573, 
      2130903574, 
      2130903575, 
      2130903576, 
      2130903577, 
      2130903598, 
      2130903699, 
      2130903707, 
      2130903708, 
      2130903709, 
      2130903710, 
      2130903711, 
      2130903712, 
      2130903713, 
      2130903714, 
      2130903715, 
      2130903716, 
      2130903717, 
      2130903718, 
      2130903719, 
      2130903720, 
      2130903721, 
      2130903722, 
      2130903723, 
      2130903724, 
      2130903725, 
      2130903726, 
      2130903727, 
      2130903728, 
      2130903729, 
      2130903730, 
      2130903731, 
      2130903732, 
      2130903733, 
      2130903734, 
      2130903735, 
      2130903736, 
      2130903737, 
      2130903738, 
      2130903739, 
      2130903740, 
      2130903741, 
      2130903742, 
      2130903743, 
      2130903744, 
      2130903745, 
      2130903746, 
      2130903747, 
      2130903748, 
      2130903749, 
      2130903750, 
      2130903751, 
      2130903752, 
      2130903754, 
      2130903755, 
      2130903756, 
      2130903757, 
      2130903758, 
      2130903759, 
      2130903760, 
      2130903761, 
      2130903762, 
      2130903765, 
      2130903766, 
      2130903770
  };

  public static final int[] ATTRS_2130903367_2130904059 = {
      2130903367, 
      2130904059
  };

  /**
   * 16843189 and 16843190 at indexes 13 and 14 are not in ATTRS_16842948_2130904438. For that
   * reason 16843551, at index 13 there, is at index 15 here.
   */
  public static final int[] ATTRS_16842948_2130904418 = {
      16842948, 
      16842960, 
      16842972, 
      16842996, 
      16842997, 
      16842999, 
      16843000, 
      16843001, 
      16843002, 
      16843039, 
      16843040, 
      16843071, 
      16843072, 
      16843189, 
      16843190, 
      16843551, 
      16843552, 
      16843553, 
      16843554, 
      16843555, 
      16843556, 
      16843557, 
      16843558, 
      16843559, 
      16843560, 
      16843701, 
      16843702, 
      16843770, 
      16843840, 
      2130903099, 
      2130903102, 
      2130903150, 
      2130903151, 
      2130903152, 
      2130903225, 
      2130903360, 
      2130903364, 
      2130903365, 
      2130903432, 
      2130903454, 
      2130903559, 
      2130903560, 
      2130903561, 
      2130903562, 
      2130903563, 
      2130903564, 
      2130903565, 
      2130903566, 
      2130903567, 
      2130903568, 
      2130903569, 
      2130903570, 
      2130903571, 
      2130903573, 
      2130903574, 
      2130903575, 
      2130903576, 
      2130903577, 
      2130903598, 
      2130903707, 
      2130903708, 
      2130903709, 
      2130903710, 
      2130903711, 
      2130903712, 
      2130903713, 
      2130903714, 
      2130903715, 
      2130903716, 
      2130903717, 
      2130903718, 
      2130903719, 
      2130903720, 
      2130903721, 
      2130903722, 
      2130903723, 
      2130903724, 
      2130903726, 
      2130903727, 
      2130903728, 
      2130903729, 
      2130903730, 
      2130903731, 
      2130903732, 
      2130903733, 
      2130903734, 
      2130903735, 
      2130903736, 
      2130903737, 
      2130903738, 
      2130903739, 
      2130903740, 
      2130903741, 
      2130903742, 
      2130903743, 
      2130903744, 
      2130903745, 
      2130903746, 
      2130903747, 
      2130903749, 
      2130903750, 
      2130903751, 
      2130903752, 
      2130903754, 
      2130903755, 
      2130903756, 
      2130903757, 
      2130903758, 
      2130903759, 
      2130903760, 
      2130903761, 
      2130903762, 
      2130903765, 
      2130903770, 
      2130903934, 
      2130903935, 
      2130904046, 
      2130904054, 
      2130904060, 
      2130904087, 
      2130904416, 
      2130904418
  };

  public static final int[] ATTRS_2130903690_2130904210 = {
      2130903690, 
      2130904210
  };

  /**
   * Seven entries. Indexes 1 to 3 hold 2130903702 to 2130903704.
   */
  public static final int[] ATTRS_16842931_2130903764 = {
      16842931, 
      2130903702, 
      2130903703, 
      2130903704, 
      2130903753, 
      2130903763, 
      2130903764
  };

  /**
   * Eleven entries. Indexes 1 to 6 hold 2130903409 to 2130903414, and index 7 holds 2130903416
   * because 2130903415 is not in this array.
   */
  public static final int[] ATTRS_2130903109_2130903881 = {
      2130903109, 
      2130903409, 
      2130903410, 
      2130903411, 
      2130903412, 
      2130903413, 
      2130903414, 
      2130903416, 
      2130903417, 
      2130903418, 
      2130903881
  };

  /**
   * Eight entries, indexes 0 to 7.
   */
  public static final int[] ATTRS_2130903107_2130904344 = {
      2130903107, 
      2130903108, 
      2130903149, 
      2130903296, 
      2130903459, 
      2130903595, 
      2130904176, 
      2130904344
  };

  /**
   * Holds only 2130903477. The same ID is at index 1 of ATTRS_2130903287_2130904159 and at index
   * 12 of ATTRS_2130903121_2130904386_OF_29.
   */
  public static final int[] ATTRS_2130903477 = {
      2130903477
  };

  /**
   * Seven entries. 2130903609 is at index 4 and 2130904154 is at index 5.
   */
  public static final int[] ATTRS_2130903287_2130904159 = {
      2130903287, 
      2130903477, 
      2130903519, 
      2130903520, 
      2130903609, 
      2130904154, 
      2130904159
  };

  public static final int[] ATTRS_2130903153_2130903154 = {
      2130903153, 
      2130903154
  };

  /**
   * This array has 17 entries, indexes 0 to 16.
   */
  public static final int[] ATTRS_16842766_2130904426 = {
      16842766, 
      2130903130, 
      2130903131, 
      2130903168, 
      2130903477, 
      2130903495, 
      2130903534, 
      2130903535, 
      2130903609, 
      2130903621, 
      2130903854, 
      2130904081, 
      2130904110, 
      2130904135, 
      2130904143, 
      2130904154, 
      2130904426
  };

  public static final int[] ATTRS_2130903153 = {
      2130903153
  };

  public static final int[] ATTRS_2130903678_2130903776 = {
      2130903678, 
      2130903776
  };

  /**
   * Seven consecutive IDs, so position i holds 2130903580 plus i: index 6 gives 2130903586.
   */
  public static final int[] ATTRS_2130903580_2130903586 = {
      2130903580, 
      2130903581, 
      2130903582, 
      2130903583, 
      2130903584, 
      2130903585, 
      2130903586
  };

  /**
   * Ten entries. 2130903588 at index 7 also sits at index 13 of ATTRS_16842901_2130904332.
   */
  public static final int[] ATTRS_16844082_2130904423 = {
      16844082, 
      16844083, 
      16844095, 
      16844143, 
      16844144, 
      2130903578, 
      2130903587, 
      2130903588, 
      2130903589, 
      2130904423
  };

  public static final int[] ATTRS_16843017_2130903592 = {
      16843017, 
      16843264, 
      2130903592
  };

  /**
   * The _OF_2 array below drops 16842960, so 16842961 is at index 2 here but at index 1 there.
   */
  public static final int[] ATTRS_16842755_16842961_OF_3 = {
      16842755, 
      16842960, 
      16842961
  };

  public static final int[] ATTRS_16842755_16842961_OF_2 = {
      16842755, 
      16842961
  };

  /**
   * Twelve entries. Indexes 2 to 5 hold 16843169 to 16843172, and indexes 8 to 11 hold 16844048 to
   * 16844051.
   */
  public static final int[] ATTRS_16843165_16844051 = {
      16843165, 
      16843166, 
      16843169, 
      16843170, 
      16843171, 
      16843172, 
      16843265, 
      16843275, 
      16844048, 
      16844049, 
      16844050, 
      16844051
  };

  /**
   * 16843173 also opens ATTRS_16843173_2130903691 and sits at index 2 of
   * ATTRS_16843093_2130904135.
   */
  public static final int[] ATTRS_16843173_16844052 = {
      16843173, 
      16844052
  };

  /**
   * Fourteen entries. Indexes 5 to 8 hold 2130903637 to 2130903640.
   */
  public static final int[] ATTRS_2130903097_2130904440 = {
      2130903097, 
      2130903165, 
      2130903187, 
      2130903383, 
      2130903404, 
      2130903637, 
      2130903638, 
      2130903639, 
      2130903640, 
      2130904028, 
      2130904112, 
      2130904113, 
      2130904114, 
      2130904440
  };

  /**
   * Eight entries. Index 6 holds 2130904035, which ATTRS_16843039_2130904148 lacks; there
   * 2130904033 is followed directly by 2130904037.
   */
  public static final int[] ATTRS_2130903798_2130904037 = {
      2130903798, 
      2130903799, 
      2130903800, 
      2130904030, 
      2130904032, 
      2130904033, 
      2130904035, 
      2130904037
  };

  /**
   * 19 entries. Indexes 0 to 9 hold 16843551 to 16843560, so in that range the ID is 16843551 plus
   * the index.
   */
  public static final int[] ATTRS_16843551_2130904418 = {
      16843551, 
      16843552, 
      16843553, 
      16843554, 
      16843555, 
      16843556, 
      16843557, 
      16843558, 
      16843559, 
      16843560, 
      16843770, 
      16843840, 
      2130903408, 
      2130903594, 
      2130903934, 
      2130903936, 
      2130904414, 
      2130904416, 
      2130904418
  };

  /**
   * This array and ATTRS_16843551_2130904445 both have 21 entries and the same first 16. From
   * index 16 they differ: 2130904442 here against 2130904441 there.
   */
  public static final int[] ATTRS_16843551_2130904446 = {
      16843551, 
      16843554, 
      16843555, 
      16843556, 
      16843557, 
      16843558, 
      16843559, 
      16843560, 
      16843770, 
      16843840, 
      2130903408, 
      2130903594, 
      2130903934, 
      2130903936, 
      2130904416, 
      2130904418, 
      2130904442, 
      2130904443, 
      2130904444, 
      2130904445, 
      2130904446
  };

  public static final int[] ATTRS_2130903408_2130904416 = {
      2130903408, 
      2130903454, 
      2130903594, 
      2130903688, 
      2130903936, 
      2130904046, 
      2130904048, 
      2130904049, 
      2130904050, 
      2130904051, 
      2130904170, 
      2130904416
  };

  /**
   * 16843552 and 16843553 are left out, so index 1 holds 16843554. For example, 16843840 is at
   * index 9 here and at index 11 of ATTRS_16843551_2130904418.
   */
  public static final int[] ATTRS_16843551_2130904445 = {
      16843551, 
      16843554, 
      16843555, 
      16843556, 
      16843557, 
      16843558, 
      16843559, 
      16843560, 
      16843770, 
      16843840, 
      2130903408, 
      2130903594, 
      2130903934, 
      2130903936, 
      2130904416, 
      2130904418, 
      2130904441, 
      2130904442, 
      2130904443, 
      2130904444, 
      2130904445
  };

  /**
   * Thirteen entries. Indexes 1 to 3 hold 2130903936 to 2130903938.
   */
  public static final int[] ATTRS_2130903594_2130904437 = {
      2130903594, 
      2130903936, 
      2130903937, 
      2130903938, 
      2130904018, 
      2130904020, 
      2130904021, 
      2130904420, 
      2130904421, 
      2130904422, 
      2130904435, 
      2130904436, 
      2130904437
  };

  /**
   * Index 1 holds 16842996, where ATTRS_16842948_2130904438 holds 16842960.
   */
  public static final int[] ATTRS_16842948_2130903887 = {
      16842948, 
      16842996, 
      16842997, 
      16842999, 
      16843000, 
      16843001, 
      16843002, 
      16843701, 
      16843702, 
      2130903150, 
      2130903151, 
      2130903152, 
      2130903225, 
      2130903364, 
      2130903365, 
      2130903598, 
      2130903707, 
      2130903708, 
      2130903709, 
      2130903710, 
      2130903711, 
      2130903712, 
      2130903713, 
      2130903714, 
      2130903715, 
      2130903716, 
      2130903717, 
      2130903718, 
      2130903719, 
      2130903720, 
      2130903721, 
      2130903722, 
      2130903723, 
      2130903724, 
      2130903725, 
      2130903726, 
      2130903727, 
      2130903728, 
      2130903729, 
      2130903730, 
      2130903731, 
      2130903732, 
      2130903733, 
      2130903734, 
      2130903735, 
      2130903736, 
      2130903737, 
      2130903738, 
      2130903739, 
      2130903740, 
      2130903742, 
      2130903743, 
      2130903744, 
      2130903745, 
      2130903746, 
      2130903747, 
      2130903748, 
      2130903749, 
      2130903750, 
      2130903751, 
      2130903752, 
      2130903754, 
      2130903755, 
      2130903756, 
      2130903757, 
      2130903758, 
      2130903759, 
      2130903760, 
      2130903761, 
      2130903762, 
      2130903765, 
      2130903770, 
      2130903853, 
      2130903858, 
      2130903883, 
      2130903887
  };

  /**
   * Nine entries. 16842948 is at index 1 here, not at index 0 as in the arrays named after it.
   */
  public static final int[] ATTRS_16842927_2130904152 = {
      16842927, 
      16842948, 
      16843046, 
      16843047, 
      16843048, 
      2130903443, 
      2130903448, 
      2130903877, 
      2130904152
  };

  /**
   * Four entries. 16842996 and 16842997 sit at indexes 1 and 2.
   */
  public static final int[] ATTRS_16842931_16843137 = {
      16842931, 
      16842996, 
      16842997, 
      16843137
  };

  public static final int[] ATTRS_2130903641_2130904410 = {
      2130903641, 
      2130903645, 
      2130904410
  };

  public static final int[] ATTRS_16843436_16843437 = {
      16843436, 
      16843437
  };

  public static final int[] ATTRS_2130903123_2130903130 = {
      2130903123, 
      2130903124, 
      2130903125, 
      2130903126, 
      2130903130
  };

  /**
   * Six consecutive IDs, so position i holds 2130903801 plus i: index 5 gives 2130903806.
   */
  public static final int[] ATTRS_2130903801_2130903806 = {
      2130903801, 
      2130903802, 
      2130903803, 
      2130903804, 
      2130903805, 
      2130903806
  };

  public static final int[] ATTRS_16843296_2130904165 = {
      16843296, 
      16843916, 
      2130903467, 
      2130904162, 
      2130904163, 
      2130904164, 
      2130904165
  };

  /**
   * This array has 22 entries, indexes 0 to 21.
   */
  public static final int[] ATTRS_16842964_2130904387 = {
      16842964, 
      16843191, 
      16843192, 
      16843193, 
      16843194, 
      16843237, 
      2130903130, 
      2130903131, 
      2130903392, 
      2130903477, 
      2130903622, 
      2130903624, 
      2130903625, 
      2130903626, 
      2130903629, 
      2130903630, 
      2130904110, 
      2130904135, 
      2130904143, 
      2130904213, 
      2130904214, 
      2130904387
  };

  public static final int[] ATTRS_16842766_2130904169 = {
      16842766, 
      2130903231, 
      2130904132, 
      2130904169
  };

  public static final int[] ATTRS_16843277_2130904464 = {
      16843277, 
      2130903130, 
      2130903419, 
      2130903420, 
      2130903421, 
      2130903422, 
      2130904014, 
      2130904092, 
      2130904462, 
      2130904463, 
      2130904464
  };

  public static final int[] ATTRS_16843191_2130903685 = {
      16843191, 
      16843192, 
      16843193, 
      16843194, 
      2130903659, 
      2130903671, 
      2130903672, 
      2130903679, 
      2130903680, 
      2130903685
  };

  /**
   * Thirteen entries. 2130903234 is not in it, so index 2 holds 2130903233 and indexes 3 to 6 hold
   * 2130903235 to 2130903238.
   */
  public static final int[] ATTRS_16843237_2130904214 = {
      16843237, 
      2130903208, 
      2130903233, 
      2130903235, 
      2130903236, 
      2130903237, 
      2130903238, 
      2130904110, 
      2130904135, 
      2130904143, 
      2130904203, 
      2130904213, 
      2130904214
  };

  public static final int[] ATTRS_16843015_2130904428 = {
      16843015, 
      2130903193, 
      2130903195, 
      2130903197, 
      2130903198, 
      2130903203, 
      2130903224, 
      2130903240, 
      2130903498, 
      2130903505, 
      2130904428
  };

  public static final int[] ATTRS_2130904204_2130904205 = {
      2130904204, 
      2130904205
  };

  public static final int[] ATTRS_2130903444_2130903697 = {
      2130903444, 
      2130903446, 
      2130903447, 
      2130903449, 
      2130903697
  };

  public static final int[] ATTRS_2130903203_2130904428 = {
      2130903203, 
      2130904428
  };

  public static final int[] ATTRS_2130904135_2130904143 = {
      2130904135, 
      2130904143
  };

  /**
   * Seven entries: 2130904348 to 2130904351 at indexes 0 to 3, then 2130904405 to 2130904407 at
   * indexes 4 to 6.
   */
  public static final int[] ATTRS_2130904348_2130904407 = {
      2130904348, 
      2130904349, 
      2130904350, 
      2130904351, 
      2130904405, 
      2130904406, 
      2130904407
  };

  /**
   * This array and ATTRS_16842804_2130903775 differ only at index 0. Their INDEX constants have
   * equal values but still name separate arrays.
   */
  public static final int[] ATTRS_16843958_2130903775 = {
      16843958, 
      16844159, 
      2130903775
  };

  public static final int[] ATTRS_16842804_2130903775 = {
      16842804, 
      16844159, 
      2130903775
  };

  /**
   * 2130903130 is at index 0 here, but at index 3 of ATTRS_16843039_2130904148 and index 1 of
   * ATTRS_16843277_2130904464.
   */
  public static final int[] ATTRS_2130903130_2130903689 = {
      2130903130, 
      2130903275, 
      2130903689
  };

  public static final int[] ATTRS_2130903794_2130904373 = {
      2130903794, 
      2130903796, 
      2130904007, 
      2130904223, 
      2130904373
  };

  /**
   * Six entries. The last, 16843232, is not in ATTRS_16842754_2130904395, which goes from 16843231
   * to 16843233.
   */
  public static final int[] ATTRS_16842766_16843232 = {
      16842766, 
      16842960, 
      16843156, 
      16843230, 
      16843231, 
      16843232
  };

  /**
   * 23 entries. 16842766 is at index 1, and indexes 7 to 11 hold 16843233 to 16843237.
   */
  public static final int[] ATTRS_16842754_2130904395 = {
      16842754, 
      16842766, 
      16842960, 
      16843014, 
      16843156, 
      16843230, 
      16843231, 
      16843233, 
      16843234, 
      16843235, 
      16843236, 
      16843237, 
      16843375, 
      2130903055, 
      2130903075, 
      2130903077, 
      2130903096, 
      2130903368, 
      2130903629, 
      2130903630, 
      2130904016, 
      2130904150, 
      2130904395
  };

  /**
   * Nine entries. Indexes 1 to 6 hold 16843052 to 16843057.
   */
  public static final int[] ATTRS_16842926_2130904216 = {
      16842926, 
      16843052, 
      16843053, 
      16843054, 
      16843055, 
      16843056, 
      16843057, 
      2130904080, 
      2130904216
  };

  /**
   * Six consecutive IDs, so position i holds 2130903888 plus i.
   */
  public static final int[] ATTRS_2130903888_2130903893 = {
      2130903888, 
      2130903889, 
      2130903890, 
      2130903891, 
      2130903892, 
      2130903893
  };

  /**
   * Ten entries. Indexes 6 to 8 hold 2130904085 to 2130904087.
   */
  public static final int[] ATTRS_2130903099_2130904416 = {
      2130903099, 
      2130903102, 
      2130903454, 
      2130903933, 
      2130903935, 
      2130904046, 
      2130904085, 
      2130904086, 
      2130904087, 
      2130904416
  };

  public static final int[] ATTRS_2130904019_2130904022 = {
      2130904019, 
      2130904022
  };

  public static final int[] ATTRS_2130903105_2130904155 = {
      2130903105, 
      2130903405, 
      2130903699, 
      2130903894, 
      2130903934, 
      2130904155
  };

  public static final int[] ATTRS_2130903423_2130903700 = {
      2130903423, 
      2130903700
  };

  public static final int[] ATTRS_2130904272_2130904274 = {
      2130904272, 
      2130904273, 
      2130904274
  };

  public static final int[] ATTRS_16843093_2130904135 = {
      16843093, 
      16843097, 
      16843173, 
      2130903797, 
      2130904135
  };

  /**
   * Indexes 10 to 13 hold 2130903682 to 2130903685, and index 13 matches the last ID of
   * ATTRS_16843191_2130903685.
   */
  public static final int[] ATTRS_2130903078_2130903878 = {
      2130903078, 
      2130903130, 
      2130903477, 
      2130903657, 
      2130903658, 
      2130903663, 
      2130903664, 
      2130903668, 
      2130903669, 
      2130903670, 
      2130903682, 
      2130903683, 
      2130903684, 
      2130903685, 
      2130903694, 
      2130903878
  };

  /**
   * Eight entries, ending with the 2130904135 and 2130904143 pair at indexes 6 and 7.
   */
  public static final int[] ATTRS_2130903601_2130904143 = {
      2130903601, 
      2130903666, 
      2130903880, 
      2130904030, 
      2130904035, 
      2130904037, 
      2130904135, 
      2130904143
  };

  /**
   * 36 entries. Indexes 16 to 23 hold 2130903670 to 2130903677, so in that run the ID is
   * 2130903654 plus the index.
   */
  public static final int[] ATTRS_16842931_2130904396 = {
      16842931, 
      16842964, 
      16842973, 
      16843039, 
      2130903171, 
      2130903446, 
      2130903447, 
      2130903465, 
      2130903477, 
      2130903601, 
      2130903658, 
      2130903660, 
      2130903662, 
      2130903663, 
      2130903664, 
      2130903665, 
      2130903670, 
      2130903671, 
      2130903672, 
      2130903673, 
      2130903674, 
      2130903675, 
      2130903676, 
      2130903677, 
      2130903681, 
      2130903683, 
      2130903685, 
      2130903686, 
      2130903878, 
      2130904135, 
      2130904143, 
      2130904217, 
      2130904218, 
      2130904219, 
      2130904220, 
      2130904396
  };

  public static final int[] ATTRS_2130903272_2130904271 = {
      2130903272, 
      2130904271
  };

  /**
   * 19 entries. Indexes 11 to 15 hold 2130904185 to 2130904189.
   */
  public static final int[] ATTRS_2130903111_2130904399 = {
      2130903111, 
      2130903451, 
      2130903452, 
      2130903453, 
      2130903774, 
      2130903849, 
      2130903857, 
      2130903939, 
      2130904012, 
      2130904024, 
      2130904111, 
      2130904185, 
      2130904186, 
      2130904187, 
      2130904188, 
      2130904189, 
      2130904397, 
      2130904398, 
      2130904399
  };

  /**
   * 16843126 also sits at index 1 of ATTRS_16842930_2130904063.
   */
  public static final int[] ATTRS_16843126_2130904027 = {
      16843126, 
      16843465, 
      2130904027
  };

  public static final int[] ATTRS_2130904200 = {
      2130904200
  };

  public static final int[] ATTRS_16842972_2130904438 = {
      16842972, 
      16843551, 
      2130903741, 
      2130903934, 
      2130904438
  };

  public static final int[] ATTRS_2130903829 = {
      2130903829
  };

  public static final int[] ATTRS_2130903885_2130904430 = {
      2130903885, 
      2130904430
  };

  public static final int[] ATTRS_2130904029_2130904036 = {
      2130904029, 
      2130904036
  };

  /**
   * Indexes 3 to 7 hold the consecutive IDs 2130903536 to 2130903540.
   */
  public static final int[] ATTRS_16842948_2130904191 = {
      16842948, 
      16842987, 
      16842993, 
      2130903536, 
      2130903537, 
      2130903538, 
      2130903539, 
      2130903540, 
      2130903701, 
      2130904106, 
      2130904175, 
      2130904191
  };

  public static final int[] ATTRS_2130903651 = {
      2130903651
  };

  public static final int[] ATTRS_2130903160 = {
      2130903160
  };

  /**
   * Thirteen entries. It ends with 2130904213, 2130904214 and 2130904371 at indexes 10 to 12.
   */
  public static final int[] ATTRS_16842804_2130904371 = {
      16842804, 
      16843087, 
      16843088, 
      2130903130, 
      2130903424, 
      2130903426, 
      2130903477, 
      2130903591, 
      2130903610, 
      2130904007, 
      2130904213, 
      2130904214, 
      2130904371
  };

  /**
   * 29 entries, the same length as ATTRS_2130903121_2130904386_OF_29, but its endpoints differ, so
   * its name needs no _OF_ suffix.
   */
  public static final int[] ATTRS_16842804_2130904439 = {
      16842804, 
      16842970, 
      16843039, 
      16843087, 
      16843088, 
      16843296, 
      16843364, 
      2130903100, 
      2130903101, 
      2130903113, 
      2130903120, 
      2130903130, 
      2130903277, 
      2130903358, 
      2130903425, 
      2130903597, 
      2130903601, 
      2130903610, 
      2130903631, 
      2130903698, 
      2130904088, 
      2130904089, 
      2130904120, 
      2130904121, 
      2130904122, 
      2130904221, 
      2130904230, 
      2130904427, 
      2130904439
  };

  public static final int[] ATTRS_2130903387_2130903397 = {
      2130903387, 
      2130903388, 
      2130903389, 
      2130903390, 
      2130903391, 
      2130903393, 
      2130903394, 
      2130903395, 
      2130903396, 
      2130903397
  };

  /**
   * Eleven entries. Indexes 0 to 6 hold 2130903375 to 2130903381, so there the ID is 2130903375
   * plus the index, followed by 2130904135, 2130904143, 2130904213 and 2130904214.
   */
  public static final int[] ATTRS_2130903375_2130904214 = {
      2130903375, 
      2130903376, 
      2130903377, 
      2130903378, 
      2130903379, 
      2130903380, 
      2130903381, 
      2130904135, 
      2130904143, 
      2130904213, 
      2130904214
  };

  /**
   * The first five entries match ATTRS_16843039_2130904148. From index 5 the contents diverge,
   * though both arrays end with 2130904135 and 2130904143.
   */
  public static final int[] ATTRS_16843039_2130904143_OF_8 = {
      16843039, 
      16843040, 
      16843840, 
      2130903130, 
      2130903155, 
      2130903386, 
      2130904135, 
      2130904143
  };

  /**
   * 30 entries. Indexes 24 to 26 hold 2130904401 to 2130904403.
   */
  public static final int[] ATTRS_16842766_2130904410 = {
      16842766, 
      16842788, 
      16843078, 
      16843486, 
      16843487, 
      2130903599, 
      2130903600, 
      2130903692, 
      2130903693, 
      2130903886, 
      2130904345, 
      2130904346, 
      2130904347, 
      2130904352, 
      2130904353, 
      2130904354, 
      2130904358, 
      2130904359, 
      2130904360, 
      2130904361, 
      2130904362, 
      2130904366, 
      2130904367, 
      2130904368, 
      2130904401, 
      2130904402, 
      2130904403, 
      2130904408, 
      2130904409, 
      2130904410
  };

  /**
   * Three consecutive IDs, 2130904172 to 2130904174.
   */
  public static final int[] ATTRS_2130904172_2130904174 = {
      2130904172, 
      2130904173, 
      2130904174
  };

  /**
   * This array shares only its first entry, 16843039, with the _OF_8 array. It holds 10 IDs,
   * indexes 0 to 9.
   */
  public static final int[] ATTRS_16843039_2130904143_OF_10 = {
      16843039, 
      2130903076, 
      2130903103, 
      2130903127, 
      2130903130, 
      2130903131, 
      2130903477, 
      2130903850, 
      2130904135, 
      2130904143
  };

  public static final int[] ATTRS_16842930_2130904063 = {
      16842930, 
      16843126, 
      16843131, 
      16843362, 
      2130904063
  };

  /**
   * 2130903366 at index 1 is the first ID of ATTRS_2130903366_2130904104.
   */
  public static final int[] ATTRS_16842960_2130903366 = {
      16842960, 
      2130903366
  };

  /**
   * This array holds the same six IDs, in the same order, as ATTRS_16843036_16843533. It is a
   * separate array object, so writing into one leaves the other unchanged, and == between them is
   * false.
   */
  public static final int[] ATTRS_16843036_16843533_DUPLICATE = {
      16843036, 
      16843156, 
      16843157, 
      16843158, 
      16843532, 
      16843533
  };

  public static final int[] ATTRS_16843161 = {
      16843161
  };

  public static final int[] ATTRS_2130903427 = {
      2130903427
  };

  /**
   * Fourteen entries. 16843074 at index 2 is also the first ID of ATTRS_16843074_2130904365.
   */
  public static final int[] ATTRS_16843044_2130904413 = {
      16843044, 
      16843045, 
      16843074, 
      2130904157, 
      2130904184, 
      2130904234, 
      2130904235, 
      2130904239, 
      2130904355, 
      2130904356, 
      2130904357, 
      2130904400, 
      2130904412, 
      2130904413
  };

  /**
   * Holds only 2130904428, which is also the last ID of ATTRS_16843015_2130904428 and of
   * ATTRS_2130903203_2130904428.
   */
  public static final int[] ATTRS_2130904428 = {
      2130904428
  };

  public static final int[] ATTRS_16842754_16843087 = {
      16842754, 
      16842994, 
      16843087
  };

  /**
   * 27 entries. Indexes 0 to 21 hold 2130904242 to 2130904263, so there the ID is 2130904242 plus
   * the index. Index 22 holds 2130904265 because 2130904264 is not in this array.
   */
  public static final int[] ATTRS_2130904242_2130904270 = {
      2130904242, 
      2130904243, 
      2130904244, 
      2130904245, 
      2130904246, 
      2130904247, 
      2130904248, 
      2130904249, 
      2130904250, 
      2130904251, 
      2130904252, 
      2130904253, 
      2130904254, 
      2130904255, 
      2130904256, 
      2130904257, 
      2130904258, 
      2130904259, 
      2130904260, 
      2130904261, 
      2130904262, 
      2130904263, 
      2130904265, 
      2130904266, 
      2130904268, 
      2130904269, 
      2130904270
  };

  public static final int[] ATTRS_16842901_2130904332 = {
      16842901, 
      16842902, 
      16842903, 
      16842904, 
      16842906, 
      16842907, 
      16843105, 
      16843106, 
      16843107, 
      16843108, 
      16843692, 
      16844165, 
      2130903579, 
      2130903588, 
      2130904275, 
      2130904332
  };

  public static final int[] ATTRS_2130904326 = {
      2130904326
  };

  /**
   * This array has 74 entries. INDEX constants exist for 0 to 61 and 64 to 73.
   */
  public static final int[] ATTRS_16842766_2130904229 = {
      16842766, 
      16842906, 
      16843039, 
      16843071, 
      16843088, 
      16843095, 
      16843098, 
      2130903176, 
      2130903177, 
      2130903178, 
      2130903179, 
      2130903180, 
      2130903181, 
      2130903182, 
      2130903183, 
      2130903184, 
      2130903185, 
      2130903186, 
      2130903398, 
      2130903399, 
      2130903400, 
      2130903401, 
      2130903402, 
      2130903403, 
      2130903406, 
      2130903407, 
      2130903485, 
      2130903486, 
      2130903487, 
      2130903488, 
      2130903489, 
      2130903490, 
      2130903491, 
      2130903492, 
      2130903499, 
      2130903500, 
      2130903501, 
      2130903502, 
      2130903503, 
      2130903504, 
      2130903506, 
      2130903507, 
      2130903510, 
      2130903603, 
      2130903605, 
      2130903606, 
      2130903607, 
      2130903613, 
      2130903614, 
      2130903615, 
      2130903616, 
      2130904041, 
      2130904042, 
      2130904043, 
      2130904044, 
      2130904045, 
      2130904056, 
      2130904057, 
      2130904058, 
      2130904077, 
      2130904078, 
      2130904079, 
      2130904135, 
      2130904143, 
      2130904193, 
      2130904194, 
      2130904195, 
      2130904196, 
      2130904197, 
      2130904198, 
      2130904199, 
      2130904227, 
      2130904228, 
      2130904229
  };

  public static final int[] ATTRS_16842804_2130903494 = {
      16842804, 
      2130903493, 
      2130903494
  };

  /**
   * 30 entries. Indexes 5 to 10 hold 2130903369 to 2130903374, the same run that sits at indexes 3
   * to 8 of ATTRS_2130903121_2130904386_OF_29.
   */
  public static final int[] ATTRS_16842927_2130904384 = {
      16842927, 
      16843072, 
      2130903194, 
      2130903285, 
      2130903286, 
      2130903369, 
      2130903370, 
      2130903371, 
      2130903372, 
      2130903373, 
      2130903374, 
      2130903793, 
      2130903795, 
      2130903851, 
      2130903878, 
      2130904005, 
      2130904006, 
      2130904063, 
      2130904222, 
      2130904224, 
      2130904225, 
      2130904372, 
      2130904376, 
      2130904377, 
      2130904378, 
      2130904379, 
      2130904380, 
      2130904381, 
      2130904383, 
      2130904384
  };

  /**
   * Nine entries. 16843071 and 16843072 are at indexes 4 and 5.
   */
  public static final int[] ATTRS_16842804_2130904153 = {
      16842804, 
      16842904, 
      16842965, 
      16842998, 
      16843071, 
      16843072, 
      16843087, 
      2130903130, 
      2130904153
  };

  /**
   * Indexes 0 to 10 match indexes 1 to 11 of ATTRS_16843551_2130904418, one position lower. Index
   * 11 holds 2130904414 here, while index 12 there holds 2130903408.
   */
  public static final int[] ATTRS_16843552_2130904414 = {
      16843552, 
      16843553, 
      16843554, 
      16843555, 
      16843556, 
      16843557, 
      16843558, 
      16843559, 
      16843560, 
      16843770, 
      16843840, 
      2130904414
  };

  public static final int[] ATTRS_16842960_2130904417 = {
      16842960, 
      2130903119, 
      2130903362, 
      2130903363, 
      2130903471, 
      2130903700, 
      2130903931, 
      2130904046, 
      2130904192, 
      2130904415, 
      2130904417
  };

  /**
   * Five entries. Indexes 1 to 4 hold 2130904101 to 2130904104.
   */
  public static final int[] ATTRS_2130903366_2130904104 = {
      2130903366, 
      2130904101, 
      2130904102, 
      2130904103, 
      2130904104
  };

  public static final int[] ATTRS_16842752_2130904343 = {
      16842752, 
      16842970, 
      2130904031, 
      2130904034, 
      2130904343
  };

  /**
   * 2130903130 and 2130903131 at indexes 1 and 2 also sit at indexes 6 and 7 of
   * ATTRS_16842964_2130904387.
   */
  public static final int[] ATTRS_16842964_2130903131 = {
      16842964, 
      2130903130, 
      2130903131
  };

  /**
   * Holds only 16842948, the first ID of every array whose name begins with 16842948.
   */
  public static final int[] ATTRS_16842948 = {
      16842948
  };

  /**
   * Three entries. 16842994 at index 1 is also the first ID of ATTRS_16842994_2130904166.
   */
  public static final int[] ATTRS_16842960_16842995 = {
      16842960, 
      16842994, 
      16842995
  };
}
