/*
 * Sets up the application once when the process starts: it turns on Crashlytics crash collection,
 * registers ten bundled sounds with the SoundManager singleton and starts loading them, then
 * initializes the Mobile Ads SDK.
 */
package com.norvelio.meditationapp.activities;

import android.app.Application;

import com.norvelio.meditationapp.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import lib.meditation.core.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {


    /**
     * initialize runs before getInstance is used. The list order is the order passed to setSounds,
     * and a failure while loading is caught and printed, so a sound problem does not stop
     * application start-up.
     */
    private void initSounds() {
        SoundManager.initialize();
        List<Integer> sounds = new ArrayList<>();
        sounds.add(R.raw.bell_ring);
        sounds.add(R.raw.bell_ding);
        sounds.add(R.raw.bell_bong);
        sounds.add(R.raw.bell_gong);
        sounds.add(R.raw.woodblocks);
        sounds.add(R.raw.drumsticks);
        sounds.add(R.raw.metronome);
        sounds.add(R.raw.heartbeat);
        sounds.add(R.raw.waterdrop);
        sounds.add(R.raw.clock);
        SoundManager.getInstance().setSounds(sounds);

        try {
            SoundManager.getInstance().loadSounds(this, new SoundManager.LoadListener() {
                @Override
                public void onLoaded() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        initSounds();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


    }
}
