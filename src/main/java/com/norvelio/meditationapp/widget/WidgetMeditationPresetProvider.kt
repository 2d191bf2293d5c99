/*
 * Draws home-screen widgets that each show one saved timer preset and start that preset's timer
 * when tapped. Each widget's preset id comes from PrefsHelper and the preset itself from
 * TimerPreset.TimerPresetDao. If the preset is not found, the widget becomes a plain shortcut to
 * ActivityMain. Redraws happen on the system's onUpdate and on the custom broadcast sent by
 * forceUpdate, which onReceive turns into the same redraw.
 */
package com.norvelio.meditationapp.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.activities.ActivityMain
import com.norvelio.meditationapp.activities.ActivityTimer
import com.norvelio.meditationapp.views.MeditationSignatureImage
import app.session.data.TimerPreset
import com.norvelio.meditationapp.helpers.PrefsHelper

/**
 * Implementation of App Widget functionality.
 */
class WidgetMeditationPresetProvider : AppWidgetProvider() {

    /**
     * Fetches the manager and every widget id of this provider itself and redraws each one, so a
     * single call refreshes all placed instances, not only the appWidgetId passed in.
     */
    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val pref = PrefsHelper(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, WidgetMeditationPresetProvider::class.java)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        for (appWidgetId in allWidgetIds) {

            val presetId = pref.getWidgetPreset(appWidgetId)
            // Widgets whose stored preset id is 0 or less are skipped and keep what they last
            // showed.
            if (presetId > 0) {
                // Construct the RemoteViews object
                val views = RemoteViews(context.packageName, R.layout.widget_layout_meditation_preset)
                //read the preset from DB
                //if DB is available show the data
                val preset = TimerPreset.TimerPresetDao.getById(context, presetId)
                // A stored id with no matching preset shows the missing-preset text and hides the
                // icon and its colored background. A tap then opens the main app instead of a
                // timer.
                if (preset == null) {
                    views.setTextViewText(R.id.tv_presetName, context.resources.getString(R.string.widget_meditation_missing))
                    views.setViewVisibility(R.id.meditationIcon, View.GONE)
                    views.setViewVisibility(R.id.meditationBgDrawable, View.GONE)
                    //launch the main app
                    val mainAppIntent = Intent(context, ActivityMain::class.java).apply {
                        addFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    // Request code -1 keeps this PendingIntent apart from the timer ones, which
                    // use preset ids as their codes.
                    val pendingMainAppIntent = PendingIntent.getActivity(
                        context, -1, mainAppIntent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
                    )
                    views.setOnClickPendingIntent(R.id.widget_container, pendingMainAppIntent)
                } else {
                    views.setImageViewResource(
                        R.id.meditationIcon,
                        MeditationSignatureImage.SignatureResources.getIconResId(preset.signatureIcon)
                    )
                    views.setImageViewResource(
                        R.id.meditationBgDrawable,
                        R.drawable.bg_meditation_color_signature_32dp
                    )
                    // apply color at runtime via setColorFilter
                    views.setInt(
                        R.id.meditationBgDrawable,
                        "setColorFilter",
                        MeditationSignatureImage.SignatureResources.resolveColor(context, preset.signatureColor)
                    )
                    views.setTextViewText(R.id.tv_presetName, preset.name)

                    val timerIntent = ActivityTimer.createStartIntent(context, presetId)

                    // PendingIntents are matched by request code and intent, not by extras. Using
                    // the preset id as the code keeps each preset separate, for example codes 3
                    // and 7 for presets 3 and 7. FLAG_UPDATE_CURRENT refreshes the extras of an
                    // existing match.
                    val pendingTimerIntent = PendingIntent.getActivity(
                        context, presetId.toInt(), timerIntent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
                    )
                    views.setOnClickPendingIntent(R.id.widget_container, pendingTimerIntent)
                }

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Only the custom action starts a redraw here; standard widget broadcasts already reach
        // onUpdate through super.onReceive.
        if (ACTION_WIDGET_UPDATE_MEDITATION_PRESET == intent.action) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, WidgetMeditationPresetProvider::class.java)
            val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
            for (appWidgetId in allWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
            onUpdate(context, appWidgetManager, allWidgetIds)
        }
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        /**
         * forceUpdate sends this action and onReceive matches it, so both sides must use the same
         * string.
         */
        const val ACTION_WIDGET_UPDATE_MEDITATION_PRESET = "com.norvelio.meditationapp.app.ACTION_WIDGET_UPDATE_MEDITATION_PRESET"

        /**
         * Call this after a preset changes so every placed widget redraws. setClass makes the
         * broadcast explicit, so only this provider receives it.
         */
        @JvmStatic
        fun forceUpdate(context: Context) {
            val intent = Intent()
            intent.action = ACTION_WIDGET_UPDATE_MEDITATION_PRESET
            intent.setClass(context, WidgetMeditationPresetProvider::class.java)
            context.sendBroadcast(intent)
        }
    }
}
