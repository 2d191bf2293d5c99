/*
 * Shows the screen that follows a meditation session, where the user rates mindfulness and
 * concentration, adds a comment, and then either saves the session or quits without saving. start
 * puts the duration and timestamps into an Intent, and onCreate reads them into a new
 * MeditationSession. The rating listener writes into that same object, and onClick copies the
 * comment into it before inserting it. The checkbox picks the path: when it is checked, both the
 * save button and back leave without storing anything; when it is unchecked, save stores the
 * session and back asks for confirmation.
 */
package com.norvelio.meditationapp.activities

import ads.AdBanner
import ads.AdsManager
import ads.InterstitialAds
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.tutorials.ActivityTutorialMeditationTypes
import com.norvelio.meditationapp.workers.TrophyCheckWorker
import databinding.ActivityMeditationEndBinding
import app.util.DateFormatter
import java.util.Locale
import app.session.data.MeditationSession

class ActivityMeditationEnd : BaseActivity(), RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    /**
     * This object is built in onCreate and changed by the rating listener and onClick, and it is
     * the only object inserted on save, so any value not copied into it before insert is lost.
     */
    private lateinit var historyItem: MeditationSession
    private lateinit var binding: ActivityMeditationEndBinding
    private val interstitialAds by lazy { InterstitialAds(this, this) }

    private fun setupBackHandler() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.checkBox.isChecked) {
                    // Disabling this callback before dispatching lets the dispatcher fall through
                    // to the default back behaviour instead of calling this handler again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                } else {
                    // Quitting from this dialog finishes without inserting historyItem, so the
                    // ratings and comment are discarded.
                    AlertDialog.Builder(this@ActivityMeditationEnd)
                        .setMessage(getString(R.string.msg_quit_question))
                        .setPositiveButton(getString(R.string.button_quit)) { _, _ ->
                            interstitialAds.show(isPremium)
                            finish()
                        }
                        .setNegativeButton(getString(R.string.button_cancel)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onClick(v: View) {
        if (v.id == binding.saveButton.id) {
            if (binding.checkBox.isChecked) {
                finish()
            } else {
                historyItem.comment = binding.commentEditText.text.toString()
                MeditationSession.MeditationSessionDao.insert(this, historyItem)
                // The trophy check is queued only on the save path, after insert is called, never
                // when quitting.
                val workRequest = OneTimeWorkRequest.Builder(
                    TrophyCheckWorker::class.java
                ).build()
                WorkManager.getInstance().enqueue(workRequest)
                finish()
            }
            // This runs on both branches after finish; finish only asks the activity to close, so
            // the ad call still executes.
            interstitialAds.show(isPremium)

        }
        if (v.id == binding.tutorialButton.id) {
            startActivity(Intent(this, ActivityTutorialMeditationTypes::class.java))
        }
        // This only relabels the button; the save-or-quit choice is read again from isChecked when
        // the save button is clicked.
        if (v.id == binding.checkBox.id) {
            val buttonText = if (binding.checkBox.isChecked) R.string.button_quit
            else R.string.button_save
            binding.saveButton.setText(buttonText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeditationEndBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // These keys match the ones start writes; a missing extra gives 0, which would be stored
        // and shown as a zero duration.
        val duration = intent.getLongExtra("duration", 0)
        val timestampStart = intent.getLongExtra("timestampStart", 0)
        val timestampEnd = intent.getLongExtra("timestampEnd", 0)


        historyItem = MeditationSession()
        historyItem.duration = duration
        historyItem.startTime = timestampStart
        historyItem.endTime = timestampEnd

        // These ratings come from the MeditationSession defaults and are set before the listeners
        // are attached, so they don't trigger onRatingChanged and the value labels stay unfilled
        // here.
        binding.mindfulnessRatingBar.rating = historyItem.mindfulnessRating
        binding.concentrationRatingBar.rating = historyItem.concentrationRating

        binding.mindfulnessRatingBar.onRatingBarChangeListener = this
        binding.concentrationRatingBar.onRatingBarChangeListener = this

        binding.durationText.text = DateFormatter.formatDuration(duration)
        binding.saveButton.setOnClickListener(this)
        binding.tutorialButton.setOnClickListener(this)
        binding.checkBox.setOnClickListener(this)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // The second call replaces the mode set on the previous line, so the combined
        // hidden-keyboard and pan flags are what stay in effect.
        this.getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Interstitial and banner loading both wait for the AdsManager initialization callback,
        // and both receive isPremium.
        AdsManager.initialize(this) {
            interstitialAds.load(isPremium)
            val adBanner = AdBanner(this, "ca-app-pub-0000000000000000/0000000000", this)
            val adContainer = findViewById<FrameLayout>(R.id.adContainer)
            adBanner.load(adContainer, isPremium)

        }
        // Keep the content above the bottom inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { view, insets ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding changes; returning the insets unconsumed lets child views
            // still receive them.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, barInsets.bottom)
            insets
        }
        setupBackHandler()

    }

    /**
     * Both bars share this listener, so the bar is told apart by id, and fromUser is ignored, so
     * programmatic changes after attachment are also stored; for example, a rating of 3.5 is shown
     * as "3.5", and Locale.US keeps a dot as the separator on every device.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        if (ratingBar.id == binding.mindfulnessRatingBar.id) {
            binding.mindfulnessValue.text = String.format(Locale.US, "%.01f", rating)
            historyItem.mindfulnessRating = rating
        }
        if (ratingBar.id == binding.concentrationRatingBar.id) {
            binding.concentrationValue.text = String.format(Locale.US, "%.01f", rating)
            historyItem.concentrationRating = rating
        }
    }

    companion object {

        @JvmStatic
        fun start(
            context: Context,
            duration: Long,
            timestampStart: Long,
            timestampEnd: Long
        ) {
            val intent = Intent(context, ActivityMeditationEnd::class.java)
            intent.putExtra("duration", duration)
            intent.putExtra("timestampStart", timestampStart)
            intent.putExtra("timestampEnd", timestampEnd)
            // NEW_TASK lets callers pass a context that is not an activity, such as an application
            // or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
