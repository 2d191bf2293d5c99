/*
 * Holds two compile-time int constants, named as string resource ids.
 */
package app.res.ids2;

public abstract class StringIds {
    public static final int firstStringResId = 2131099747;
    public static final int secondStringResId = 2131099748;
}
