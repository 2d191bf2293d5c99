/*
 * Models one recorded meditation session: start, end and duration in milliseconds, two float
 * ratings and a comment. It travels between components as a Parcelable. The nested
 * MeditationSessionDao stores and loads sessions at the History content URI, with toContentValues
 * and fromCursor mapping fields to column names for the insert, update, delete and query helpers.
 * Equality and hashing use only the start and end times. calculateDayGaps derives two day counts
 * from a session list without touching storage.
 */
package app.session.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.norvelio.meditationapp.content.DatabaseContract;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import app.stats.DayIndex;

public class MeditationSession implements Parcelable {
    private long id;
    private long duration;
    private long startTime;
    private long endTime;
    /**
     * Both ratings default to 4 under the no-arg constructor; MeditationSessionDao.create sets
     * them to 3 instead.
     */
    private float mindfulnessRating = 4;
    private float concentrationRating = 4;
    private String comment = "";

    public MeditationSession() {
    }


    /**
     * Reads fields in exactly writeToParcel's order; reordering either side shifts every later
     * value into the wrong field.
     */
    protected MeditationSession(Parcel in) {
        id = in.readLong();
        duration = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        mindfulnessRating = in.readFloat();
        concentrationRating = in.readFloat();
        comment = in.readString();
    }

    public static final Creator<MeditationSession> CREATOR = new Creator<MeditationSession>() {
        @Override
        public MeditationSession createFromParcel(Parcel in) {
            return new MeditationSession(in);
        }

        @Override
        public MeditationSession[] newArray(int size) {
            return new MeditationSession[size];
        }
    };

    public String getComment() {
        return comment;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getConcentrationRating() {
        return concentrationRating;
    }

    @Override
    public boolean equals(Object o) {
        // Only start and end are compared, so sessions with the same span are equal even when ids,
        // ratings or comments differ.
        if (o instanceof MeditationSession) {
            return getStartTime() == ((MeditationSession) o).getStartTime() && getEndTime() == ((MeditationSession) o).getEndTime();
        }
        return false;
    }

    public float getMindfulnessRating() {
        return mindfulnessRating;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int hashCode() {
        // Each 64-bit time is folded to 32 bits by XORing its halves and combined with 31, using
        // the same two fields as equals.
        int result = (int) (getStartTime() ^ (getStartTime() >>> 32));
        result = 31 * result + (int) (getEndTime() ^ (getEndTime() >>> 32));
        return result;
    }


    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setConcentrationRating(float concentrationRating) {
        this.concentrationRating = concentrationRating;
    }

    public void setMindfulnessRating(float mindfulnessRating) {
        this.mindfulnessRating = mindfulnessRating;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Duration is truncated to whole minutes: 899999 ms prints 14 min, 900000 ms prints 15
        // min.
        return "ItemId = " + getId() +
                " Date is" + new Date(getStartTime()).toString() +
                " Duration = " + TimeUnit.MILLISECONDS.toMinutes(getDuration()) + " min";
    }

    // Collects the days without a session and returns {current run, longest run} of days with sessions.
    public static long[] calculateDayGaps(List<MeditationSession> sessions) {
        // Days are cut in the device's default time zone; the fixed US locale keeps the text in
        // the form LocalDate.parse reads.
        SimpleDateFormat dateFormatDays = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        ArrayList<String> days = new ArrayList<>();
        // An empty list throws IndexOutOfBoundsException; the window of days is sized from the
        // last element's start alone, via DayIndex.daysAgo.
        long lastDay = DayIndex.daysAgo(sessions.get(sessions.size() - 1).getStartTime());
        long interval = lastDay + 1;
        // Builds a descending list: tomorrow, then today back to interval days ago, then one day
        // earlier, so every run of session days is bounded by entries. If daysAgo gives 4 that is
        // tomorrow, today, d1 to d6.
        days.add(dateFormatDays.format(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)));
        for (int i = 0; i <= interval; i++) {
            days.add(dateFormatDays.format(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(i)));
        }
        days.add(dateFormatDays.format(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(lastDay + 2)));

        // Leaves only days with no session; remove drops one matching string, so a second session
        // on a day, or one outside the window, changes nothing.
        for (MeditationSession session : sessions) {
            days.remove(dateFormatDays.format(session.getStartTime()));
        }
        LocalDate lastDayDate = null;
        LocalDate firstDayDate = null;
        long longestGap = 0;
        long missedDaysGap = 0;
        // Adjacent remaining days lie one further apart than the run of session days between them.
        // Sessions today, d1, d3 and d4 leave tomorrow, d2, d5, d6: distances 3, 3, 1, so
        // longestGap is 3.
        for (String date : days) {
            LocalDate dayDate = LocalDate.parse(date);
            if (lastDayDate != null) {
                long gap = Days.daysBetween(dayDate, lastDayDate).getDays();
                if (gap > longestGap) {
                    longestGap = gap;
                }
            }
            lastDayDate = dayDate;
        }
        // Only the first two entries count: in the example tomorrow to d2 is 3; with no session
        // today, tomorrow to today is 1.
        for (String date : days) {
            LocalDate dayDate = LocalDate.parse(date);
            if (firstDayDate == null) {
                firstDayDate = dayDate;
            } else {
                missedDaysGap = Days.daysBetween(dayDate, firstDayDate).getDays();
                break;
            }
        }
        // Minus 1 turns a distance into a count of session days; 0 stays 0 when fewer than two
        // entries remain. The example returns {2, 2}.
        return new long[]{missedDaysGap > 0 ? missedDaysGap - 1 : 0, longestGap > 0 ? longestGap - 1 : 0};
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(duration);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeFloat(mindfulnessRating);
        dest.writeFloat(concentrationRating);
        dest.writeString(comment);
    }

    public static abstract class MeditationSessionDao {
        /**
         * An unsaved session (id 0) of 900000 ms, fifteen minutes, with ratings 3: start 1,000,000
         * gives end 1,900,000.
         */
        public static MeditationSession create(long startTime) {
            MeditationSession session = new MeditationSession();
            session.setStartTime(startTime);
            session.setEndTime(startTime + 900000);
            session.setMindfulnessRating(3);
            session.setConcentrationRating(3);
            session.setDuration(900000);
            return session;
        }

        public static void deleteById(Context context, long id) {
            // The row is named both by the id appended to the URI and by an _id = ? argument with
            // the same value.
            Uri sessionUri = Uri.withAppendedPath(DatabaseContract.History.CONTENT_URI, String.valueOf(id));
            String selection = "_id = ?";
            String[] selectionArgs = {String.valueOf(id)};
            context.getContentResolver().delete(sessionUri, selection, selectionArgs);
        }

        public static void update(Context context, MeditationSession session) {
            // Needs a session whose id was set, as fromCursor does; every other column is
            // overwritten.
            ContentValues value = toContentValues(session);
            String whereClause = "_id = ?";
            String[] whereArgs = {String.valueOf(session.getId())};
            Uri sessionUri = Uri.withAppendedPath(DatabaseContract.History.CONTENT_URI, String.valueOf(session.getId()));
            context.getContentResolver().update(sessionUri, value, whereClause, whereArgs);
        }

        /**
         * Reads the current row by column name, so the caller must have positioned the cursor.
         */
        private static MeditationSession fromCursor(Cursor cursor) {
            MeditationSession session = new MeditationSession();
            session.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            session.setDuration(cursor.getLong(cursor.getColumnIndex("meditation_duration")));
            session.setStartTime(cursor.getLong(cursor.getColumnIndex("meditation_start")));
            session.setEndTime(cursor.getLong(cursor.getColumnIndex("meditation_end")));
            session.setMindfulnessRating(cursor.getFloat(cursor.getColumnIndex("mindfulness_rating")));
            session.setConcentrationRating(cursor.getFloat(cursor.getColumnIndex("concentration_rating")));
            session.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            return session;
        }

        public static List<MeditationSession> listFromCursor(Cursor cursor) {
            List<MeditationSession> list = new ArrayList<>();
            // A null, closed or empty cursor gives an empty list, never null; it rewinds to the
            // first row itself and leaves closing to the caller.
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return list;
        }

        public static ArrayList<MeditationSession> getForDay(Context context, Calendar calendar) {
            String selection = "meditation_start BETWEEN ?" + " AND ? ";
            // The inclusive window runs from the calendar's exact instant to one day later minus
            // 1000 ms: from midnight, 00:00:00.000 to 23:59:59.000.
            String[] selectionArgs = new String[]{String.valueOf(calendar.getTimeInMillis()), String.valueOf(calendar.getTimeInMillis() + TimeUnit.DAYS.toMillis(1) - 1000)};
            Cursor cursor = context.getContentResolver().query(DatabaseContract.History.CONTENT_URI, null, selection, selectionArgs, "meditation_start ASC");
            // The cast holds because listFromCursor builds an ArrayList; no matching rows returns
            // null, not an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                ArrayList<MeditationSession> list = (ArrayList<MeditationSession>) listFromCursor(cursor);
                cursor.close();
                return list;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        public static MeditationSession getEarliest(Context context) {
            // LIMIT 1 rides on the sort order, so at most the row with the smallest
            // meditation_start returns; null when none exist.
            Cursor cursor = context.getContentResolver().query(DatabaseContract.History.CONTENT_URI, null, null, null, "meditation_start ASC LIMIT 1");

            if (cursor != null && cursor.moveToFirst()) {
                MeditationSession session = fromCursor(cursor);
                cursor.close();
                return session;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        public static void insert(Context context, MeditationSession session) {
            ContentValues values = toContentValues(session);
            context.getContentResolver().insert(DatabaseContract.History.CONTENT_URI, values);
        }

        public static ContentValues toContentValues(MeditationSession session) {
            // The id is left out, so insert lets the store assign it and update never rewrites
            // _id; insert also discards the returned Uri, so the session's id is unchanged.
            ContentValues values = new ContentValues();
            values.put("meditation_duration", session.getDuration());
            values.put("meditation_start", session.getStartTime());
            values.put("meditation_end", session.getEndTime());
            values.put("mindfulness_rating", session.getMindfulnessRating());
            values.put("concentration_rating", session.getConcentrationRating());
            values.put("comment", session.getComment());
            return values;
        }
    }
}
