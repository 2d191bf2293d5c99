/*
 * Runs one timed meditation as a foreground service, built from the TimerPreset passed in the
 * start intent. The session is a preparation countdown, then the meditation countdown with its
 * music, bells or metronome, then an 80-minute overtime countdown that ends in finishSession. Each
 * phase replaces the shared static countDownTimer, and its ticks post EventMeditationProgress
 * events on the default EventBus. Every phase keeps remainingSeconds current so setPaused can
 * resume from it, and meditationStartMillis tells a resume whether the meditation phase has begun.
 * Bound clients reach the instance through TimerBinder to pause, resume or toggle overtime.
 */
package com.norvelio.meditationapp.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.norvelio.meditationapp.activities.ActivityMeditationEnd;
import com.norvelio.meditationapp.content.Contract;

import com.norvelio.meditationapp.eventbus.EventMeditationProgress;
import app.session.data.TimerPreset;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import app.sound.LoopingPlayer;
import app.sound.SoundManager;
import org.greenrobot.eventbus.EventBus;
import timer.CountDownTimer;
import timer.NotificationBuilder;
import utils.NotificationHelper;

public class TimerService extends Service {

    private static final String TAG = "TimerService";
    /**
     * Static, so one timer is shared by all instances; each phase overwrites it, and pause, resume
     * and onDestroy act on whichever phase is current.
     */
    private static CountDownTimer countDownTimer;
    public boolean paused = false;
    public boolean overtimeEnabled = true;
    private TimerPreset preset;
    private long meditationStartMillis;
    private LoopingPlayer musicPlayer;
    private long meditationEndMillis;
    /**
     * Starts at -1 and gains one on each meditation tick, so after n ticks it holds n - 1;
     * finishSession compares it with 30 and turns it into milliseconds.
     */
    private int elapsedSeconds = -1;
    /**
     * Seconds left in the current phase, written by every onTick; a resume restarts the current
     * timer from this value.
     */
    private int remainingSeconds = 0;
    /**
     * Seconds spent in overtime, counted up from 0; added to the recorded time only while
     * overtimeEnabled is true.
     */
    private int bonusSeconds = 0;
    /**
     * Created with the service, so it posts to the main looper; it carries every repeating
     * interval-bell and metronome runnable, which cancelScheduledBells removes all at once.
     */
    private Handler handler = new Handler();
    private PowerManager.WakeLock wakeLock;
    private final IBinder binder = new TimerBinder();

    /**
     * Plays the clock sound once; the silent-mode branch at the end of the meditation posts it
     * twice, one second apart.
     */
    Runnable bellRunnable = new Runnable() {
        @Override
        public void run() {
            SoundManager.getInstance().play(TimerService.this, Contract.SOUND_CLOCK);
        }
    };

    /**
     * Packs the preset as a parcelable extra under the key onStartCommand reads, then starts the
     * service in the foreground; any exception from starting is caught here.
     */
    public static void start(Context context, TimerPreset preset) {
        try {
            Intent intent = new Intent(context, TimerService.class);
            intent.putExtra("meditationPresetParcel", preset);
            context.startForegroundService(intent);
        } catch (Exception e) {
            new RuntimeException("This fucking crush on Android 14. static void start()");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // В методе onBind  возвращаем интерфейс взаимодействия (например, объект Binder)
        return binder;
    }

    public class TimerBinder extends Binder {
        // метод для получения ссылки на сервис
        public TimerService getService() {
            return TimerService.this;
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Releases the music player, then the wake lock only if it is still held, since releasing
        // an unheld lock throws, then cancels the timer so no tick runs after destruction, then
        // hides the notification.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        NotificationHelper.hide(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand service");

        // A missing extra or a preset that unparcels to null stops start-up with
        // IllegalStateException before any timer or wake lock exists.
        if (!intent.hasExtra("meditationPresetParcel")) {
            throw new IllegalStateException("no preset was passed to the timer service");
        }

        preset = intent.getParcelableExtra("meditationPresetParcel");
        if (preset == null) {
            throw new IllegalStateException("Passed preset is null");
        }

        // Keeps the CPU awake for preparation plus meditation plus the 80-minute overtime
        // (4,800,000 ms); for example 10,000 ms preparation and 600,000 ms meditation give
        // 5,410,000 ms, after which the lock lapses by itself.
        long requiredWakeLockDuration = preset.getPreparation() + preset.getDuration() + 1000 * 60 * 80; // 80 minutes to overtime end
        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPU_LOCK");
        wakeLock.acquire(requiredWakeLockDuration);

        NotificationHelper.show(this);
        startPreparation();
        try {
            // !!!FORGROUND!!!

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // From Android 14 (API 34) the call names the media-playback foreground type;
                // older releases use the two-argument form.
                startForeground(
                        1,
                        NotificationBuilder.build(this, preset),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                );
            } else {
                startForeground(1, NotificationBuilder.build(this, preset));
            }

            // !!!FORGROUND!!!
        } catch (Exception e) { // This fucking crush on Android 14
            new RuntimeException("This fucking crush on Android 14. onStartCommand()");
            stopSelf(); // не даём сервису перезапускаться и упасть снова
        }
        // START_REDELIVER_INTENT makes the system restart the service with the same intent after a
        // kill, so the preset is read again and the session starts over from preparation.
        return START_REDELIVER_INTENT;
    }

    public void setOvertimeEnabled(boolean isEnabled) {
        this.overtimeEnabled = isEnabled;
    }

    /**
     * Runs after the meditation countdown for up to 4,800 seconds; when it finishes it calls
     * finishSession, which also stops the service.
     */
    public void startOvertimeCountdown() {
        int overtimeSeconds = 60 * 80;
        countDownTimer = new CountDownTimer(overtimeSeconds) {
            @Override
            public void onTick(int secondsUntilFinished) {
                // Counts up: with 4,770 seconds left, bonusSeconds is 30, and that elapsed value,
                // not the remaining one, is posted with progress type 3.
                bonusSeconds = overtimeSeconds - secondsUntilFinished;
                remainingSeconds = secondsUntilFinished;
                EventBus.getDefault().post(new EventMeditationProgress(bonusSeconds, 3));
            }

            @Override
            public void onFinish() {
                finishSession();
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts music, the repeating bells or metronome and the start bell, records the start time
     * that setPaused checks, then counts down the preset duration in seconds.
     */
    public void startMeditation() {
        startVisualFeedback();
        scheduleIntervalBells(this);
        playStartSignal();
        meditationStartMillis = System.currentTimeMillis();

        // Milliseconds to whole seconds: 600,000 ms gives 600.
        int seconds = (int) preset.getDuration() / 1000;
        remainingSeconds = seconds;
        countDownTimer = new CountDownTimer(seconds) {
            @Override
            public void onTick(int secondsUntilFinished) {
                remainingSeconds = secondsUntilFinished;
                // Only the meditation phase advances elapsedSeconds; preparation and overtime
                // ticks leave it unchanged.
                elapsedSeconds++;
                EventBus.getDefault().post(new EventMeditationProgress(secondsUntilFinished, EventMeditationProgress.PROGRESS_TYPE_MEDITATION));
            }

            @Override
            public void onFinish() {
                // Overtime always starts here; overtimeEnabled only decides whether bonusSeconds
                // counts in finishSession.
                playEndSignal();
                startOvertimeCountdown();

                PrefsHelper preferenceChecker = new PrefsHelper(TimerService.this);
                // In silent mode the end is also signalled by vibration, and for music presets by
                // the clock sound now and again one second later; these go through a new local
                // handler, so cancelScheduledBells does not remove them.
                if (preferenceChecker.getIsSilentMode()) {
                    vibrateSignal();
                    if (preset.getSoundType() == Contract.SOUND_TYPE_MUSIC) {
                        Handler handler = new Handler();
                        handler.post(bellRunnable);
                        handler.postDelayed(bellRunnable, 1000);
                    }

                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts only the preset's looping music, and only for the music sound type; every other type
     * gets nothing here.
     */
    private void startVisualFeedback() {
        if (preset.getSoundType() == Contract.SOUND_TYPE_MUSIC) {
            // A resume replaces the player that the pause stopped.
            if (musicPlayer != null) {
                musicPlayer.release();
            }
            musicPlayer = LoopingPlayer.create(this, preset.getMusicSound());
            musicPlayer.start();
        }
    }

    private void startPreparation() {
        // Preparation milliseconds become whole seconds, for example 15,000 ms gives 15; when this
        // countdown finishes it hands over to startMeditation.
        int seconds = (int) preset.getPreparation() / 1000;
        remainingSeconds = seconds;

        countDownTimer = new CountDownTimer(seconds) {
            @Override
            public void onTick(int secondsUntilFinished) {
                remainingSeconds = secondsUntilFinished;
                EventBus.getDefault().post(new EventMeditationProgress(secondsUntilFinished, EventMeditationProgress.PROGRESS_TYPE_PREPARATION));
            }

            @Override
            public void onFinish() {
                startMeditation();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops the bells and music, then opens the end screen only if elapsedSeconds is at least 30;
     * the time is passed in milliseconds, for example 600 elapsed plus 45 bonus seconds with
     * overtime enabled gives 645,000. The service stops itself either way.
     */
    public void finishSession() {
        meditationEndMillis = System.currentTimeMillis();
        cancelScheduledBells();
        pauseVisualFeedback();

        if (elapsedSeconds >= 30) {
            int meditationTime = (overtimeEnabled) ? elapsedSeconds + bonusSeconds : elapsedSeconds;
            ActivityMeditationEnd.start(this, 1000 * meditationTime, meditationStartMillis, meditationEndMillis);
        }
        stopSelf();
    }

    /**
     * Plays the end bell when the meditation countdown finishes,
     * if the preset uses bells and the end bell is enabled.
     */
    private void playEndSignal() {
        if (preset.getSoundType() == Contract.SOUND_TYPE_BELLS && preset.isBellEndEnabled()) {
            SoundManager.getInstance().play(this, preset.getBellEndSound());
        }
    }

    /**
     * Plays the start bell when the meditation countdown begins,
     * if the preset uses bells and the start bell is enabled.
     */
    private void playStartSignal() {
        if (preset.getSoundType() == Contract.SOUND_TYPE_BELLS && preset.isBellStartEnabled()) {
            SoundManager.getInstance().play(this, preset.getBellStartSound());
        }
    }

    /**
     * Schedules repeating interval bells or metronome ticks during the session,
     * depending on the preset's sound type.
     *
     * @param context context of the service
     */
    private void scheduleIntervalBells(Context context) {
        if (preset.getSoundType() == Contract.SOUND_TYPE_BELLS && preset.isBellIntervalEnabled()) {
            // Minutes to milliseconds, for example 5 gives 300,000; the first bell sounds one
            // interval after the meditation starts, not at its start, and each run reposts itself
            // on the shared handler.
            final int intervalMs = preset.getBellIntervalTime() * 60 * 1000;
            final int soundId = preset.getBellIntervalSound();
            Runnable runnable = new Runnable() {
                public void run() {
                    SoundManager.getInstance().play(context, soundId);
                    handler.postDelayed(this, intervalMs);
                }
            };
            handler.postDelayed(runnable, intervalMs);
        }

        if (preset.getSoundType() == Contract.SOUND_TYPE_METRONOME) {
            // Beats per minute to a tick gap by integer division: 60 gives 1,000 ms and 70 gives
            // 857 ms; a bpm of 0 would throw ArithmeticException.
            final int intervalMs = 60_000 / preset.getMetronomeBpm();
            final int soundId = preset.getMetronomeSound();
            Runnable runnable = new Runnable() {
                public void run() {
                    SoundManager.getInstance().play(context, soundId);
                    handler.postDelayed(this, intervalMs);
                }
            };
            handler.postDelayed(runnable, intervalMs);
        }
    }

    private void cancelScheduledBells() {
        // Stop repeated bells sounds
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only stops the player and keeps the object; startVisualFeedback releases it before making a
     * new one on resume.
     */
    private void pauseVisualFeedback() {
        // Stop the music player
        if (musicPlayer != null && preset.getSoundType() == Contract.SOUND_TYPE_MUSIC) {
            musicPlayer.stop();
        }
    }

    private void vibrateSignal() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern alternates off and on times in milliseconds: wait 0, buzz 100, pause 300,
        // buzz 100, pause 300, buzz 500; the -1 plays it once without repeating.
        vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 100, 300, 100, 300, 500}, -1));
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Resume restarts the timer from remainingSeconds and, once the meditation has begun,
     * reschedules sounds, so the next interval bell comes one full interval after resuming.
     */
    public void setPaused(boolean pausePressed) {
        try {
            // Pausing cancels the current phase's timer and silences music and scheduled sounds
            // but keeps remainingSeconds, so a resume continues from the last tick.
            if (pausePressed) {
                paused = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                pauseVisualFeedback();
                cancelScheduledBells();
            } else { // resume
                paused = false;
                // Resumes whichever phase the static timer holds, overtime included; any exception
                // in pause or resume is caught below, and paused keeps the value already set.
                countDownTimer.resume(remainingSeconds);
                // During the preparation startMeditation starts the sounds later.
                if (meditationStartMillis > 0) {
                    startVisualFeedback();
                    scheduleIntervalBells(this);
                }
            }
        } catch (Exception e) {
        }
    }

}
