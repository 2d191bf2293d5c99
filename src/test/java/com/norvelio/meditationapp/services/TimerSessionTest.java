/*
 * Drives whole meditation sessions under Robolectric. Each test builds a preset, starts the timer
 * service and the timer screen bound to it, then moves the main looper's clock forward in whole
 * seconds and checks the screen's texts, the sounds played and what the service does. Sound
 * loading is faked once per test so the shadow sound pool counts playbacks by raw resource. Every
 * media player created is collected so tests can count the ones playing. The service and screen
 * controllers sit in fields so tearDown can take down whatever a test left running, screen before
 * service.
 */
package com.norvelio.meditationapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMeditationEnd;
import com.norvelio.meditationapp.activities.ActivityTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.session.data.TimerPreset;
import app.sound.SoundManager;

/**
 * A session as the presets tab starts it: the foreground service, and the timer screen bound to it,
 * run on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of every media player created during the test, filled by the create listener set in
     * loadSounds; playing() counts over them.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Shadow of the SoundManager singleton's pool, kept so tests can ask how often each raw
     * resource was played.
     */
    private ShadowSoundPool sounds;
    /**
     * Both controllers stay null until start() or a test builds them, and a test that destroys one
     * itself sets it back to null, so tearDown skips it.
     */
    private ServiceController<TimerService> service;
    private ActivityController<ActivityTimer> timer;

    @Before
    public void loadSounds() {
        // The pool is a private field of the singleton, read by reflection so that its shadow can
        // be reached.
        SoundPool pool = ReflectionHelpers.getField(SoundManager.getInstance(), "soundPool");
        sounds = shadowOf(pool);
        // Each bell, metronome and clock sound the sessions use is reported to the pool as loaded
        // with success.
        for (int raw : new int[]{R.raw.bell_ring, R.raw.bell_ding, R.raw.bell_gong, R.raw.metronome, R.raw.clock}) {
            sounds.notifyResourceLoaded(raw, true);
        }
        // Every media source gets a 60000 ms duration and no preparation delay, so a player can
        // start as soon as it is asked to.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // The screen goes first, so it unbinds from a service that still exists.
        if (timer != null) timer.pause().stop().destroy();
        if (service != null) service.destroy();
    }

    /**
     * Builds the shared preset: 5000 ms of preparation, a 120000 ms session, start, interval and
     * end bells enabled with an interval time of 1 (one ding by the 60-second mark in the bell
     * test), and 60 bpm; only the sound type differs per test.
     */
    private static TimerPreset preset(int soundType) {
        TimerPreset preset = new TimerPreset();
        preset.setName("Evening");
        preset.setPreparation(5000);
        preset.setDuration(120000);
        preset.setSoundType(soundType);
        preset.setBellStartEnabled(true);
        preset.setBellStartSound(103);
        preset.setBellIntervalEnabled(true);
        preset.setBellIntervalTime(1);
        preset.setBellIntervalSound(104);
        preset.setBellEndEnabled(true);
        preset.setBellEndSound(117);
        preset.setMetronomeBpm(60);
        preset.setMetronomeSound(108);
        preset.setMusicSound(115);
        return preset;
    }

    /** Starts a preset as the presets tab does: the service, then the timer screen. */
    private void start(TimerPreset preset) {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        // The start is only recorded here; its intent is read back so the service controller is
        // built with the same extras.
        TimerService.start(tab, preset);
        Intent intent = shadowOf(app).getNextStartedService();
        // Likewise only recorded, and read back below to build the timer screen.
        ActivityTimer.openTimer(tab, preset, null);
        // Created but not yet started, so onStartCommand runs only once the screen exists.
        service = Robolectric.buildService(TimerService.class, intent).create();
        // Makes the screen's bindService connect to this very service instance through the binder
        // it returns.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TimerService.class), service.get().onBind(intent));
        // The screen is set up first: setting it up moves Robolectric's clock on.
        timer = Robolectric.buildActivity(ActivityTimer.class, shadowOf(tab).getNextStartedActivity()).setup();
        // Delivered last, so the session's clock starts after the screen's setup has moved time
        // on, and the tests can read 00:05 straight away.
        service.startCommand(0, 1);
        // Runs the posted work, including the bind connection, so the screen shows the session's
        // state before the first assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances Robolectric's clock by whole seconds, running every main-looper task that falls due
     * on the way.
     */
    private void seconds(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private View view(int id) {
        return timer.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Counts only collected players in the started state; paused or stopped ones don't count.
     */
    private int playing() {
        int count = 0;
        for (ShadowMediaPlayer player : players) {
            if (player.isReallyPlaying()) count++;
        }
        return count;
    }

    @Test
    public void bellSessionRunsFromPreparationToTheEndScreen() {
        start(preset(200));
        // The foreground notification's tap must lead back to the timer screen.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(ActivityTimer.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("00:05", text(R.id.tv_counter));
        assertEquals(View.VISIBLE, view(R.id.tv_startPrompt).getVisibility());

        // After the 5 s of preparation the session starts: the counter shows the full 02:00, the
        // prompt is gone and only the start bell has sounded.
        seconds(5);
        assertEquals("02:00", text(R.id.tv_counter));
        assertEquals(View.GONE, view(R.id.tv_startPrompt).getVisibility());
        assertTrue(sounds.wasResourcePlayed(R.raw.bell_ring));
        assertFalse(sounds.wasResourcePlayed(R.raw.bell_ding));
        // 60 s in: 01:00 is left and exactly one interval ding has played.
        seconds(60);
        assertEquals("01:00", text(R.id.tv_counter));
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.bell_ding).size());
        // At 120 s the end gong plays once.
        seconds(60);
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.bell_gong).size());
        // After 10 s of overtime the main counter stays at the session length, the extra time
        // counts up beside it and the finish button appears.
        seconds(10);
        assertEquals("02:00", text(R.id.tv_counter));
        assertEquals("+00:10", text(R.id.tv_extraTime));
        assertEquals(View.VISIBLE, view(R.id.btn_finish).getVisibility());

        // The extra-time checkbox is clicked before finishing, and the recorded duration below is
        // still 120000 ms, the preset's length.
        view(R.id.cb_logExtraTime).performClick();
        view(R.id.btn_finish).performClick();
        // Finishing closes the screen, stops the service and opens the end screen with the
        // duration and the start and end timestamps.
        assertTrue(timer.get().isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMeditationEnd.class.getName(), end.getComponent().getClassName());
        assertEquals(120000, end.getLongExtra("duration", 0));
        assertTrue(end.getLongExtra("timestampEnd", 0) >= end.getLongExtra("timestampStart", 0));
        assertTrue(end.getLongExtra("timestampStart", 0) > 0);
    }

    @Test
    public void pauseKeepsTheRemainingTimeAndStartsNoMusicBeforeTheMeditation() {
        start(preset(202));
        seconds(2);
        // Paused 2 s into the 5 s preparation, the counter stays at 00:03 through 30 paused
        // seconds.
        view(R.id.fab_pause).performClick();
        assertEquals(View.VISIBLE, view(R.id.tv_pausePrompt).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fab_close).getVisibility());
        seconds(30);
        assertEquals("00:03", text(R.id.tv_counter));
        // Resuming during preparation leaves no player playing; the one player starts only when
        // preparation ends 3 s later.
        view(R.id.fab_pause).performClick();
        assertEquals(0, playing());
        seconds(3);
        assertEquals("02:00", text(R.id.tv_counter));
        assertEquals(1, playing());

        seconds(10);
        // Back pauses the session instead of leaving it: the service reports paused, the player
        // stops, and 20 s later the counter still shows 01:50 (120 − 10).
        timer.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(service.get().isPaused());
        assertEquals(0, playing());
        seconds(20);
        assertEquals("01:50", text(R.id.tv_counter));
        // Resuming counts on from 01:50 and the player plays again.
        view(R.id.fab_pause).performClick();
        seconds(1);
        assertEquals("01:49", text(R.id.tv_counter));
        assertEquals(1, playing());

        // 11 meditation seconds are under the 30 the end screen needs.
        view(R.id.fab_pause).performClick();
        view(R.id.fab_close).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void overtimePausedAndResumedGoesOnCounting() {
        start(preset(200));
        // 5 + 120 s puts the session at its end; ten more seconds give +00:10 of overtime.
        seconds(5 + 120);
        seconds(10);
        assertEquals("+00:10", text(R.id.tv_extraTime));
        // as the timer screen's pause button calls it
        service.get().setPaused(true);
        // The 30 paused seconds add nothing: 2 s after resuming the extra time reads +00:12, and
        // the service has not stopped itself.
        seconds(30);
        service.get().setPaused(false);
        seconds(2);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("+00:12", text(R.id.tv_extraTime));
    }

    /**
     * Has no assertions: it passes when back can be pressed without an exception before the bind
     * connection is delivered.
     */
    @Test
    public void backBeforeTheServiceConnectsIsSafe() {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTimer.openTimer(tab, preset(200), null);
        // The service is built from a plain bind intent and never gets a start command.
        Intent bind = new Intent(app, TimerService.class);
        service = Robolectric.buildService(TimerService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TimerService.class), service.get().onBind(bind));
        // resumed, not yet drawn: the connection waits on the main loop, which has not run yet
        timer = Robolectric.buildActivity(ActivityTimer.class, shadowOf(tab).getNextStartedActivity()).create().start().resume();
        timer.get().getOnBackPressedDispatcher().onBackPressed();
    }

    @Test
    public void metronomeTicksAtThePresetsBpm() {
        TimerPreset preset = preset(201);
        preset.setMetronomeBpm(120);
        start(preset);
        // At 120 bpm the metronome ticks twice a second, so 3 meditation seconds give 6 ticks and
        // the 5 preparation seconds add none. The start bell is enabled in the preset, yet it is
        // not played for this sound type.
        seconds(5 + 3);
        assertEquals(6, sounds.getResourcePlaybacks(R.raw.metronome).size());
        assertFalse(sounds.wasResourcePlayed(R.raw.bell_ring));
    }

    @Test
    public void silentModeMutesTheSessionAndOvertimeEndsItAfter80Minutes() {
        // Silent mode is switched on in the default preferences before the session starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isSilentMode", true).commit();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // With policy access granted the interruption filter can be changed; ALARMS is the state
        // the session must give back.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
        start(preset(202));
        // During the session the filter is PRIORITY.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, notifications.getCurrentInterruptionFilter());

        // At the end, 125 s in, the device vibrates, and one second into overtime the clock sound
        // has played twice.
        seconds(5 + 120);
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        seconds(1);
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.clock).size());

        // The service ends the session by itself, with the screen gone too.
        timer.pause().stop().destroy();
        timer = null;
        // 80 minutes of overtime with no screen: the service opens the end screen itself with (120
        // + 4800) × 1000 = 4,920,000 ms.
        seconds(80 * 60);
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals((120 + 80 * 60) * 1000L, end.getLongExtra("duration", 0));
        // Destroying the service brings back the filter held before the session, and nulling both
        // controllers keeps tearDown from destroying them twice.
        service.destroy();
        service = null;
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, notifications.getCurrentInterruptionFilter());
    }
}
