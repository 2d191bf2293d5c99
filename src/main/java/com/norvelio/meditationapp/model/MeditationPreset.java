/*
 * Holds the settings of one meditation session (length, preparation time, sound type,
 * start/end/interval bells, metronome and music choices) and moves them between Android components
 * and the app's content provider. As a Parcelable it is flattened field by field in writeToParcel
 * and rebuilt in the same order by the Parcel constructor through CREATOR. The nested DataHandler
 * maps provider cursor rows to presets and presets to ContentValues using the same literal column
 * names. It addresses a single row by appending the id to the preset content URI. Field
 * initializers are the defaults for a new preset, and cursor reads overwrite every one of them.
 */
package com.norvelio.meditationapp.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvelio.meditationapp.content.Contract;
import com.norvelio.meditationapp.content.DatabaseContract;

import java.util.ArrayList;
import java.util.List;

public class MeditationPreset implements Parcelable{

    /**
     * Row key, filled from the "_id" column when read and never put into ContentValues, so on
     * insert the provider decides it; edit and delete build the row URI from it, e.g. id 42 gives
     * CONTENT_URI/42.
     */
    private long id;

    private String name;
    /**
     * Worked value: 20 × 60 × 1000 = 1,200,000 ms, stored unchanged in the long "duration" column.
     */
    private long duration = 20 * 60 * 1000;//20 minutes by default in milliseconds
    /**
     * Worked value: 10 × 1000 = 10,000 ms, stored in the "preparation" column.
     */
    private long preparation = 10 * 1000;//10 seconds by default in milliseconds
    private int soundType = Contract.SOUND_TYPE_BELLS;

    /**
     * Enabled flags are stored as the integers 1 or 0, and only an exact 1 reads back as true.
     */
    private boolean bellStartEnabled = true;
    private boolean bellEndEnabled = true;
    private boolean bellIntervalEnabled = false;

    private int soundBellStart = Contract.SOUND_BELL_RING;
    private int soundBellEnd = Contract.SOUND_BELL_RING;
    private int soundBellInterval = Contract.SOUND_BELL_DING;
    /**
     * Saved as-is in "bell_interval_time"; nothing in this class interprets its unit.
     */
    private int bellIntervalTime = 1;

    private int metronomeBpm = 45;
    private int soundMetronome = Contract.SOUND_WOODBLOCK;

    private int soundMusic = Contract.SOUND_MUSIC_FOREST;

    /**
     * Leaves every field at its initializer; presetFromCursor starts from this and then overwrites
     * all fields, so only freshly created presets keep the defaults above.
     */
    public MeditationPreset() {
    }

    //getters and setters

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPreparation() {
        return preparation;
    }

    public void setPreparation(long preparation) {
        this.preparation = preparation;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public int getSoundType() {
        return soundType;
    }

    public boolean isBellStartEnabled() {
        return bellStartEnabled;
    }

    public void setBellStartEnabled(boolean bellStartEnabled) {
        this.bellStartEnabled = bellStartEnabled;
    }

    public boolean isBellEndEnabled() {
        return bellEndEnabled;
    }

    public void setBellEndEnabled(boolean bellEndEnabled) {
        this.bellEndEnabled = bellEndEnabled;
    }

    public boolean isBellIntervalEnabled() {
        return bellIntervalEnabled;
    }

    public void setBellIntervalEnabled(boolean bellIntervalEnabled) {
        this.bellIntervalEnabled = bellIntervalEnabled;
    }

    public int getSoundBellStart() {
        return soundBellStart;
    }

    public void setSoundBellStart(int soundBellStart) {
        this.soundBellStart = soundBellStart;
    }

    public int getSoundBellEnd() {
        return soundBellEnd;
    }

    public void setSoundBellEnd(int soundBellEnd) {
        this.soundBellEnd = soundBellEnd;
    }

    public int getSoundBellInterval() {
        return soundBellInterval;
    }

    public void setSoundBellInterval(int soundBellInterval) {
        this.soundBellInterval = soundBellInterval;
    }


    public int getBellIntervalTime() {
        return bellIntervalTime;
    }

    public void setBellIntervalTime(int bellIntervalTime) {
        this.bellIntervalTime = bellIntervalTime;
    }

    public int getMetronomeBpm() {
        return metronomeBpm;
    }

    public void setMetronomeBpm(int metronomeBpm) {
        this.metronomeBpm = metronomeBpm;
    }

    public int getSoundMetronome() {
        return soundMetronome;
    }

    public void setSoundMetronome(int soundMetronome) {
        this.soundMetronome = soundMetronome;
    }

    public int getSoundMusic() {
        return soundMusic;
    }

    public void setSoundMusic(int soundMusic) {
        this.soundMusic = soundMusic;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a parcel carries no field
     * names, so changing the order or adding a field on only one side shifts every later value.
     * Booleans come back true for any nonzero byte.
     */
    protected MeditationPreset(Parcel in) {
        id = in.readLong();
        name = in.readString();
        duration = in.readLong();
        preparation = in.readLong();
        soundType = in.readInt();
        bellStartEnabled = in.readByte() != 0;
        bellEndEnabled = in.readByte() != 0;
        bellIntervalEnabled = in.readByte() != 0;
        soundBellStart = in.readInt();
        soundBellEnd = in.readInt();
        soundBellInterval = in.readInt();
        bellIntervalTime = in.readInt();
        metronomeBpm = in.readInt();
        soundMetronome = in.readInt();
        soundMusic = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format and must mirror the Parcel constructor.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeLong(preparation);
        dest.writeInt(soundType);
        dest.writeByte((byte) (bellStartEnabled ? 1 : 0));
        dest.writeByte((byte) (bellEndEnabled ? 1 : 0));
        dest.writeByte((byte) (bellIntervalEnabled ? 1 : 0));
        dest.writeInt(soundBellStart);
        dest.writeInt(soundBellEnd);
        dest.writeInt(soundBellInterval);
        dest.writeInt(bellIntervalTime);
        dest.writeInt(metronomeBpm);
        dest.writeInt(soundMetronome);
        dest.writeInt(soundMusic);
    }

    /**
     * Android looks up this static field by name to rebuild presets from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<MeditationPreset> CREATOR = new Creator<MeditationPreset>() {
        @Override
        public MeditationPreset createFromParcel(Parcel in) {
            return new MeditationPreset(in);
        }

        @Override
        public MeditationPreset[] newArray(int size) {
            return new MeditationPreset[size];
        }
    };

    /**
     * Static helpers between presets and the provider; the column name strings here and in
     * itemToContentValue must match the provider's table.
     */
    public static class DataHandler {

        /**
         * Returns null, not an empty list, when the cursor has no rows. isCursorEmpty has already
         * moved the cursor to the first row, which is why the do-while reads before calling
         * moveToNext; the loop ends when moveToNext returns false past the last row. The cursor is
         * left open for the caller to close.
         */
        public static List<MeditationPreset> fromCursorToList(Cursor cursor) {
            List<MeditationPreset> items = null;
            if (!isCursorEmpty(cursor)) {
                items = new ArrayList<>();
                do {
                    items.add(presetFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return items;
        }

        /**
         * Queries the single row CONTENT_URI/id with all columns and converts only the first row.
         * The cursor is closed on both paths; a null cursor or an empty result raises
         * IllegalArgumentException instead of returning null.
         */
        public static MeditationPreset getSingleItem(Context context, long id) {
            Uri uri = Uri.withAppendedPath(DatabaseContract.MeditationPreset.CONTENT_URI, String.valueOf(id));
            ContentResolver contentResolver = context.getContentResolver();

            Cursor cursor = contentResolver.query(uri, null, null, null, null);

            MeditationPreset item;

            if (cursor != null && cursor.moveToFirst()) {
                item = presetFromCursor(cursor);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                throw new IllegalArgumentException("there is no fucking item with such id");
            }
            return item;
        }

        /**
         * Side effect: moves the cursor to its first row, which fromCursorToList depends on.
         * Returns true when moveToFirst fails or the count is zero; a null cursor throws
         * NullPointerException.
         */
        public static boolean isCursorEmpty(Cursor cursor) {
            boolean isEmpty = true;
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                if (count != 0) {
                    isEmpty = false;
                }
            }
            return isEmpty;
        }

        /**
         * Converts the row the cursor currently points at without moving it. Flag columns become
         * true only when they hold exactly 1, so a stored 2 reads as false.
         */
        private static MeditationPreset presetFromCursor(Cursor cursor) {
            MeditationPreset preset = new MeditationPreset();
            preset.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            preset.setName(cursor.getString(cursor.getColumnIndex("name")));
            preset.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
            preset.setPreparation(cursor.getLong(cursor.getColumnIndex("preparation")));
            preset.setSoundType(cursor.getInt(cursor.getColumnIndex("sound_type")));
            preset.setBellStartEnabled((cursor.getInt(cursor.getColumnIndex("is_bell_start"))) == 1);
            preset.setBellEndEnabled((cursor.getInt(cursor.getColumnIndex("is_bell_end"))) == 1);
            preset.setBellIntervalEnabled((cursor.getInt(cursor.getColumnIndex("is_bell_interval"))) == 1);
            preset.setSoundBellStart(cursor.getInt(cursor.getColumnIndex("bell_start_sound")));
            preset.setSoundBellEnd(cursor.getInt(cursor.getColumnIndex("bell_end_sound")));
            preset.setSoundBellInterval(cursor.getInt(cursor.getColumnIndex("bell_interval_sound")));
            preset.setBellIntervalTime(cursor.getInt(cursor.getColumnIndex("bell_interval_time")));
            preset.setMetronomeBpm(cursor.getInt(cursor.getColumnIndex("metronome_bpm")));
            preset.setSoundMetronome(cursor.getInt(cursor.getColumnIndex("metronome_sound")));
            preset.setSoundMusic(cursor.getInt(cursor.getColumnIndex("music_sound")));
            return preset;
        }

        /**
         * The returned row URI is discarded; since the id is not in the values, the provider
         * assigns it and the passed item keeps its old id.
         */
        public static void insertItemToDatabase(Context context, MeditationPreset item) {
            ContentValues values = itemToContentValue(item);

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.insert(DatabaseContract.MeditationPreset.CONTENT_URI, values);
        }

        /**
         * Targets the row only through the id in the URI, with no selection, so the item must
         * already carry the id of an existing row.
         */
        public static void editItemInDatabase(Context context, MeditationPreset item) {
            ContentValues values = itemToContentValue(item);

            Uri uri = Uri.withAppendedPath(DatabaseContract.MeditationPreset.CONTENT_URI, String.valueOf(item.getId()));
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.update(uri, values, null, null);
        }

        /**
         * The row id is passed twice, in the URI and in a where clause built from its last path
         * segment, e.g. id 42 gives "_id = 42".
         */
        public static void deleteItemInDatabase(Context context, long id) {
            Uri uri = Uri.withAppendedPath(DatabaseContract.MeditationPreset.CONTENT_URI, String.valueOf(id));
            String where = "_id = " + uri.getLastPathSegment();
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(uri, where, null);
        }

        /**
         * Leaves out the id so the same values serve both insert and update; flags become 1 or 0
         * to match the == 1 test in presetFromCursor.
         */
        public static ContentValues itemToContentValue(MeditationPreset item){

            ContentValues values = new ContentValues();
            values.put("name", item.getName());
            values.put("duration", item.getDuration());
            values.put("preparation", item.getPreparation());
            values.put("sound_type", item.getSoundType());
            values.put("is_bell_start", (item.isBellStartEnabled()) ? 1 : 0);
            values.put("is_bell_end", (item.isBellEndEnabled()) ? 1 : 0);
            values.put("is_bell_interval", (item.isBellIntervalEnabled()) ? 1 : 0);
            values.put("bell_start_sound", item.getSoundBellStart());
            values.put("bell_end_sound", item.getSoundBellEnd());
            values.put("bell_interval_sound", item.getSoundBellInterval());
            values.put("bell_interval_time", item.getBellIntervalTime());
            values.put("metronome_sound", item.getSoundMetronome());
            values.put("metronome_bpm", item.getMetronomeBpm());
            values.put("music_sound", item.getSoundMusic());
            return values;
        }
    }


}
