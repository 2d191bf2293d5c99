/*
 * Sets up the application process. It installs a crash handler, registers and loads the bell and
 * tick sounds, configures the purchases SDK and then refreshes billing state. The companion object
 * gives the application context to code that has no context of its own.
 */
package com.norvelio.meditationapp.core

import android.app.Application
import android.content.Context
import com.norvelio.meditationapp.R
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import app.sound.SoundManager
import billing.BillingManager
import unnamed.CustomizedExceptionHandler

class App : Application() {
    override fun onCreate() {
        // Installed before the rest of startup, so exceptions thrown later in onCreate are handled
        // by it.
        Thread.setDefaultUncaughtExceptionHandler(
            CustomizedExceptionHandler(
                "StackTraces"
            )
        )
        super.onCreate()
        initSounds()

        Purchases.configure(
            PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY")
                .build()
        )
        // Runs only after Purchases.configure in this method.
        BillingManager.refresh()
    }

    private fun initSounds() {
        SoundManager.init()

        // Ten raw sound resources are registered as one list before loading starts.
        val soundIds: MutableList<Int?> = ArrayList<Int?>()
        soundIds.add(R.raw.bell_ring)
        soundIds.add(R.raw.bell_ding)
        soundIds.add(R.raw.bell_bong)
        soundIds.add(R.raw.bell_gong)
        soundIds.add(R.raw.woodblocks)
        soundIds.add(R.raw.drumsticks)
        soundIds.add(R.raw.metronome)
        soundIds.add(R.raw.heartbeat)
        soundIds.add(R.raw.waterdrop)
        soundIds.add(R.raw.clock)
        SoundManager.getInstance().setSoundIds(soundIds)
        // A load failure is printed and swallowed so that app startup continues; the completion
        // callback does nothing.
        try {
            SoundManager.getInstance().load(this) { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Set in the init block when the system constructs the App; reading appContext before that
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: App

        val appContext: Context
            get() = instance.applicationContext
    }

    init {
        instance = this
    }
}
