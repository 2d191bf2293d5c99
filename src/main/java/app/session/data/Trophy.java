/*
 * Reads and writes trophy rows through the content resolver and maps trophy ids to their string
 * and icon resources. fromCursor turns any query result into Trophy objects. load wraps it for a
 * single id with a locked default, and markUnlocked sets the flag for one id. Awards.update
 * combines them: it reads the state first and writes only when the user is premium and the trophy
 * is still locked.
 */
package app.session.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norvelio.meditationapp.R;
import billing.BillingManager;
import com.norvelio.meditationapp.content.DatabaseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the Trophies table: a trophy id (1-22) and whether it is unlocked. Names and icons
 * are looked up from the id.
 */
public class Trophy {
    /**
     * Indexed by id minus one: id 1 gives trophy_name_1 and id 22 the last entry. An id of 0 or
     * above 22 throws ArrayIndexOutOfBoundsException in getName and getIconResId.
     */
    private static final int[] NAMES = {R.string.trophy_name_1, R.string.trophy_name_2, R.string.trophy_name_3,
            R.string.trophy_name_4, R.string.trophy_name_5, R.string.trophy_name_6, R.string.trophy_name_7,
            R.string.trophy_name_8, R.string.trophy_name_9, R.string.trophy_name_10, R.string.trophy_name_11,
            R.string.trophy_name_12, R.string.trophy_name_13, R.string.trophy_name_14, R.string.trophy_name_15,
            R.string.trophy_name_16, R.string.trophy_name_17, R.string.trophy_name_18, R.string.trophy_name_19,
            R.string.trophy_name_20, R.string.trophy_name_21, R.string.trophy_name_22};
    /**
     * Kept in the same order as NAMES, so one id selects a matching name and icon.
     */
    private static final int[] ICONS = {R.drawable.ic_trophy_1, R.drawable.ic_trophy_2, R.drawable.ic_trophy_3,
            R.drawable.ic_trophy_4, R.drawable.ic_trophy_5, R.drawable.ic_trophy_6, R.drawable.ic_trophy_7,
            R.drawable.ic_trophy_8, R.drawable.ic_trophy_9, R.drawable.ic_trophy_10, R.drawable.ic_trophy_11,
            R.drawable.ic_trophy_12, R.drawable.ic_trophy_13, R.drawable.ic_trophy_14, R.drawable.ic_trophy_15,
            R.drawable.ic_trophy_16, R.drawable.ic_trophy_17, R.drawable.ic_trophy_18, R.drawable.ic_trophy_19,
            R.drawable.ic_trophy_20, R.drawable.ic_trophy_21, R.drawable.ic_trophy_22};

    private final int id;
    private final boolean unlocked;

    public Trophy(int id, boolean unlocked) {
        this.id = id;
        this.unlocked = unlocked;
    }

    public int getId() {
        return id;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public static String getName(Context context, int id) {
        return context.getString(NAMES[id - 1]);
    }

    public static int getIconResId(int id) {
        return ICONS[id - 1];
    }

    /**
     * The row a new database holds for a trophy: locked.
     */
    public static ContentValues toContentValues(int id) {
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.Trophies.TROPHY_ID, id);
        // 0 means locked; fromCursor reads only 1 as unlocked.
        values.put(DatabaseContract.Trophies.IS_ACHIEVED, 0);
        return values;
    }

    public static List<Trophy> fromCursor(Cursor cursor) {
        List<Trophy> trophies = new ArrayList<>();
        // A null cursor or one with no rows gives an empty list; the cursor is left open for the
        // caller.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Only a stored 1 counts as unlocked; any other value reads as locked.
                trophies.add(new Trophy(cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Trophies.TROPHY_ID)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Trophies.IS_ACHIEVED)) == 1));
            } while (cursor.moveToNext());
        }
        return trophies;
    }

    /**
     * The stored state of one trophy; a trophy without a row counts as locked.
     */
    public static Trophy load(Context context, int id) {
        // The id goes in as a bound selection argument rather than into the SQL text.
        Cursor cursor = context.getContentResolver().query(DatabaseContract.Trophies.CONTENT_URI, null,
                DatabaseContract.Trophies.TROPHY_ID + " = ?", new String[]{String.valueOf(id)}, null);
        List<Trophy> trophies = fromCursor(cursor);
        // Closed here because fromCursor leaves cursors open.
        if (cursor != null) {
            cursor.close();
        }
        // When there are several rows for one id, the first one returned wins.
        return trophies.isEmpty() ? new Trophy(id, false) : trophies.get(0);
    }

    public static void markUnlocked(Context context, int id) {
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.Trophies.IS_ACHIEVED, 1);
        Uri uri = Uri.withAppendedPath(DatabaseContract.Trophies.CONTENT_URI, String.valueOf(id));
        // The id appears both in the URI path and in the selection. Marking an already unlocked
        // trophy writes the same value again.
        context.getContentResolver().update(uri, values, DatabaseContract.Trophies.TROPHY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Trophies that follow the premium state rather than the history.
     */
    public static final class Awards {
        /**
         * Unlocks the trophy once the user is premium (trophy 2, as the trophies tab does).
         */
        public static void update(Context context, int id) {
            // Reading first spares a database write when the trophy is already unlocked. For a
            // free user the check stops at isPremium, so nothing is read or written.
            if (BillingManager.isPremium() && !load(context, id).isUnlocked()) {
                markUnlocked(context, id);
            }
        }
    }
}
