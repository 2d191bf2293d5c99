/*
 * Hosts the settings fragment in R.id.settings_container under a toolbar that is never made the
 * support action bar.
 */
package com.norvelio.meditationapp.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.fragments.SettingsFragment
import com.norvelio.meditationapp.R

/**
 * The settings screen: SettingsFragment under a toolbar whose back arrow closes it.
 */
class ActivityPreferences : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferences)
        // The toolbar is not installed as the action bar, so a tap on its navigation icon reaches
        // only this listener, which finishes the activity.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        // After a recreate the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // replace leaves a single fragment in the container.
            supportFragmentManager.beginTransaction().replace(R.id.settings_container, SettingsFragment()).commit()
        }
    }
}
