/*
 * Robolectric tests for ActivityMeditationEnd and TrophyCheckWorker. open builds the end screen
 * from the intent ActivityMeditationEnd.start queues; the tests then save or leave, and read back
 * the stored history through the content resolver and the trophies through Trophy.load. Before
 * each test, startWorkManager installs a WorkManager running on one background thread.
 * runTrophyChecks polls the work tagged with the worker's class name while idling the main looper,
 * so main-thread steps of the work can run. Session times come from lastYear, so the results do
 * not depend on the day the tests run.
 */
package com.norvelio.meditationapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.tutorials.ActivityTutorialMeditationTypes;
import com.norvelio.meditationapp.workers.TrophyCheckWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.session.data.MeditationSession;
import app.session.data.Trophy;

/**
 * The end screen as the timer service opens it, and the trophy check its save enqueues.
 */
@RunWith(RobolectricTestRunner.class)
public class MeditationEndTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow counts the notifications the trophy checks post.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * A single thread, so work requests run one at a time and off the main looper that the test
     * idles.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    /**
     * Holds only the last screen open built; tearDown destroys that one.
     */
    private ActivityController<ActivityMeditationEnd> end;

    @Before
    public void startWorkManager() {
        // What the manifest's startup provider does on a device.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(background).setTaskExecutor(background).build();
        // setDelegate makes WorkManager.getInstance return this instance, with its task executor
        // on the same background thread.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(background)));
    }

    @After
    public void tearDown() {
        if (end != null) end.pause().stop().destroy();
        // Cleared so the next test installs its own WorkManager instead of one bound to an
        // executor that has been shut down.
        WorkManagerImpl.setDelegate(null);
        background.shutdown();
    }

    private List<WorkInfo> trophyChecks() throws Exception {
        // A request built with OneTimeWorkRequest.from is tagged with the worker's class name, so
        // this finds every trophy check however it was enqueued; get blocks until the list is
        // ready.
        return WorkManager.getInstance(app).getWorkInfosByTag(TrophyCheckWorker.class.getName()).get();
    }

    /** Waits for the enqueued trophy checks, running their main-thread steps meanwhile. */
    private void runTrophyChecks() throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds; if the work is still running after that,
        // the method returns anyway and the later assertions fail.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            // An empty list counts as finished, so the method returns at once when nothing was
            // enqueued.
            boolean finished = true;
            for (WorkInfo info : trophyChecks()) finished &= info.getState().isFinished();
            if (finished) return;
            Thread.sleep(10);
        }
    }

    /** Noon of a day last year, away from the dates and hours that have trophies of their own. */
    private static long lastYear(int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        // Moves back one year, then sets the date and hour in that year; set leaves the
        // milliseconds of the current instant in place. For example, lastYear(JUNE, 15, 12) run in
        // 2025 gives 15 June 2024, 12:00:00 local time.
        calendar.set(calendar.get(Calendar.YEAR), month, day, hour, 0, 0);
        return calendar.getTimeInMillis();
    }

    private ActivityMeditationEnd open(long duration, long start) {
        // start queues an intent on the application; building the screen from that intent gives it
        // the duration, start and end extras that start puts in.
        ActivityMeditationEnd.start(app, duration, start, start + duration);
        end = Robolectric.buildActivity(ActivityMeditationEnd.class, shadowOf(app).getNextStartedActivity()).setup();
        return end.get();
    }

    private List<MeditationSession> history() {
        // Reads every history row and turns the cursor into sessions.
        return MeditationSession.MeditationSessionDao.listFromCursor(app.getContentResolver()
                .query(DatabaseContract.History.CONTENT_URI, null, null, null, null));
    }

    private List<Integer> unlocked() {
        List<Integer> ids = new ArrayList<>();
        // Trophy ids 1 to 22 are checked in ascending order, so the result compares directly with
        // List.of.
        for (int id = 1; id <= 22; id++) {
            if (Trophy.load(app, id).isUnlocked()) ids.add(id);
        }
        return ids;
    }

    @Test
    public void saveStoresOneSessionAndChecksTheTrophies() throws Exception {
        long start = lastYear(Calendar.JUNE, 15, 12);
        // 600000 ms is ten minutes, which the duration text shows as "10:00".
        ActivityMeditationEnd screen = open(600000, start);
        assertEquals("10:00", ((TextView) screen.findViewById(R.id.durationText)).getText().toString());
        ((RatingBar) screen.findViewById(R.id.mindfulnessRatingBar)).setRating(3.5f);
        assertEquals("3.5", ((TextView) screen.findViewById(R.id.mindfulnessValue)).getText().toString());
        ((EditText) screen.findViewById(R.id.commentEditText)).setText("calm");
        screen.findViewById(R.id.saveButton).performClick();
        // Saving enqueues a trophy check, so the stored trophies and notifications are read only
        // after the check has finished.
        runTrophyChecks();

        assertTrue(screen.isFinishing());
        List<MeditationSession> saved = history();
        assertEquals(1, saved.size());
        assertEquals(600000, saved.get(0).getDuration());
        assertEquals(start, saved.get(0).getStartTime());
        assertEquals(3.5f, saved.get(0).getMindfulnessRating(), 0);
        assertEquals("calm", saved.get(0).getComment());
        // First contact and the 10-minute session
        assertEquals(List.of(1, 7), unlocked());
        // One notification for each of the two trophies just unlocked.
        assertEquals(2, shadowOf(notifications).size());
    }

    @Test
    public void quitAndBackLeaveWithoutSaving() throws Exception {
        ActivityMeditationEnd screen = open(600000, lastYear(Calendar.JUNE, 15, 12));
        // Ticking the box turns the save button into "Quit", which closes the screen without
        // storing anything.
        screen.findViewById(R.id.checkBox).performClick();
        Button save = screen.findViewById(R.id.saveButton);
        assertEquals("Quit", save.getText().toString());
        save.performClick();
        assertTrue(screen.isFinishing());

        screen = open(600000, lastYear(Calendar.JUNE, 15, 12));
        // Back only opens a confirmation dialog; the screen stays open until its positive button
        // is pressed.
        screen.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(0, history().size());
        // Neither way of leaving stores a row or enqueues a trophy check.
        assertEquals(0, trophyChecks().size());

        // The tutorial button starts the meditation-types tutorial, which is built from that
        // intent so its title can be checked.
        screen.findViewById(R.id.tutorialButton).performClick();
        Intent tutorial = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityTutorialMeditationTypes.class.getName(), tutorial.getComponent().getClassName());
        ActivityTutorialMeditationTypes types = Robolectric.buildActivity(ActivityTutorialMeditationTypes.class, tutorial).setup().get();
        assertEquals("Meditation types", types.getSupportActionBar().getTitle().toString());
        types.finish();
    }

    @Test
    public void workerUnlocksWhatTheHistoryEarnedAndNotifiesEachOnce() throws Exception {
        // Ten 25-minute sessions at noon on 1 to 10 March of last year give ten sessions on
        // consecutive days, each longer than 20 minutes.
        for (int day = 1; day <= 10; day++) {
            MeditationSession session = MeditationSession.MeditationSessionDao.create(lastYear(Calendar.MARCH, day, 12));
            session.setDuration(25 * 60000);
            MeditationSession.MeditationSessionDao.insert(app, session);
        }
        // A 5-minute session at 07:00 on 1 January of last year.
        MeditationSession newYear = MeditationSession.MeditationSessionDao.create(lastYear(Calendar.JANUARY, 1, 7));
        newYear.setDuration(5 * 60000);
        MeditationSession.MeditationSessionDao.insert(app, newYear);

        // The worker is enqueued directly, so the trophies come only from the rows inserted above.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(TrophyCheckWorker.class));
        runTrophyChecks();
        // first contact, 7 days in a row, 10 and 20 minutes, 10 sessions, New Year, before 08:00
        assertEquals(List.of(1, 3, 7, 8, 15, 19, 22), unlocked());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        Set<String> texts = new HashSet<>();
        // Collecting the texts in a set makes the count of 7 mean seven notifications with
        // different texts.
        for (Notification notification : shown) texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(7, texts.size());
        assertTrue(texts.contains("7 days in a row"));
        // Tapping a trophy notification opens ActivityMain with the byNotification extra, the one
        // MainScreenTest sends to reach the trophies tab.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.norvelio.meditationapp.activities.ActivityMain", tap.getComponent().getClassName());
        assertTrue(tap.hasExtra("byNotification"));

        // A second check with the same history posts nothing, so the notification count stays at
        // 7.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(TrophyCheckWorker.class));
        runTrophyChecks();
        assertEquals(7, shadowOf(notifications).getAllNotifications().size());
    }
}
