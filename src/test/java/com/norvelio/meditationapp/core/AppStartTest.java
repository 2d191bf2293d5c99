/*
 * Checks work the application does when it starts: the sound pool inside SoundManager and the
 * default uncaught-exception handler. Both tests reach private fields through ReflectionHelpers,
 * so renaming soundPool or previousHandler breaks them.
 */
package com.norvelio.meditationapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.SoundPool;

import com.norvelio.meditationapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startLoadsTheSoundsWhichPlayOnceReady() {
        // Reads the private soundPool of the SoundManager singleton so the test can drive its
        // shadow directly.
        ShadowSoundPool pool = shadowOf(ReflectionHelpers.<SoundPool>getField(SoundManager.getInstance(), "soundPool"));
        SoundManager.getInstance().play(app, 104);
        // Before the pool reports bell_ding loaded, play with 104 plays nothing; after
        // notifyResourceLoaded the same call plays it.
        assertFalse(pool.wasResourcePlayed(R.raw.bell_ding));
        pool.notifyResourceLoaded(R.raw.bell_ding, true);
        SoundManager.getInstance().play(app, 104);
        assertTrue(pool.wasResourcePlayed(R.raw.bell_ding));
    }

    @Test
    public void uncaughtExceptionIsRecordedThenHandedOn() {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] handedOn = new Throwable[1];
        // Replaces the handler the installed one hands crashes on to, so the test sees the
        // hand-off without ending the test run.
        ReflectionHelpers.setField(installed, "previousHandler", (Thread.UncaughtExceptionHandler) (t, e) -> handedOn[0] = e);
        IllegalStateException crash = new IllegalStateException("boom");
        installed.uncaughtException(Thread.currentThread(), crash);

        // One crash writes exactly one trace file into files/StackTraces, and the same Throwable
        // is then handed on.
        File[] traces = new File(app.getFilesDir(), "StackTraces").listFiles();
        assertEquals(1, traces.length);
        assertEquals(crash, handedOn[0]);
    }
}
