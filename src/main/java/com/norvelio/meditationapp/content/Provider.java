/*
 * Exposes four SQLite tables (History, Meditations, Trophies and Reminders) through a
 * ContentProvider backed by the inner DatabaseHelper. Every call first maps the URI to a code with
 * URI_MATCHER. query accepts table and row URIs, insert accepts only table URIs, and delete and
 * update accept only row URIs; anything else throws. For row URIs of tables with an _id,
 * rowSelection and rowSelectionArgs add the id from the path to the caller's filter before the
 * switch runs. Each write notifies content observers, so cursors registered in query can reload.
 */
package com.norvelio.meditationapp.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.norvelio.meditationapp.R;

import app.session.data.TimerPreset;
import app.session.data.Trophy;

/**
 * Defines app's ContentProvider
 */
public class Provider extends ContentProvider {

    /**
     * Created in onCreate. The helper opens the file only on the first getReadableDatabase or
     * getWritableDatabase call, which is also when the schema is built or upgraded.
     */
    private DatabaseHelper dbHelper;
    /**
     * -5 is the code match returns for a URI that fits no rule, and it falls into every switch's
     * default branch and throws. Odd codes are whole tables and even codes are single rows, where
     * # matches only a numeric last segment.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(-5);

    static {
        // The path names here are the same strings used as SQLite table names in the switches
        // below.
        URI_MATCHER.addURI("com.norvelio.meditationapp", "History", 1);
        URI_MATCHER.addURI("com.norvelio.meditationapp", "History/#", 2);
        URI_MATCHER.addURI("com.norvelio.meditationapp", "Meditations", 3);
        URI_MATCHER.addURI("com.norvelio.meditationapp", "Meditations/#", 4);
        URI_MATCHER.addURI("com.norvelio.meditationapp", "Trophies", 5);
        URI_MATCHER.addURI("com.norvelio.meditationapp", "Trophies/#", 6);
        URI_MATCHER.addURI("com.norvelio.meditationapp", "Reminders", 7);
        URI_MATCHER.addURI("com.norvelio.meditationapp", "Reminders/#", 8);
    }

    @Override
    public boolean onCreate() {
        // No database file is opened here, so schema errors first appear on the first query or
        // write.
        dbHelper = new DatabaseHelper(getContext());
        Log.e("provider", "db was crated");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        int code = URI_MATCHER.match(uri);
        // For a row URI, the filter becomes the caller's selection ANDed with _id = ?, and the
        // last path segment goes at the end of the arguments. For example, Reminders/7 with a null
        // selection gives "_id = ?" and args ["7"].
        selection = rowSelection(code, selection);
        selectionArgs = rowSelectionArgs(code, uri, selectionArgs);
        // All eight cases run the same query on the table named by the path. Row cases already
        // carry the id filter, except Trophies/#, which passes the caller's selection unchanged.
        switch (code) {
            case 1: {
                //"History"
                cursor = dbHelper.getReadableDatabase().query("History", projection, selection, selectionArgs, null, null, sortOrder);
                // Registers the requested URI on the cursor so that later notifyChange calls from
                // the write methods can signal its holder to reload.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            case 2: {
                //"History/#"
                cursor = dbHelper.getReadableDatabase().query("History", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            case 3: {
                //Meditations
                cursor = dbHelper.getReadableDatabase().query("Meditations", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            case 4: {
                //Meditations/#
                cursor = dbHelper.getReadableDatabase().query("Meditations", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            case 5: {
                //Trophies
                cursor = dbHelper.getReadableDatabase().query("Trophies", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            case 6: {
                //Trophies/#
                cursor = dbHelper.getReadableDatabase().query("Trophies", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            case 7: {
                //Reminders
                cursor = dbHelper.getReadableDatabase().query("Reminders", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            case 8: {
                //Reminders/#
                cursor = dbHelper.getReadableDatabase().query("Reminders", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            default: {
                throw new RuntimeException("Cant match Uri " + uri);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        // Only table URIs are accepted; row URIs and unmatched ones throw. SQLiteDatabase.insert
        // returns -1 on failure instead of throwing, and that value is still appended, giving a
        // URI ending in /-1.
        switch (URI_MATCHER.match(uri)) {
            case 1: {
                //"History"
                id = dbHelper.getWritableDatabase().insert("History", null, values);
                // Observers of the table URI are told before the new row's URI is returned.
                getContext().getContentResolver().notifyChange(uri, null);
                // The id is the AUTOINCREMENT _id for History, Meditations and Reminders. Trophies
                // declares no key, so its id is SQLite's internal rowid.
                return Uri.withAppendedPath(DatabaseContract.History.CONTENT_URI, String.valueOf(id));
            }
            case 3: {
                //"Meditations"
                id = dbHelper.getWritableDatabase().insert("Meditations", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(DatabaseContract.MeditationPreset.CONTENT_URI, String.valueOf(id));
            }
            case 5: {
                //"Trophies"
                id = dbHelper.getWritableDatabase().insert("Trophies", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(DatabaseContract.Trophies.CONTENT_URI, String.valueOf(id));
            }
            case 7: {
                //"Reminders"
                id = dbHelper.getWritableDatabase().insert("Reminders", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(DatabaseContract.Reminders.CONTENT_URI, String.valueOf(id));
            }
            default: {
                throw new RuntimeException("Cant match Uri " + uri);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted;
        int code = URI_MATCHER.match(uri);
        selection = rowSelection(code, selection);
        selectionArgs = rowSelectionArgs(code, uri, selectionArgs);
        // Only single-row URIs are accepted, and table URIs throw. The id in the path joins the
        // caller's selection.
        switch (code) {
            case 2: {
                //"History/#"
                rowsDeleted = dbHelper.getWritableDatabase().delete("History", selection, selectionArgs);
                // Notifies the table URI, not the row URI that was passed in.
                getContext().getContentResolver().notifyChange(DatabaseContract.History.CONTENT_URI, null);
                break;
            }
            case 4: {
                //Meditations/#
                rowsDeleted = dbHelper.getWritableDatabase().delete("Meditations", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(DatabaseContract.MeditationPreset.CONTENT_URI, null);
                break;
            }
            // The number in this path is not applied, so the caller's selection alone picks the
            // rows. Callers must pass something like trophyId = ? to touch a single trophy,
            // because a null selection matches every row.
            case 6: {
                //Trophies/#
                rowsDeleted = dbHelper.getWritableDatabase().delete("Trophies", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(DatabaseContract.Trophies.CONTENT_URI, null);
                break;
            }
            case 8: {
                //Reminders/#
                rowsDeleted = dbHelper.getWritableDatabase().delete("Reminders", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(DatabaseContract.Reminders.CONTENT_URI, null);
                break;
            }
            default: {
                throw new RuntimeException("Cant match Uri " + uri);
            }
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateRows;
        int code = URI_MATCHER.match(uri);
        selection = rowSelection(code, selection);
        selectionArgs = rowSelectionArgs(code, uri, selectionArgs);
        // Same rule as delete: only single-row URIs pass, and the id in the path joins the
        // caller's selection.
        switch (code) {
            case 2: {
                //"History/#"
                updateRows = dbHelper.getWritableDatabase().update("History", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(DatabaseContract.History.CONTENT_URI, null);
                break;
            }
            case 4: {
                //Meditations/#
                updateRows = dbHelper.getWritableDatabase().update("Meditations", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(DatabaseContract.MeditationPreset.CONTENT_URI, null);
                break;
            }
            case 6: {
                //Trophies/#
                updateRows = dbHelper.getWritableDatabase().update("Trophies", values, selection, selectionArgs);
                // As in delete, only the caller's selection limits which trophy rows change.
                getContext().getContentResolver().notifyChange(DatabaseContract.Trophies.CONTENT_URI, null);
                break;
            }
            case 8: {
                //Reminders/#
                updateRows = dbHelper.getWritableDatabase().update("Reminders", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(DatabaseContract.Reminders.CONTENT_URI, null);
                break;
            }
            default: {
                throw new RuntimeException("Cant match Uri " + uri);
            }
        }
        return updateRows;
    }

    /**
     * Row URIs of the tables with an _id column (History/#, Meditations/#, Reminders/#) add the
     * id of the path to the selection. Trophies has no _id, so its row URI keeps the caller's
     * selection alone.
     */
    private static String rowSelection(int code, String selection) {
        // With the selection "_id = ?" that AlarmRepository sends, this yields "(_id = ?) AND (_id
        // = ?)", matched by two copies of the id in the arguments.
        return isRowUri(code) ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] rowSelectionArgs(int code, Uri uri, String[] selectionArgs) {
        // The path id goes last, in the position of the placeholder added by rowSelection. #
        // guarantees it is all digits.
        return isRowUri(code) ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }

    private static boolean isRowUri(int code) {
        // Table codes and the no-match code -5 return false, so those URIs keep the caller's
        // filter untouched.
        return code == 2 || code == 4 || code == 8;
    }

    /**
     * A non-static inner class. context is kept to read the string resources used when seeding
     * default rows.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        private Context context;

        public DatabaseHelper(Context context) {
            // Version 2 is the schema onCreate writes directly. A file still at version 1 goes
            // through onUpgrade instead. A null factory means the default cursor factory.
            super(context, "meditation.db", null, 2);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //Create table's scheme
            db.execSQL(SQL_CREATE_HISTORY_TABLE);
            // Meditations is created with signature_color, signature_icon and position_in_list
            // already present, so fresh installs never run the version 2 ALTER statements.
            db.execSQL(SQL_CREATE_MEDITATION_TABLE);
            db.execSQL(SQL_CREATE_TROPHY_TABLE);
            db.execSQL(SQL_CREATE_REMINDER_TABLE);

            //Insert default data
            db.beginTransaction();
            // Seed rows for both tables are written in one transaction, which is marked successful
            // only after both insert methods return.
            insertDefaultMeditations(db);
            insertDefaultTrophies(db);
            db.setTransactionSuccessful();

            db.endTransaction();
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            // Keeps the file in rollback-journal mode rather than write-ahead logging. onConfigure
            // runs on each open, before onCreate or onUpgrade.
            db.disableWriteAheadLogging();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Steps one version at a time, so each case upgrades from the version just before it.
            // For a file at version 1 and newVersion 2, oldVersion becomes 2 and only case 2 runs.
            // A later schema needs its own case here and a higher number in the constructor.
            while (oldVersion < newVersion) {
                oldVersion++;
                switch (oldVersion) {
                    //Update database to version 2
                    case 2:
                        db.beginTransaction();
                        // SQLite gives existing rows the DEFAULT of each added column, so every
                        // old preset ends up with signature_color 1003, signature_icon 2001 and
                        // position_in_list 1.
                        db.execSQL(SQL_UPDATE_MEDITATION_TABLE_VERSION_2_STEP_1);
                        db.execSQL(SQL_UPDATE_MEDITATION_TABLE_VERSION_2_STEP_2);
                        db.execSQL(SQL_UPDATE_MEDITATION_TABLE_VERSION_2_STEP_3);
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        break;
                }

            }
        }

        /**
         * Method inserts default timer presets
         *
         * @param db - Db
         */
        private void insertDefaultMeditations(SQLiteDatabase db) {

            //Morning
            TimerPreset morningTimerPreset = new TimerPreset();
            // Times are in milliseconds: 600000 is a 10-minute session with a 5000 ms (5 s)
            // preparation.
            morningTimerPreset.setName(context.getString(R.string.meditation_name_morning));
            morningTimerPreset.setDuration(600000L);
            morningTimerPreset.setPreparation(5000L);
            morningTimerPreset.setSoundType(Contract.SOUND_TYPE_BELLS);
            morningTimerPreset.setBellStartEnabled(true);
            morningTimerPreset.setBellEndEnabled(true);
            morningTimerPreset.setSignatureColor(1003);
            morningTimerPreset.setSignatureIcon(2005);

            //Evening
            TimerPreset eveningTimerPreset = new TimerPreset();
            eveningTimerPreset.setName(context.getString(R.string.meditation_name_evening));
            // 900000 ms is 15 minutes. This preset uses the night music track and calls no bell
            // setters, so its bell fields keep whatever TimerPreset starts with.
            eveningTimerPreset.setDuration(900000L);
            eveningTimerPreset.setPreparation(5000L);
            eveningTimerPreset.setSoundType(Contract.SOUND_TYPE_MUSIC);
            eveningTimerPreset.setMusicSound(Contract.SOUND_MUSIC_NIGHT);
            eveningTimerPreset.setSignatureColor(1005);
            eveningTimerPreset.setSignatureIcon(2003);


            // Morning is inserted first, so in a new table it gets _id 1 and Evening gets _id 2.
            db.insert("Meditations", null, TimerPreset.TimerPresetDao.toContentValues(morningTimerPreset));
            db.insert("Meditations", null, TimerPreset.TimerPresetDao.toContentValues(eveningTimerPreset));
        }

        /**
         * Insert default information about trophies to db
         *
         * @param db - Db
         */
        private void insertDefaultTrophies(SQLiteDatabase db) {
            // Inserts 22 rows, one for each trophy id from 1 to 22, with 19 to 22 placed right
            // after 2. The table has no unique constraint, so running this twice would duplicate
            // every row.
            db.insert("Trophies", null, Trophy.toContentValues(1));
            db.insert("Trophies", null, Trophy.toContentValues(2));
            db.insert("Trophies", null, Trophy.toContentValues(19));
            db.insert("Trophies", null, Trophy.toContentValues(20));
            db.insert("Trophies", null, Trophy.toContentValues(21));
            db.insert("Trophies", null, Trophy.toContentValues(22));
            db.insert("Trophies", null, Trophy.toContentValues(3));
            db.insert("Trophies", null, Trophy.toContentValues(4));
            db.insert("Trophies", null, Trophy.toContentValues(5));
            db.insert("Trophies", null, Trophy.toContentValues(6));
            db.insert("Trophies", null, Trophy.toContentValues(7));
            db.insert("Trophies", null, Trophy.toContentValues(8));
            db.insert("Trophies", null, Trophy.toContentValues(9));
            db.insert("Trophies", null, Trophy.toContentValues(10));
            db.insert("Trophies", null, Trophy.toContentValues(11));
            db.insert("Trophies", null, Trophy.toContentValues(12));
            db.insert("Trophies", null, Trophy.toContentValues(13));
            db.insert("Trophies", null, Trophy.toContentValues(14));
            db.insert("Trophies", null, Trophy.toContentValues(15));
            db.insert("Trophies", null, Trophy.toContentValues(16));
            db.insert("Trophies", null, Trophy.toContentValues(17));
            db.insert("Trophies", null, Trophy.toContentValues(18));
        }

        private static final String SQL_CREATE_HISTORY_TABLE =
                "CREATE TABLE History (_id INTEGER PRIMARY KEY AUTOINCREMENT, meditation_start INTEGER, meditation_end INTEGER, meditation_duration INTEGER, mindfulness_rating REAL, concentration_rating REAL, comment TEXT )";

        /**
         * No primary key or unique column exists; rows are found by trophyId through the caller's
         * selection.
         */
        private static final String SQL_CREATE_TROPHY_TABLE =
                "CREATE TABLE Trophies (trophyId INTEGER, is_achieved INTEGER )";

        /**
         * alarmDays holds seven 0/1 flags separated by slashes, in the format
         * AlarmSchedule.AlarmRepository writes and parses.
         */
        private static final String SQL_CREATE_REMINDER_TABLE =
                "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, isEnabled INTEGER, hour INTEGER, minute INTEGER, alarmDays TEXT)";

        private static final String SQL_CREATE_MEDITATION_TABLE =
                "CREATE TABLE Meditations (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, duration INTEGER, preparation INTEGER, sound_type INTEGER, is_bell_start INTEGER, bell_start_sound INTEGER, is_bell_end INTEGER, bell_end_sound INTEGER, is_bell_interval INTEGER, bell_interval_time INTEGER, bell_interval_sound INTEGER, metronome_sound INTEGER, metronome_bpm INTEGER, music_sound INTEGER, position_in_list INTEGER, signature_color INTEGER, signature_icon INTEGER )";

        /**
         * Runs only from onUpgrade on version 1 files. ADD COLUMN fails if the column already
         * exists, which is why fresh installs skip these.
         */
        private static final String SQL_UPDATE_MEDITATION_TABLE_VERSION_2_STEP_1 =
                "ALTER TABLE Meditations ADD COLUMN signature_color INTEGER DEFAULT 1003";
        private static final String SQL_UPDATE_MEDITATION_TABLE_VERSION_2_STEP_2 =
                "ALTER TABLE Meditations ADD COLUMN signature_icon INTEGER DEFAULT 2001";
        private static final String SQL_UPDATE_MEDITATION_TABLE_VERSION_2_STEP_3 =
                "ALTER TABLE Meditations ADD COLUMN position_in_list INTEGER DEFAULT 1";
    }


}
