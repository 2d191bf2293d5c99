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
        // The handler is installed before super.onCreate so crashes during the rest of startup are
        // caught as well.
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
        BillingManager.refresh()
    }

    private fun initSounds() {
        SoundManager.init()

        val actualMusic: MutableList<Int?> = ArrayList<Int?>()
        actualMusic.add(R.raw.bell_ring)
        actualMusic.add(R.raw.bell_ding)
        actualMusic.add(R.raw.bell_bong)
        actualMusic.add(R.raw.bell_gong)
        actualMusic.add(R.raw.woodblocks)
        actualMusic.add(R.raw.drumsticks)
        actualMusic.add(R.raw.metronome)
        actualMusic.add(R.raw.heartbeat)
        actualMusic.add(R.raw.waterdrop)
        actualMusic.add(R.raw.clock)
        SoundManager.getInstance().setSoundIds(actualMusic)
        try {
            // A load failure is only printed, so app start goes on.
            SoundManager.getInstance().load(this) { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private lateinit var instance: App

        val appContext: Context
            get() = instance.applicationContext
    }

    /**
     * Runs at construction, before onCreate. appContext throws
     * UninitializedPropertyAccessException if read before any App exists.
     */
    init {
        instance = this
    }
}
