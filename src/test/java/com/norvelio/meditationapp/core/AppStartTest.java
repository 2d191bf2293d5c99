package com.norvelio.meditationapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStartsAndLoadsItsSounds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(SoundManager.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof unnamed.CustomizedExceptionHandler);
    }

    @Test
    public void uncaughtExceptionIsRecordedThenHandedOn() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        Thread.UncaughtExceptionHandler recorder = new unnamed.CustomizedExceptionHandler("StackTraces");
        IllegalStateException crash = new IllegalStateException("boom");
        recorder.uncaughtException(Thread.currentThread(), crash);
        Thread.setDefaultUncaughtExceptionHandler(handler);

        File[] traces = new File(RuntimeEnvironment.getApplication().getFilesDir(), "StackTraces").listFiles();
        assertEquals(1, traces.length);
        assertEquals(crash, handedOn[0]);
    }
}
