/*
 * Models one recorded meditation session: duration, start and end time stamps, two ratings that
 * start at 4, and a comment. Equality and hashing use only the two time stamps, so objects with
 * different ids or ratings but the same times compare equal. The static consecutiveDays turns a
 * session list into the current and the longest run of days with sessions. The nested DataHandler
 * maps between objects and rows of the history content provider, addressing single rows by the id
 * in the item Uri.
 */
package com.norvelio.meditationapp.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvelio.meditationapp.content.DatabaseContract;
import app.stats.DayIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class HistoryItem implements Parcelable {

    private long id;
    private long duration;
    private long timestampStart;
    private long timestampEnd;
    private float ratingMindfulness = 4;
    private float ratingConcentration = 4;
    private String comment = "";

    public HistoryItem() {
    }

    /**
     * Field order must match writeToParcel exactly.
     */
    protected HistoryItem(Parcel in) {
        id = in.readLong();
        duration = in.readLong();
        timestampStart = in.readLong();
        timestampEnd = in.readLong();
        ratingMindfulness = in.readFloat();
        ratingConcentration = in.readFloat();
        comment = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTimestampStart() {
        return timestampStart;
    }

    public void setTimestampStart(long timestampStart) {
        this.timestampStart = timestampStart;
    }

    public long getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(long timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    public float getRatingMindfulness() {
        return ratingMindfulness;
    }

    public void setRatingMindfulness(float ratingMindfulness) {
        this.ratingMindfulness = ratingMindfulness;
    }

    public float getRatingConcentration() {
        return ratingConcentration;
    }

    public void setRatingConcentration(float ratingConcentration) {
        this.ratingConcentration = ratingConcentration;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns {current streak, longest streak} in days. The list must not be empty, because its
     * last element's start is treated as the oldest day to cover. The method lists every calendar
     * date from tomorrow back to one day past that oldest day, then removes each date that has a
     * session. It then measures the gaps between the remaining session-free dates: a gap of g days
     * holds g-1 session days.
     */
    public static long[] consecutiveDays(List<HistoryItem> history) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        ArrayList<String> dates = new ArrayList<>();
        long maxConsecutive = 0;
        long consecutiveInARow = 0;
        // E.g. if daysAgo gives 3 for the last item, maxNumber is 4 and the list runs from
        // tomorrow back to 5 days ago.
        long maxNumber = DayIndex.daysAgo(history.get(history.size() - 1).getTimestampStart()) + 1;

        // Tomorrow and the date past the far end act as session-free bounds, so a streak touching
        // today or the oldest day still has a remaining date on each side.
        dates.add(df.format(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)));
        for (int i = 0; i <= maxNumber; i++) {
            dates.add(df.format(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(i)));
        }
        dates.add(df.format(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(maxNumber + 1)));

        for (HistoryItem item : history) {
            // remove drops the single matching string, so several sessions on one day remove that
            // date once; a session dated outside the list changes nothing.
            dates.remove(df.format(item.getTimestampStart()));
        }

        LocalDate previousDate = null;

        // Dates stay in descending order, so previousDate is the later one and
        // daysBetween(newDate, previousDate) is positive.
        for (String itemDate : dates) {
            LocalDate newDate = LocalDate.parse(itemDate);
            if (previousDate == null) {
                previousDate = newDate;
                continue;
            }

            // Example: sessions only today and yesterday leave tomorrow followed by two days ago,
            // a gap of 3, which is reported as a 2-day streak.
            int days = Days.daysBetween(newDate, previousDate).getDays();
            if (days > maxConsecutive) {
                maxConsecutive = days;
            }
            previousDate = newDate;
        }

        previousDate = null;
        // Only the gap between the first two remaining dates is taken; it starts at tomorrow, so
        // it counts the run ending today. Without a session today, the next date is today, the gap
        // is 1 and the current streak is 0.
        for (String itemDate : dates) {
            LocalDate newDate = LocalDate.parse(itemDate);
            if (previousDate == null) {
                previousDate = newDate;
                continue;
            }

            consecutiveInARow = Days.daysBetween(newDate, previousDate).getDays();
            break;
        }

        // Subtracting 1 turns a gap into the number of session days inside it; the > 0 checks keep
        // the result at 0 when no gap was measured.
        return new long[]{consecutiveInARow > 0 ? consecutiveInARow - 1 : 0, maxConsecutive > 0 ? maxConsecutive - 1 : 0};
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HistoryItem) {
            HistoryItem itemToCompare = (HistoryItem) obj;
            return getTimestampStart() == itemToCompare.getTimestampStart() && getTimestampEnd() == itemToCompare.getTimestampEnd();
        }
        return false;
    }

    @Override
    public int hashCode() {
        long result = getTimestampStart();
        // Xors each time stamp's high and low halves and combines them with 31 before casting to
        // int, so objects equal by start and end get the same hash.
        return (int) ((result ^ (result >>> 32)) * 31 + (getTimestampEnd() ^ (getTimestampEnd() >>> 32)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(duration);
        dest.writeLong(timestampStart);
        dest.writeLong(timestampEnd);
        dest.writeFloat(ratingMindfulness);
        dest.writeFloat(ratingConcentration);
        dest.writeString(comment);
    }

    public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
        @Override
        public HistoryItem createFromParcel(Parcel in) {
            return new HistoryItem(in);
        }

        @Override
        public HistoryItem[] newArray(int size) {
            return new HistoryItem[size];
        }
    };

    @Override
    public String toString() {
        // Duration is shown in whole minutes, truncated, e.g. 150000 ms prints as 2 min.
        return "ItemId = " + this.getId() + " Date is" + new Date(this.getTimestampStart()).toString() + " Duration = " + TimeUnit.MILLISECONDS.toMinutes(this.getDuration()) + " min";
    }

    public static class DataHandler {

        /**
         * Returns null, not an empty list, when the cursor has no rows, and leaves the cursor open
         * for the caller.
         */
        public static List<HistoryItem> fromCursorToList(Cursor cursor) {
            List<HistoryItem> items = null;
            if (!isCursorEmpty(cursor)) {
                items = new ArrayList<>();
                do {
                    items.add(readItemFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return items;
        }

        public static boolean isCursorEmpty(Cursor cursor) {
            return !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        private static HistoryItem readItemFromCursor(Cursor cursor) {
            HistoryItem item = new HistoryItem();
            item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            item.setDuration(cursor.getLong(cursor.getColumnIndex("meditation_duration")));
            item.setTimestampStart(cursor.getLong(cursor.getColumnIndex("meditation_start")));
            item.setTimestampEnd(cursor.getLong(cursor.getColumnIndex("meditation_end")));
            item.setRatingMindfulness(cursor.getFloat(cursor.getColumnIndex("mindfulness_rating")));
            item.setRatingConcentration(cursor.getFloat(cursor.getColumnIndex("concentration_rating")));
            item.setComment(cursor.getString(cursor.getColumnIndex("comment")));

            return item;
        }

        /**
         * Throws IllegalArgumentException when no row matches; the cursor is closed on both paths
         * before returning or throwing.
         */
        public static HistoryItem getSingleItem(Context context, long itemId) {
            final Uri itemUri = Uri.withAppendedPath(DatabaseContract.History.CONTENT_URI, String.valueOf(itemId));
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(itemUri, null, null, null, null);
            HistoryItem item;
            if (cursor != null && cursor.moveToFirst()) {
                item = readItemFromCursor(cursor);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                throw new IllegalArgumentException("there is no fucking item with such id");
            }
            return item;
        }

        public static HistoryItem getOldestItemInDb(Context context) {
            Uri historyQueryUri = DatabaseContract.History.CONTENT_URI;
            // Ascending start puts the oldest session first; the LIMIT 1 appended to the sort
            // string asks for that row alone.
            final String sortOrder = "meditation_start ASC LIMIT 1";
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(historyQueryUri, null, null, null, sortOrder);
            HistoryItem item;
            if (cursor != null && cursor.moveToFirst()) {
                item = readItemFromCursor(cursor);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // An empty table ends here, so callers must catch this or know that at least one
                // session exists.
                throw new IllegalArgumentException("DataBase is empty can't get first element");
            }
            return item;
        }

        public static void insertItemToDatabase(Context context, HistoryItem item) {
            final ContentValues values = itemToContentValue(item);
            // The Uri of the new row returned by the content resolver is discarded, so the item's
            // id stays as it was.
            context.getContentResolver().insert(DatabaseContract.History.CONTENT_URI, values);

        }

        public static void editItemInDatabase(Context context, HistoryItem item) {
            final ContentValues values = itemToContentValue(item);
            final Uri itemUri = Uri.withAppendedPath(DatabaseContract.History.CONTENT_URI, String.valueOf(item.getId()));
            ContentResolver resolver = context.getContentResolver();
            resolver.update(itemUri, values, null, null);
        }

        public static void deleteItemInDatabase(Context context, long itemId) {
            final Uri itemUri = Uri.withAppendedPath(DatabaseContract.History.CONTENT_URI, String.valueOf(itemId));
            // The selection repeats the id already carried in the Uri's last segment.
            final String selection = "_id = " + itemUri.getLastPathSegment();
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(itemUri, selection, null);
        }

        public static ContentValues itemToContentValue(HistoryItem item) {
            // No id is put; edit and delete address the row through the Uri instead.
            final ContentValues values = new ContentValues();
            values.put("meditation_duration", item.getDuration());
            values.put("meditation_start", item.getTimestampStart());
            values.put("meditation_end", item.getTimestampEnd());
            values.put("mindfulness_rating", item.getRatingMindfulness());
            values.put("concentration_rating", item.getRatingConcentration());
            values.put("comment", item.getComment());
            return values;
        }

    }

}
