/*
 * Holds the string constants that name four tables and their columns, with one content URI per
 * table built from the fixed authority prefix plus the table name. Each nested class covers one
 * table. Code that reads or writes rows must use these exact strings so they match the stored
 * schema.
 */
package com.norvelio.meditationapp.content;

import android.net.Uri;

public class DatabaseContract {
    // Description of Reminders table
    public static class Reminders {
        public static final String TABLE_NAME = "Reminders";

        public static final Uri CONTENT_URI = Uri.parse("content://com.norvelio.meditationapp/"+ TABLE_NAME);

        /**
         * Column names are exact, case-sensitive keys. Here they use camelCase, while the Trophies
         * and History columns use snake_case, so take them from these constants rather than
         * retyping them.
         */
        public static final String _ID = "_id";
        public static final String HOUR = "hour";
        public static final String MINUTE = "minute";
        public static final String ALARM_DAYS = "alarmDays";
        public static final String IS_ENABLED = "isEnabled";
    }

    public static class Trophies {
        public static final String TABLE_NAME = "Trophies";

        public static final Uri CONTENT_URI = Uri.parse("content://com.norvelio.meditationapp/"+ TABLE_NAME);

        // The table URI, under the name the trophies tab's loader uses
        public static final Uri PROJECTION = CONTENT_URI;

        /**
         * Trophies declares no _ID constant, so TROPHY_ID and IS_ACHIEVED are its only column
         * names here.
         */
        public static final String TROPHY_ID = "trophyId";
        public static final String IS_ACHIEVED = "is_achieved";
    }

    // Description of History meditation table
    public static class History {
        public static final String TABLE_NAME = "History";
        public static final Uri CONTENT_URI = Uri.parse("content://com.norvelio.meditationapp/"+ TABLE_NAME);
        // The table URI, under the name the statistics tab's loader uses
        public static final Uri PROJECTION = CONTENT_URI;

        // Common fields of the HISTORY Table
        public static final String _ID = "_id";
        /**
         * The start, end and duration of a session are three separate columns, so a row stores the
         * duration rather than leaving it to be derived from the two timestamps.
         */
        public static final String TIMESTAMP_START = "meditation_start";
        public static final String TIMESTAMP_END = "meditation_end";
        public static final String DURATION = "meditation_duration";
        public static final String RATING_MINDFULNESS = "mindfulness_rating";
        public static final String RATING_CONCENTRATION = "concentration_rating";
        public static final String COMMENT = "comment";
    }

    public static class MeditationPreset {
        //Description of Meditations preset table
        public static final String TABLE_NAME = "Meditations";
        /**
         * The path segment comes from TABLE_NAME, so this URI ends in /Meditations rather than in
         * the nested class's name.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.norvelio.meditationapp/"+ TABLE_NAME);
        // The table URI, under the name the presets tab's loader uses
        public static final Uri PRESETS_URI = CONTENT_URI;

        // Common fields of the Meditations Table
        public static final String _ID = "_id";
        public static final String NAME = "name";
        public static final String PREPARATION_TIME = "preparation";
        public static final String DURATION_TIME = "duration";
        /**
         * The enable flags and the sound columns come in start, interval and end sets, matched by
         * their suffix.
         */
        public static final String BELL_ENABLED_START = "is_bell_start";
        public static final String BELL_ENABLED_INTERVAL = "is_bell_interval";
        public static final String BELL_ENABLED_END = "is_bell_end";
        public static final String BELL_INTERVAL_TIME = "bell_interval_time";
        public static final String BELL_SOUND_START = "bell_start_sound";
        public static final String BELL_SOUND_INTERVAL = "bell_interval_sound";
        public static final String BELL_SOUND_END = "bell_end_sound";
        public static final String SOUND_TYPE = "sound_type";
        public static final String METRONOME_BPM = "metronome_bpm";
        public static final String METRONOME_SOUND = "metronome_sound";
        public static final String MUSIC_SOUND = "music_sound";
        public static final String POSITION_IN_LIST = "position_in_list";
        public static final String SIGNATURE_COLOR = "signature_color";
        public static final String SIGNATURE_ICON = "signature_icon";
    }
}
