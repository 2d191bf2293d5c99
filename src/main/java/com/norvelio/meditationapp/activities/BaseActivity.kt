/*
 * Base for the app's activities. It applies the stored theme before the activity is created and
 * enables edge-to-edge drawing. It registers for shared preference changes and EventBus events in
 * onCreate and removes both registrations in onDestroy. A change to the "pref_theme" preference, a
 * ThemeChangedEvent or a PremiumStatusEvent recreates the activity so the new theme or premium
 * state takes effect.
 */
package com.norvelio.meditationapp.activities

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import billing.BillingManager
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.helpers.PrefsHelper
import com.norvelio.meditationapp.widget.WidgetMeditationPresetProvider
import events.PremiumStatusEvent
import events.ThemeChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.session.data.Trophy

abstract class BaseActivity : AppCompatActivity(), OnSharedPreferenceChangeListener {

    /**
     * setTheme only has an effect before super.onCreate inflates any views, which is why onCreate
     * calls this first. Values 1 to 8 each select one style, and any other value keeps the theme
     * declared in the manifest.
     */
    private fun applyThemeFromPreferences() {
        if (PrefsHelper(applicationContext).theme == 1) { //DARK
            setTheme(R.style.AppTheme_Dark)
        }
        if (PrefsHelper(applicationContext).theme == 4) { //LIGHT
            setTheme(R.style.AppTheme_Light)
        }
        if (PrefsHelper(applicationContext).theme == 5) { //LIGHT_TEAL
            setTheme(R.style.AppTheme_Light_Teal)
        }
        if (PrefsHelper(applicationContext).theme == 2) { //DARK_TEAL
            setTheme(R.style.AppTheme_Dark_Teal)
        }
        if (PrefsHelper(applicationContext).theme == 3) { //DARK_BLUE
            setTheme(R.style.AppTheme_Dark_Blue)
        }
        if (PrefsHelper(applicationContext).theme == 6) {//LIGHT_BLUE
            setTheme(R.style.AppTheme_Light_Blue)
        }
        if (PrefsHelper(applicationContext).theme == 7) {//LIGHT_GRAY
            setTheme(R.style.AppTheme_Light_Gray)
        }
        if (PrefsHelper(applicationContext).theme == 8) {//DARK_GRAY
            setTheme(R.style.AppTheme_Dark_Gray)
        }
    }

    /**
     * Read from BillingManager on every access, so it reflects the current state rather than the
     * state at creation.
     */
    val isPremium: Boolean
        get() = BillingManager.isPremium

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        applyThemeFromPreferences()
        super.onCreate(savedInstanceState)
        // The listener and the EventBus registration are paired with unregister calls in
        // onDestroy; without them, a destroyed activity would keep getting callbacks.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumStatusChanged(event: PremiumStatusEvent?) {
        Trophy.Awards.update(this, 2)
        WidgetMeditationPresetProvider.forceUpdate(this)
        recreate()
    }

    companion object {
        /**
         * Runs once, when the class is first initialized, before any subclass instance is created.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only the theme key triggers a recreate; changes to every other preference are ignored.
        if (key == "pref_theme") {
            recreate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: ThemeChangedEvent?) {
        recreate()
    }
}
