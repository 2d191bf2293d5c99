/*
 * Runs the Drive backup screen against a local Drive server that each test starts in a temporary
 * folder, pointing the app at it through the drive.rootUrl system property. open builds the screen
 * and answers its sign-in request by running the sign-in activity it asks for and handing that
 * activity's result back, so every test is signed in before it taps a button. finish checks that
 * the progress bar showed, waits for the screen to finish and returns the last toast, which is how
 * the tests read the outcome. stopServer clears the property so no later test reaches a stopped
 * server.
 */
package com.norvelio.meditationapp.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.reminder.AlarmSchedule;
import com.norvelio.meditationapp.reminder.RemindersTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.fragments.TabHost;
import localdrive.LocalDriveServer;

/**
 * Backup to and restore from Drive, with the local Drive server stand-in as Google's server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupDriveTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalDriveServer server;

    private void startServer(long quotaBytes) throws Exception {
        // The quota in bytes decides whether uploads are accepted: Long.MAX_VALUE takes any file,
        // 0 refuses every upload.
        server = LocalDriveServer.start(folder.newFolder(), 0, quotaBytes);
        System.setProperty("drive.rootUrl", server.getRootUrl());
    }

    @After
    public void stopServer() {
        // server stays null when a test never started one, so it is only stopped when set.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("drive.rootUrl");
    }

    /** Opens the screen; the stand-in's sign-in screen answers its sign-in request. */
    private ActivityController<BackupDriveActivity> open() {
        ActivityController<BackupDriveActivity> controller = Robolectric.buildActivity(BackupDriveActivity.class).setup();
        // The screen asks for sign-in with startActivityForResult as soon as it is set up; this
        // reads that request.
        Intent signIn = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        // Returns the sign-in activity's result code and data as if it had finished, then idles so
        // the screen reacts to the signed-in account.
        shadowOf(controller.get()).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Waits until the screen closes with its message after the progress showed. */
    private String finish(ActivityController<BackupDriveActivity> controller) throws InterruptedException {
        BackupDriveActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarDrive).getVisibility());
        // The backup or restore ends with the screen finishing, so the test waits on isFinishing
        // instead of a fixed delay.
        TabHost.waitFor(activity::isFinishing);
        // Destroying before the toast is read leaves no live screen after each call.
        controller.destroy();
        return ShadowToast.getTextOfLatestToast();
    }

    private String backUp() throws InterruptedException {
        ActivityController<BackupDriveActivity> controller = open();
        controller.get().findViewById(R.id.btnBackup).performClick();
        return finish(controller);
    }

    private List<String> historyComments() {
        List<String> comments = new ArrayList<>();
        // Querying with all nulls returns every history row; try-with-resources closes the cursor
        // when the loop ends or throws.
        try (Cursor cursor = app.getContentResolver().query(DatabaseContract.History.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                comments.add(cursor.getString(cursor.getColumnIndex("comment")));
            }
        }
        return comments;
    }

    /**
     * Inserts a history row holding only a comment and returns its row URI, which the restore test
     * later deletes.
     */
    private Uri addHistory(String comment) {
        ContentValues values = new ContentValues();
        values.put("comment", comment);
        return app.getContentResolver().insert(DatabaseContract.History.CONTENT_URI, values);
    }

    @Test
    public void backupUploadsTheDatabaseIntoItsFolderMadeOnce() throws Exception {
        startServer(Long.MAX_VALUE);
        addHistory("calm");
        assertEquals(app.getString(R.string.db_backup_success), backUp());
        // A second backup must add a second file while reusing the folder made by the first.
        assertEquals(app.getString(R.string.db_backup_success), backUp());

        List<JsonObject> folders = new ArrayList<>();
        List<JsonObject> backups = new ArrayList<>();
        for (JsonObject file : server.files()) {
            (file.get("mimeType").getAsString().equals("application/vnd.google-apps.folder") ? folders : backups).add(file);
        }
        assertEquals(1, folders.size());
        assertEquals(2, backups.size());
        JsonObject backup = backups.get(0);
        assertEquals("meditation.db", backup.get("name").getAsString());
        // The backup's first parent is the folder, and its bytes equal the local database file,
        // which did not change between the two backups.
        assertEquals(folders.get(0).get("id"), backup.getAsJsonArray("parents").get(0));
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("meditation.db").toPath()),
                Files.readAllBytes(server.contentOf(backup.get("id").getAsString()).toPath()));
    }

    @Test
    public void uploadTheServerRefusesOrAServerOutOfReachGivesTheFailureMessage() throws Exception {
        startServer(0);
        // With a quota of 0 the upload is refused, so the failure toast shows and only one file
        // stays on the server.
        assertEquals(app.getString(R.string.db_backup_failed), backUp());
        assertEquals(1, server.files().size());
        // With the server stopped the second attempt cannot reach it; the toast is reset so the
        // assertion reads the new message, not the old one.
        server.stop();
        ShadowToast.reset();
        assertEquals(app.getString(R.string.db_backup_failed), backUp());
    }

    @Test
    public void restoreReplacesTheRowsTheAppShowsAndSetsTheRestoredReminders() throws Exception {
        // A WorkManager that runs work at once lets anything the restore queues finish before the
        // assertions.
        RemindersTest.startWorkManager(app);
        Uri kept = addHistory("kept in the backup");
        AlarmSchedule reminder = new AlarmSchedule();
        reminder.setAlarmId(Long.parseLong(AlarmSchedule.AlarmRepository.insert(app, reminder).getLastPathSegment()));
        // chosen.db copies the live database while it holds both the kept history row and the
        // reminder.
        File chosen = folder.newFile("chosen.db");
        Files.copy(app.getDatabasePath("meditation.db").toPath(), chosen.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Both rows are then deleted from the live database and a new row added, so only a real
        // restore can bring back the first two and drop the third.
        app.getContentResolver().delete(Uri.withAppendedPath(DatabaseContract.Reminders.CONTENT_URI, String.valueOf(reminder.getAlarmId())), null, null);
        app.getContentResolver().delete(kept, null, null);
        addHistory("made after the backup");

        ActivityController<BackupDriveActivity> controller = open();
        controller.get().findViewById(R.id.btnRestore).performClick();
        // Restore opens the document picker; the test answers it with a file URI to the copy.
        Intent picker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(controller.get()).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertEquals(app.getString(R.string.db_backup_success), finish(controller));

        // Afterwards the history holds only the row from the copy, and the history, trophies and
        // presets URIs were notified so lists showing them reload.
        assertEquals(List.of("kept in the backup"), historyComments());
        List<Uri> notified = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri uri : shadowOf(app.getContentResolver()).getNotifiedUris()) {
            notified.add(uri.uri);
        }
        assertTrue(notified.containsAll(List.of(DatabaseContract.History.CONTENT_URI, DatabaseContract.Trophies.CONTENT_URI,
                DatabaseContract.MeditationPreset.CONTENT_URI)));
        // The restored reminder gets its alarm back, and it is the only alarm set.
        assertEquals(List.of(reminder.getAlarmId()), RemindersTest.alarmIds(shadowOf(app.getSystemService(AlarmManager.class))));
    }
}
