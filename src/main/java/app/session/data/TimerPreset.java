/*
 * Holds the settings of one meditation timer: name, duration and preparation values, which bells
 * ring at start, end and intervals and with which sounds, metronome and music choices, and an
 * icon, colour and list position. Presets travel as Parcelables and are stored at the
 * MeditationPreset content URI by the nested TimerPresetDao, whose toContentValues and fromCursor
 * map each field to a column while its other methods query, insert, update and delete through the
 * ContentResolver. copy yields a separate object for the same row, so it can be edited and saved
 * back with update.
 */
package app.session.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.norvelio.meditationapp.content.Contract;
import com.norvelio.meditationapp.content.DatabaseContract;

public class TimerPreset implements Parcelable {
    /**
     * Stays 0 for a new preset; only a cursor, a Parcel, copy or setId fill it, since insert does
     * not write the new id back.
     */
    private long id;
    private String name;
    /**
     * These initial values are the defaults for the no-arg constructor; fromCursor, copy and the
     * Parcel constructor each overwrite every field.
     */
    private long duration = 1200000;
    private long preparation = 10000;
    /**
     * The three flags are stored as 1/0 integers in the database and as single bytes in a Parcel.
     */
    private boolean bellStartEnabled = true, bellEndEnabled = true, bellIntervalEnabled = false;
    /**
     * Sound fields hold constants from Contract and are stored as plain ints with no check that a
     * value is one of them.
     */
    private int soundType = Contract.SOUND_TYPE_BELLS;
    private int bellStartSound = Contract.SOUND_BELL_RING;
    private int bellEndSound = Contract.SOUND_BELL_RING;
    private int bellIntervalSound = Contract.SOUND_BELL_DING;
    private int bellIntervalTime = 1;
    private int metronomeBpm = 45;
    private int metronomeSound = Contract.SOUND_WOODBLOCK;
    private int musicSound = Contract.SOUND_MUSIC_FOREST;
    /**
     * Icon and colour are plain int codes stored as they are; positionInList starts at 1 for a new
     * preset.
     */
    private int signatureIcon = 2001;
    private int signatureColor = 1003;
    private int positionInList = 1;

    public TimerPreset() {

    }

    /**
     * Reads in exactly writeToParcel's order, soundType before the three flags and signatureIcon
     * before signatureColor; any nonzero byte reads as true.
     */
    protected TimerPreset(Parcel in) {
        id = in.readLong();
        name = in.readString();
        duration = in.readLong();
        preparation = in.readLong();
        soundType = in.readInt();
        bellStartEnabled = in.readByte() != 0;
        bellEndEnabled = in.readByte() != 0;
        bellIntervalEnabled = in.readByte() != 0;
        bellStartSound = in.readInt();
        bellEndSound = in.readInt();
        bellIntervalSound = in.readInt();
        bellIntervalTime = in.readInt();
        metronomeBpm = in.readInt();
        metronomeSound = in.readInt();
        musicSound = in.readInt();
        positionInList = in.readInt();
        signatureIcon = in.readInt();
        signatureColor = in.readInt();
    }

    /**
     * Required by Parcelable so presets, and arrays of them, can be rebuilt from a Parcel.
     */
    public static final Creator<TimerPreset> CREATOR = new Creator<TimerPreset>() {
        @Override
        public TimerPreset createFromParcel(Parcel in) {
            return new TimerPreset(in);
        }

        @Override
        public TimerPreset[] newArray(int size) {
            return new TimerPreset[size];
        }
    };



    /**
     * Copies every field, id included, so the result names the same stored row; a field added to
     * the class must be copied here too or the copy keeps its default. A null preset throws
     * NullPointerException.
     */
    public static TimerPreset copy(TimerPreset preset){
        TimerPreset newPreset = new TimerPreset();
        newPreset.setId(preset.getId());
        newPreset.setName(preset.getName());
        newPreset.setDuration(preset.getDuration());
        newPreset.setPreparation(preset.getPreparation());
        newPreset.setSoundType(preset.getSoundType());
        newPreset.setBellStartSound(preset.getBellStartSound());
        newPreset.setBellEndSound(preset.getBellEndSound());
        newPreset.setBellIntervalSound(preset.getBellIntervalSound());
        newPreset.setBellStartEnabled(preset.isBellStartEnabled());
        newPreset.setBellEndEnabled(preset.isBellEndEnabled());
        newPreset.setBellIntervalEnabled(preset.isBellIntervalEnabled());
        newPreset.setBellIntervalTime(preset.getBellIntervalTime());
        newPreset.setMetronomeBpm(preset.getMetronomeBpm());
        newPreset.setMetronomeSound(preset.getMetronomeSound());
        newPreset.setMusicSound(preset.getMusicSound());
        newPreset.setPositionInList(preset.getPositionInList());
        newPreset.setSignatureColor(preset.getSignatureColor());
        newPreset.setSignatureIcon(preset.getSignatureIcon());
        return newPreset;
    }

    public void setBellEndEnabled(boolean bellEndEnabled) {
        this.bellEndEnabled = bellEndEnabled;
    }

    public void setBellIntervalEnabled(boolean bellIntervalEnabled) {
        this.bellIntervalEnabled = bellIntervalEnabled;
    }

    /**
     * No range check: any int, zero or negative included, is stored as given and later written to
     * the database unchanged.
     */
    public void setBellIntervalTime(int bellIntervalTime) {
        this.bellIntervalTime = bellIntervalTime;
    }

    public void setBellStartEnabled(boolean bellStartEnabled) {
        this.bellStartEnabled = bellStartEnabled;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMetronomeBpm(int metronomeBpm) {
        this.metronomeBpm = metronomeBpm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public void setPreparation(long preparation) {
        this.preparation = preparation;
    }

    public void setSignatureColor(int signatureColor) {
        this.signatureColor = signatureColor;
    }

    public void setSignatureIcon(int signatureIcon) {
        this.signatureIcon = signatureIcon;
    }

    public void setBellEndSound(int bellEndSound) {
        this.bellEndSound = bellEndSound;
    }

    public void setBellIntervalSound(int bellIntervalSound) {
        this.bellIntervalSound = bellIntervalSound;
    }

    public void setBellStartSound(int bellStartSound) {
        this.bellStartSound = bellStartSound;
    }

    public void setMetronomeSound(int metronomeSound) {
        this.metronomeSound = metronomeSound;
    }

    public void setMusicSound(int musicSound) {
        this.musicSound = musicSound;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public int getBellIntervalTime() {
        return bellIntervalTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getMetronomeBpm() {
        return metronomeBpm;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public long getPreparation() {
        return preparation;
    }

    public String getName() {
        return name;
    }

    public int getSignatureColor() {
        return signatureColor;
    }

    public int getSignatureIcon() {
        return signatureIcon;
    }

    public int getBellEndSound() {
        return bellEndSound;
    }

    public int getBellIntervalSound() {
        return bellIntervalSound;
    }

    public int getBellStartSound() {
        return bellStartSound;
    }

    public int getMetronomeSound() {
        return metronomeSound;
    }

    public int getMusicSound() {
        return musicSound;
    }

    public int getSoundType() {
        return soundType;
    }

    public boolean isBellEndEnabled() {
        return bellEndEnabled;
    }

    public boolean isBellIntervalEnabled() {
        return bellIntervalEnabled;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the Parcel constructor's read order; each flag goes out as a 1 or 0 byte.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeLong(preparation);
        dest.writeInt(soundType);
        dest.writeByte((byte) (bellStartEnabled ? 1 : 0));
        dest.writeByte((byte) (bellEndEnabled ? 1 : 0));
        dest.writeByte((byte) (bellIntervalEnabled ? 1 : 0));
        dest.writeInt(bellStartSound);
        dest.writeInt(bellEndSound);
        dest.writeInt(bellIntervalSound);
        dest.writeInt(bellIntervalTime);
        dest.writeInt(metronomeBpm);
        dest.writeInt(metronomeSound);
        dest.writeInt(musicSound);
        dest.writeInt(positionInList);
        dest.writeInt(signatureIcon);
        dest.writeInt(signatureColor);
    }

    public boolean isBellStartEnabled() {
        return bellStartEnabled;
    }

    /**
     * Static helpers mapping presets to and from rows at
     * DatabaseContract.MeditationPreset.CONTENT_URI by column name; those names must agree between
     * toContentValues and fromCursor.
     */
    public static abstract class TimerPresetDao {
        public static boolean isEmpty(Cursor cursor) {
            // Moves the cursor to its first row as a side effect, which listFromCursor relies on
            // before reading; a null cursor throws NullPointerException.
            return !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        /**
         * Reads the current row; a flag is true only for a stored 1, so 0 or any other value reads
         * false, mirroring the 1/0 that toContentValues writes.
         */
        private static TimerPreset fromCursor(Cursor cursor) {
            TimerPreset preset = new TimerPreset();
            preset.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            preset.setName(cursor.getString(cursor.getColumnIndex("name")));
            preset.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
            preset.setPreparation(cursor.getLong(cursor.getColumnIndex("preparation")));
            preset.setSoundType(cursor.getInt(cursor.getColumnIndex("sound_type")));
            preset.setBellStartEnabled(cursor.getInt(cursor.getColumnIndex("is_bell_start")) == 1);
            preset.setBellEndEnabled(cursor.getInt(cursor.getColumnIndex("is_bell_end")) == 1);
            preset.setBellIntervalEnabled(cursor.getInt(cursor.getColumnIndex("is_bell_interval")) == 1);
            preset.setBellStartSound(cursor.getInt(cursor.getColumnIndex("bell_start_sound")));
            preset.setBellEndSound(cursor.getInt(cursor.getColumnIndex("bell_end_sound")));
            preset.setBellIntervalSound(cursor.getInt(cursor.getColumnIndex("bell_interval_sound")));
            preset.setBellIntervalTime(cursor.getInt(cursor.getColumnIndex("bell_interval_time")));
            preset.setMetronomeBpm(cursor.getInt(cursor.getColumnIndex("metronome_bpm")));
            preset.setMetronomeSound(cursor.getInt(cursor.getColumnIndex("metronome_sound")));
            preset.setMusicSound(cursor.getInt(cursor.getColumnIndex("music_sound")));
            preset.setPositionInList(cursor.getInt(cursor.getColumnIndex("position_in_list")));
            preset.setSignatureColor(cursor.getInt(cursor.getColumnIndex("signature_color")));
            preset.setSignatureIcon(cursor.getInt(cursor.getColumnIndex("signature_icon")));

            return preset;
        }

        public static List<TimerPreset> listFromCursor(Cursor cursor) {
            // Unlike MeditationSessionDao.listFromCursor, no rows gives null rather than an empty
            // list, and a null cursor throws; the cursor is left open for the caller.
            if (!isEmpty(cursor)) {
                List<TimerPreset> presetList = new ArrayList<>();
                do {
                    presetList.add(fromCursor(cursor));
                } while (cursor.moveToNext());
                return presetList;
            }
            return null;
        }

        public static ContentValues toContentValues(TimerPreset preset) {
            // The id is left out so insert lets the store assign it and update never rewrites _id;
            // every other column, position_in_list included, is written each time.
            ContentValues values = new ContentValues();
            values.put("name", preset.getName());
            values.put("duration", preset.getDuration());
            values.put("preparation", preset.getPreparation());
            values.put("sound_type", preset.getSoundType());
            values.put("is_bell_start", preset.isBellStartEnabled() ? 1 : 0);
            values.put("is_bell_end", preset.isBellEndEnabled() ? 1 : 0);
            values.put("is_bell_interval", preset.isBellIntervalEnabled() ? 1 : 0);
            values.put("bell_start_sound", preset.getBellStartSound());
            values.put("bell_end_sound", preset.getBellEndSound());
            values.put("bell_interval_sound", preset.getBellIntervalSound());
            values.put("bell_interval_time", preset.getBellIntervalTime());
            values.put("metronome_sound", preset.getMetronomeSound());
            values.put("metronome_bpm", preset.getMetronomeBpm());
            values.put("music_sound", preset.getMusicSound());
            values.put("position_in_list", preset.getPositionInList());
            values.put("signature_icon", preset.getSignatureIcon());
            values.put("signature_color", preset.getSignatureColor());
            return values;
        }

        public static int count(Context context) {
            int rowCount = 0;
            // Fetches every row and column only to read getCount; a null cursor counts as 0, and
            // the cursor is closed after counting.
            Cursor cursor = context.getContentResolver().query(DatabaseContract.MeditationPreset.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                rowCount = cursor.getCount();
                cursor.close();
            }
            return rowCount;
        }

        public static TimerPreset getById(Context context, long id) {
            Uri presetUri = Uri.withAppendedPath(DatabaseContract.MeditationPreset.CONTENT_URI, String.valueOf(id));
            String selection = "_id = ?";
            String[] selectionArgs = {String.valueOf(id)};
            // The row is named both by the id appended to the URI and by an _id = ? argument
            // carrying the same value.
            Cursor cursor = context.getContentResolver().query(presetUri, null, selection, selectionArgs, null);
            // No matching row returns null; the cursor is closed on both paths.
            if (cursor != null && cursor.moveToFirst()) {
                TimerPreset singleItem = fromCursor(cursor);
                cursor.close();
                return singleItem;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        public static TimerPreset getByIdOrThrow(Context context, long id) {
            Uri presetUri = Uri.withAppendedPath(DatabaseContract.MeditationPreset.CONTENT_URI, String.valueOf(id));
            String selection = "_id = ?";
            String[] selectionArgs = {String.valueOf(id)};
            Cursor cursor = context.getContentResolver().query(presetUri, null, selection, selectionArgs, null);
            // Same query as getById, but a missing row throws IllegalArgumentException, after
            // closing the cursor.
            if (cursor != null && cursor.moveToFirst()) {
                TimerPreset singleItem = fromCursor(cursor);
                cursor.close();
                return singleItem;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                throw new IllegalArgumentException("there is no fucking item with such id");
            }
        }

        public static void insert(Context context, TimerPreset timerPreset) {
            ContentValues values = toContentValues(timerPreset);
            // The Uri the resolver returns is ignored, so timerPreset keeps whatever id it had
            // before.
            context.getContentResolver().insert(DatabaseContract.MeditationPreset.CONTENT_URI, values);
        }



        public static void update(Context context, TimerPreset preset) {
            // The row is found from preset's id; one from copy or getById carries it, while the
            // no-arg constructor leaves id 0.
            ContentValues values = toContentValues(preset);
            String whereClause = "_id = ?";
            String[] whereArgs = {String.valueOf(preset.getId())};
            Uri presetUri = Uri.withAppendedPath(DatabaseContract.MeditationPreset.CONTENT_URI, String.valueOf(preset.getId()));
            context.getContentResolver().update(presetUri, values, whereClause, whereArgs);
        }

        public static void delete(Context context, TimerPreset preset) {
            // Only the id is read; no other field of preset affects which row is deleted.
            Uri presetUri = Uri.withAppendedPath(DatabaseContract.MeditationPreset.CONTENT_URI, String.valueOf(preset.getId()));
            String whereClause = "_id = ?";
            String[] whereArgs = {String.valueOf(preset.getId())};
            context.getContentResolver().delete(presetUri, whereClause, whereArgs);
        }
    }
}
