package com.norvelio.meditationapp.content;

/**
 * Shared integer codes. CHART_TIME values are spans in days (2W = 14, 1M = 30, 6M = 180). Sound
 * codes are compared in switch statements, so they must stay distinct.
 */
public class Contract {
    // Status
    public final static int ENABLED = 1;
    public final static int DISABLED = 0;

    // Chart Time
    public final static int CHART_TIME_7d = 7;
    public final static int CHART_TIME_2W = 14;
    public final static int CHART_TIME_1M = 30;
    public final static int CHART_TIME_6M = 180;
    public final static int CHART_TIME_1Y = 365;

    // Sound Type
    public final static int SOUND_TYPE_BELLS = 200;
    /**
     * Sound type codes start at 200, so they never collide with the individual sound codes
     * (103–118).
     */
    public final static int SOUND_TYPE_METRONOME = 201;
    public final static int SOUND_TYPE_MUSIC = 202;

    // Bells Sound
    public  final static int SOUND_BELL_RING = 103;
    public  final static int SOUND_BELL_DING = 104;
    public  final static int SOUND_BELL_BONG = 105;
    /**
     * Gong (117) and clock (118) come after the music codes, so groups are not contiguous ranges.
     * Bell and metronome codes share one switch in DialogChooserSound, so a duplicate value would
     * stop compiling.
     */
    public  final static int SOUND_BELL_GONG = 117;

    // Metronome Sound
    public  final static int SOUND_WOODBLOCK = 106; // Woodblock
    public  final static int SOUND_DRUMSTICKS = 107; // Drumsticks
    public  final static int SOUND_METRONOME = 108; // Metronome
    public  final static int SOUND_HEARTBEAT = 109; // Heartbeat
    public  final static int SOUND_WATERDROP = 110; // Water drop
    public  final static int SOUND_CLOCK = 118; // Ticking Clock

    // Relaxing Music
    public  final static int SOUND_MUSIC_FOREST = 111; // Forest sound
    public  final static int SOUND_MUSIC_WATER = 112; // Water sound
    public  final static int SOUND_MUSIC_FIRE = 113; //  Fire sound
    public  final static int SOUND_MUSIC_RAIN = 114; // Rain sound
    public  final static int SOUND_MUSIC_NIGHT = 115; // Night sound
    public  final static int SOUND_MUSIC_BIRDS = 116; // Birds sound
}
