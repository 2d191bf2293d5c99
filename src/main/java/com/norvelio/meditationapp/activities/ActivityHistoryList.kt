/*
 * Shows the user's past meditation sessions as a list loaded from the history content URI, newest
 * first. onCreate sets up the toolbar, add button and list layout, then starts a loader. Its
 * callbacks build a CursorLoader and, on each finished load, turn the cursor into
 * MeditationSession objects behind a fresh HistoryAdapter. Item clicks and edits open the
 * create/edit screen for that session, and deletes remove it by id through the DAO. Ads load once
 * ads initialization completes, and bottom padding follows the system bar insets.
 */
package com.norvelio.meditationapp.activities

import app.adapter.HistoryAdapter
import ads.AdBanner
import ads.AdsManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.content.DatabaseContract
import databinding.ActivityHistoryListBinding
import app.session.data.MeditationSession
import app.util.DeviceUtils

class ActivityHistoryList : BaseActivity(), LoaderManager.LoaderCallbacks<Cursor>,
    HistoryAdapter.HistoryItemListener {

    companion object {
        /**
         * Opens this screen from any context with no extras, so it always shows the full history.
         */
        fun start(context: Context) {
            val starter = Intent(context, ActivityHistoryList::class.java)
            context.startActivity(starter)
        }
    }

    private lateinit var binding: ActivityHistoryListBinding

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun onAddClick(view: View) {
        // The current time in milliseconds is passed to the create launcher for a new session.
        ActivityMeditationItemCreateEdit.Launcher.launchForNew(this, System.currentTimeMillis())
    }

    // Pads the bottom of the view so its content stays clear of the system bars.
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            systemBarsInsets.bottom
        )
        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.setEmptyView(binding.emptyView)
        // Only a tablet in landscape gets a two-column grid; tablets in portrait and all phones
        // get a single-column list.
        binding.recyclerView.layoutManager = if (DeviceUtils.isTablet(this)) {
            if (DeviceUtils.isLandscape(this)) {
                GridLayoutManager(this, 2)
            } else {
                LinearLayoutManager(this)
            }
        } else {
            LinearLayoutManager(this)
        }
        binding.recyclerView.setEmptyView(findViewById(R.id.list_empty))
        binding.addButton.setOnClickListener { onAddClick(it) }

        // onCreateLoader ignores this id and builds the same history loader for any id. initLoader
        // reuses an existing loader with the same id rather than creating a new one.
        supportLoaderManager.initLoader(13, null, this)

        // The banner is built only once ads initialization completes; isPremium is passed so
        // show() decides whether it appears.
        AdsManager.initialize(this) {
            val adBanner = AdBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this)
            adBanner.load(findViewById<FrameLayout>(R.id.adContainer), isPremium)
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, ::applyWindowInsets)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val cursorLoader = CursorLoader(this)
        cursorLoader.uri = DatabaseContract.History.CONTENT_URI
        // Descending meditation_start puts the most recent session at the top of the list.
        cursorLoader.sortOrder = "meditation_start DESC"
        return cursorLoader
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        // Every finished load builds a new adapter from the whole cursor instead of updating the
        // old one, so each reload also replays the bottom-up layout animation.
        val listHistory = MeditationSession.MeditationSessionDao.listFromCursor(data)
        val adapter = HistoryAdapter(this, listHistory, this)
        binding.recyclerView.adapter = adapter
        val animation =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.recyclerView.layoutAnimation = animation
        binding.recyclerView.scheduleLayoutAnimation()
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    /**
     * A plain item click leads to the same edit screen as onItemEdit.
     */
    override fun onItemClick(historyItem: MeditationSession) {
        ActivityMeditationItemCreateEdit.Launcher.launchForEdit(this, historyItem)
    }

    override fun onItemDelete(historyItem: MeditationSession) {
        // Only the session's id is used for the delete, and the application context is passed to
        // the DAO rather than this activity.
        MeditationSession.MeditationSessionDao.deleteById(applicationContext, historyItem.id)
    }

    override fun onItemEdit(historyItem: MeditationSession) {
        ActivityMeditationItemCreateEdit.Launcher.launchForEdit(this, historyItem)
    }
}
