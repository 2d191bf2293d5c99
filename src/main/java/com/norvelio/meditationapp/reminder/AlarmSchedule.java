/*
 * Holds one reminder (time of day, seven day flags, enabled flag and its Reminders row id) and
 * sets or cancels its AlarmManager alarm, which is delivered to AlarmReceiver. The nested
 * AlarmRepository converts between these objects and Reminders rows through the ContentResolver,
 * using row URIs that end in the id. The id must be set, by fromCursor or setAlarmId, before
 * schedule or cancel. It serves both as the PendingIntent request code and as the extra that lets
 * AlarmReceiver reload the row.
 */
package com.norvelio.meditationapp.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.norvelio.meditationapp.content.DatabaseContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmSchedule {

    private boolean enabled;
    private int hour;
    private int minute;
    /**
     * Index 0 is Sunday through 6 for Saturday, as AlarmReceiver reads them. The array is created
     * once with seven entries and never replaced.
     */
    private boolean[] days;
    /**
     * Stays 0 until set. Objects built for insert have no row yet.
     */
    private long alarmId;

    /**
     * New schedules start at 10:00, every day, enabled.
     */
    public AlarmSchedule() {
        hour = 10;
        minute = 0;
        days = new boolean[]{true, true, true, true, true, true, true};
        enabled = true;
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    public long getAlarmId() {
        return alarmId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarmId", alarmId);
        // The cast keeps the low 32 bits of the id as the request code. A matching request code
        // and intent, ignoring extras, name the same PendingIntent, which is how cancel finds the
        // alarm that schedule set. FLAG_UPDATE_CURRENT rewrites the extra on an existing one.
        return PendingIntent.getBroadcast(context, (int) alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void schedule(Context context) {
        // Today's date at hour:minute:00.000 in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = createPendingIntent(context);

        // Clears any pending alarm for this id first, so the one set below is the only one.
        alarmManager.cancel(pendingIntent);

        Calendar nextNotifyTime = Calendar.getInstance();
        // A time strictly after now fires today; otherwise it fires 24 hours later. At 11:30 with
        // hour 10 and minute 0, the alarm goes off at 10:00 tomorrow, and a time equal to the
        // current millisecond also moves to tomorrow.
        if (calendar.getTimeInMillis() > nextNotifyTime.getTimeInMillis()) {
            scheduleAlarm(alarmManager, pendingIntent, calendar.getTimeInMillis());
        } else {
            scheduleAlarm(alarmManager, pendingIntent, calendar.getTimeInMillis() + 1000 * 60 * 60 * 24);
        }
    }

    private static void scheduleAlarm(AlarmManager alarmManager, PendingIntent pendingIntent, long time) {
        // From Android 12, exact alarms need a permission. Without it, the inexact call lets the
        // system deliver somewhat later than the time given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    public void cancel(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createPendingIntent(context));
    }

    /**
     * Returns the live array, so writing to it changes this schedule.
     */
    public boolean[] getDays() {
        return days;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * day must be 0 to 6; other values throw ArrayIndexOutOfBoundsException.
     */
    public void setDay(int day, boolean value) {
        days[day] = value;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minutes) {
        this.minute = minutes;
    }

    public static abstract class AlarmRepository {


        /**
         * Throws IllegalArgumentException when the query returns null or finds no row.
         * AlarmReceiver relies on this to drop alarms of removed reminders.
         */
        public static AlarmSchedule getById(Context context, long alarmId) {
            // which rows to select
            Uri uri = Uri.withAppendedPath(DatabaseContract.Reminders.CONTENT_URI, String.valueOf(alarmId));
            String selection = "_id = ?";
            String[] selectionArgs = new String[]{String.valueOf(alarmId)};
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            // get data
            try {
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new IllegalArgumentException("there is no alarm item with such id");
                }
                return fromCursor(cursor);
            } finally {
                // Closed on every path, including the throw; the returned object holds copies of
                // the values.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        private static AlarmSchedule fromCursor(Cursor cursor) {
            AlarmSchedule schedule = new AlarmSchedule();
            schedule.setAlarmId(cursor.getLong(cursor.getColumnIndex("_id")));
            schedule.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
            schedule.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
            schedule.setEnabled(cursor.getInt(cursor.getColumnIndex("isEnabled")) == 1);

            String weekDays = cursor.getString(cursor.getColumnIndex("alarmDays"));
            // The stored form has a trailing slash, as in 1/0/1/1/1/1/1/. split drops the trailing
            // empty string, leaving seven parts, and any value other than 1 counts as off.
            String[] dayNumbers = weekDays.split("/");
            for (int i = 0; i < 7; i++) {
                schedule.setDay(i, Integer.parseInt(dayNumbers[i]) == 1);
            }
            return schedule;
        }

        /**
         * The cursor is owned by the caller and left open; isEmpty moves it to the first row. An
         * empty cursor gives null, not an empty list.
         */
        public static List<AlarmSchedule> getAll(Cursor cursor) {
            List<AlarmSchedule> items = null;
            if (!isEmpty(cursor)) {
                items = new ArrayList<>();
                do {
                    items.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return items;
        }

        public static Uri insert(Context context, AlarmSchedule schedule) {
            ContentValues values = toContentValues(schedule);
            // The values carry no _id, so the provider assigns one. The new id is available only
            // from the returned URI, and alarmId must be set from it before calling schedule.
            return context.getContentResolver().insert(DatabaseContract.Reminders.CONTENT_URI, values);
        }

        public static boolean isEmpty(Cursor cursor) {
            // Moves to the first row as a side effect, which getAll relies on to start its loop.
            return !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        /**
         * Build content values from alarm schedule
         *
         * @return - content values
         */
        public static ContentValues toContentValues(AlarmSchedule schedule) {
            ContentValues values = new ContentValues();

            values.put("isEnabled", schedule.isEnabled() ? 1 : 0);
            values.put("hour", schedule.getHour());
            values.put("minute", schedule.getMinute());

            String weekDays = "";
            for (int i = 0; i < 7; i++) {
                // For example, Sunday on and every other day off gives 1/0/0/0/0/0/0/.
                weekDays += TextUtils.concat(schedule.getDays()[i] ? "1" : "0", "/").toString();
            }

            values.put("alarmDays", weekDays);

            return values;
        }


        public static void deleteById(Context context, long itemId) {
            Uri uri = Uri.withAppendedPath(DatabaseContract.Reminders.CONTENT_URI, String.valueOf(itemId));
            String selection = "_id = ?";
            String[] selectionArgs = new String[]{String.valueOf(itemId)};
            // Uses the same doubled filter as getById. Only the row is removed; the alarm stays
            // until cancel is called.
            context.getContentResolver().delete(uri, selection, selectionArgs);
        }


        public static void update(Context context, AlarmSchedule item) {
            ContentValues values = AlarmSchedule.AlarmRepository.toContentValues(item);
            Uri uri = Uri.withAppendedPath(DatabaseContract.Reminders.CONTENT_URI, String.valueOf(item.getAlarmId()));
            String selection = "_id = ?";
            String[] selectionArgs = new String[]{String.valueOf(item.getAlarmId())};
            // Writes every column except _id, replacing the row's state with this object's state.
            // The alarm itself is not changed here.
            context.getContentResolver().update(uri, values, selection, selectionArgs);
        }
    }
}
