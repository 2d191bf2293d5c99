/*
 * A static tutorial screen. It inflates its layout, installs the toolbar as the action bar, and
 * finishes when the toolbar's navigation icon is tapped.
 */
package com.norvelio.meditationapp.tutorials

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.activities.BaseActivity

/**
 * The basics tutorial, opened from the main screen's menu: a toolbar and the tutorial's text.
 */
class ActivityTutorialBasics : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial_basics)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Finishing returns to whichever screen is below; this code does not itself enable the
        // arrow.
        toolbar.setNavigationOnClickListener { finish() }
    }
}
