/*
 * Models a daily reminder as an enabled flag, an hour and minute (10:00 by default) and seven
 * weekday flags, and schedules or cancels it with AlarmManager. It is Parcelable so that setAlarm
 * can put the whole object into the broadcast intent aimed at AlarmReceiver. The pending intent is
 * keyed by the alarm id, which is how cancelAlarm finds the same alarm later. The nested
 * DataHandler maps between Alarm objects and rows of the reminders content provider, storing the
 * weekday flags as one separator-joined string.
 */
package com.norvelio.meditationapp.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.IntRange;
import android.text.TextUtils;

import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.reminder.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Alarm implements Parcelable {

    public static final int INDEX_SUNDAY = 0;
    public static final int INDEX_MONDAY = 1;
    public static final int INDEX_TUESDAY = 2;
    public static final int INDEX_WEDNESDAY = 3;
    public static final int INDEX_THURSDAY = 4;
    public static final int INDEX_FRIDAY = 5;
    public static final int INDEX_SATURDAY = 6;
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
    public static final String KEY_PARCEL_ALARM = "alarmParcel";
    public static final String DAYS_SPLIT = "/";
    private long id;
    private boolean enabled = true;
    private int hour = 10;
    private int minute = 0;
    /**
     * Indexed by the INDEX_ constants, Sunday at 0 to Saturday at 6; all days are on by default.
     */
    private boolean[] alarmDays = new boolean[]{true, true, true, true, true, true, true};

    public Alarm() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, enabled byte, hour, minute, then the
     * day array; changing one side without the other shifts every later field.
     */
    protected Alarm(Parcel in) {
        id = in.readLong();
        enabled = in.readByte() != 0;
        hour = in.readInt();
        minute = in.readInt();
        alarmDays = in.createBooleanArray();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getHour() {
        return hour;
    }

    public void setHours(int hours) {
        this.hour = hours;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinutes(int minutes) {
        this.minute = minutes;
    }

    /**
     * Returns the live array, so writes by a caller change this alarm.
     */
    public boolean[] getAlarmDays() {
        return alarmDays;
    }

    public void setAlarmDay(@IntRange(from = 0, to = 6) int index, boolean isEnabled) {
        // An index outside 0..6 throws ArrayIndexOutOfBoundsException; the annotation only warns
        // at build time.
        alarmDays[index] = isEnabled;
    }

    /**
     * Schedules one exact alarm at the next occurrence of hour:minute; the weekday flags and the
     * enabled flag are not consulted here. Example: at 11:30 with 10:00 set, today's 10:00 has
     * passed, so the alarm goes to tomorrow 10:00; at 09:00 it goes to today 10:00.
     */
    public void setAlarm(Context context) {
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, minute);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createPendingIntent(context);

        // Drops any alarm already scheduled with an equal pending intent before setting the new
        // time.
        am.cancel(pi);

        Calendar now = Calendar.getInstance();
        // Strictly later only, so a target equal to now moves to the next day. RTC does not wake a
        // sleeping device.
        if (alarmTime.getTimeInMillis() > now.getTimeInMillis()) {
            am.setExact(AlarmManager.RTC, alarmTime.getTimeInMillis(), pi);
        } else {
            am.setExact(AlarmManager.RTC, alarmTime.getTimeInMillis() + AlarmManager.INTERVAL_DAY, pi);
        }

    }

    /**
     * Builds a pending intent equal to the one setAlarm used; intent matching ignores extras, so
     * only the id and the receiver need to agree.
     */
    public void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createPendingIntent(context);
        am.cancel(pi);
    }

    private PendingIntent createPendingIntent(Context context) {
        Intent receiverIntent = new Intent(context, AlarmReceiver.class);
        receiverIntent.putExtra(KEY_PARCEL_ALARM, this);
        // The request code is the id cast to int, so distinct ids within int range get separate
        // pending intents. FLAG_UPDATE_CURRENT replaces the extras of an existing one with this
        // alarm's current state.
        return PendingIntent.getBroadcast(context, (int) id, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeBooleanArray(alarmDays);
    }

    public static class DataHandler {

        /**
         * Returns null, not an empty list, when the cursor has no rows; the cursor is left open.
         */
        public static List<Alarm> fromCursorToList(Cursor cursor) {
            List<Alarm> alarms = null;
            if (!isCursorEmpty(cursor)) {
                alarms = new ArrayList<>();
                do {
                    alarms.add(readAlarmFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return alarms;
        }

        public static boolean isCursorEmpty(Cursor cursor) {
            // moveToFirst also positions the cursor on row 0, which fromCursorToList relies on
            // before its do-while loop.
            return !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        private static Alarm readAlarmFromCursor(Cursor cursor) {
            Alarm alarm = new Alarm();
            alarm.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            alarm.setHours(cursor.getInt(cursor.getColumnIndex("hour")));
            alarm.setMinutes(cursor.getInt(cursor.getColumnIndex("minute")));
            alarm.setEnabled(cursor.getInt(cursor.getColumnIndex("isEnabled")) == 1);
            // The stored string holds seven 0/1 flags, each followed by the separator, e.g.
            // "1/0/1/1/1/1/0/"; split drops the trailing empty piece. Any number other than 1
            // reads as off, and a non-number throws NumberFormatException.
            String[] days = cursor.getString(cursor.getColumnIndex("alarmDays")).split(DAYS_SPLIT);
            for (int i = 0; i < 7; i++) {
                alarm.setAlarmDay(i, Integer.parseInt(days[i]) == 1);
            }
            return alarm;
        }

        /**
         * Throws IllegalArgumentException when no row matches the id; the finally block closes the
         * cursor on both paths.
         */
        public static Alarm getSingleItem(Context context, long itemId) {
            final Uri itemUri = Uri.withAppendedPath(DatabaseContract.Reminders.CONTENT_URI, String.valueOf(itemId));
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(itemUri, null, null, null, null);
            Alarm alarm;
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    alarm = readAlarmFromCursor(cursor);
                } else {
                    throw new IllegalArgumentException("there is no fucking item with such id");
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return alarm;
        }

        /**
         * Returns the content resolver's Uri for the inserted row; this Alarm's own id field is
         * not changed.
         */
        public static Uri insertItemToDatabase(Context context, Alarm item) {
            final ContentValues values = itemToContentValue(item);
            return context.getContentResolver().insert(DatabaseContract.Reminders.CONTENT_URI, values);

        }

        public static void editItemInDatabase(Context context, Alarm item) {
            final ContentValues values = itemToContentValue(item);
            final Uri itemUri = Uri.withAppendedPath(DatabaseContract.Reminders.CONTENT_URI, String.valueOf(item.getId()));
            ContentResolver resolver = context.getContentResolver();
            resolver.update(itemUri, values, null, null);
        }

        public static void deleteItemInDatabase(Context context, long itemId) {
            final Uri itemUri = Uri.withAppendedPath(DatabaseContract.Reminders.CONTENT_URI, String.valueOf(itemId));
            final String selection = "_id = " + itemUri.getLastPathSegment();
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(itemUri, selection, null);
        }

        public static ContentValues itemToContentValue(Alarm item) {
            final ContentValues values = new ContentValues();
            values.put("isEnabled", item.isEnabled() ? 1 : 0);
            values.put("hour", item.getHour());
            values.put("minute", item.getMinute());

            // Builds the string that readAlarmFromCursor reads back: with all days on it gives
            // "1/1/1/1/1/1/1/", including a trailing separator.
            String daysList = "";
            for (int i = 0; i < 7; i++) {
                daysList += TextUtils.concat(String.valueOf(item.getAlarmDays()[i] ? 1 : 0), DAYS_SPLIT).toString();
            }

            values.put("alarmDays", daysList);
            return values;
        }

    }

}
