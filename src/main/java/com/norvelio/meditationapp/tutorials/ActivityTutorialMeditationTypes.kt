/*
 * A static text screen. onCreate turns on the action bar's up button, and onOptionsItemSelected
 * maps its android.R.id.home click to finish.
 */
package com.norvelio.meditationapp.tutorials

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.activities.BaseActivity

/**
 * Explains the two kinds of meditation that the end screen rates: mindfulness and concentration.
 */
class ActivityTutorialMeditationTypes : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial_meditation_types)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // finish returns to the screen below rather than to a declared parent. Returning true
        // marks the click as handled, and every other item goes to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
