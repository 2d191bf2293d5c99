/*
 * Refreshes every placed home-screen widget of the preset widget provider as a WorkManager
 * background job. doWork runs updateWidget, which lists the provider's widget ids and reads the
 * preset id stored for each. For each widget with a stored preset, it rebuilds the views in one of
 * two ways: the preset's icon, tinted background and name with a tap that opens the timer for it,
 * or a missing-preset notice whose tap opens the main screen. Any exception is logged to
 * Crashlytics and ends the job as a failure.
 */
package com.norvelio.meditationapp.workers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.crashlytics.android.Crashlytics;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.norvelio.meditationapp.activities.ActivityMeditationTimer;
import com.norvelio.meditationapp.views.MeditationSignatureImage;
import com.norvelio.meditationapp.widget.WidgetMeditationPresetProvider;

import b.c.a.i.WidgetPresetStore;
import b.c.a.k.MeditationPreset;

public final class UpdateWidgetWorker extends Worker {
    private final Context context;
    private final WorkerParameters params;

    public UpdateWidgetWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        this.params = params;
    }

    /**
     * Widgets are pushed one at a time, so an exception part way through leaves earlier widgets
     * updated and later ones unchanged.
     */
    private void updateWidget() {

        Context context = getApplicationContext();
        WidgetPresetStore store = new WidgetPresetStore(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), WidgetMeditationPresetProvider.class));
        for (int appWidgetId : appWidgetIds) {
            long presetId = store.getPresetId(appWidgetId);
            // A stored id of zero or below is skipped, so that widget keeps whatever views it
            // already shows.
            if (presetId > 0) {
                RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(),
                        R.layout.widget_layout_meditation_preset);
                MeditationPreset preset = MeditationPreset.Companion.find(getApplicationContext(), presetId);
                if (preset == null) {
                    // The preset bound to this widget no longer exists; show a notice and open the main screen
                    views.setTextViewText(R.id.tv_presetName,
                            getApplicationContext().getResources().getString(R.string.widget_presets_missing));
                    // Hiding the icon and background leaves only the notice text visible in the
                    // layout.
                    views.setViewVisibility(R.id.meditationIcon, View.GONE);
                    views.setViewVisibility(R.id.meditationBgDrawable, View.GONE);

                    Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // Every missing-preset widget uses the same request code and an identical
                    // intent, so they all resolve to one shared PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.
                            getActivity(getApplicationContext(), -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    views.setOnClickPendingIntent(R.id.widget_container, pendingIntent);

                } else {
                    views.setImageViewResource(R.id.meditationIcon, MeditationSignatureImage.Companion.getIconResource(preset.getType()));
                    views.setImageViewResource(R.id.meditationBgDrawable, R.drawable.bg_meditation_color_signature_32dp);
                    // Applies the computed tint through ImageView.setColorFilter(int) by name,
                    // since RemoteViews can only call view methods this way.
                    views.setInt(R.id.meditationBgDrawable, "setColorFilter", MeditationSignatureImage.Companion.getColorFilter(getApplicationContext(), preset.getColor()));
                    views.setTextViewText(R.id.tv_presetName, preset.getName());

                    Intent intent = ActivityMeditationTimer.createIntent(getApplicationContext(), presetId);

                    // The preset id is the request code, so each preset gets its own PendingIntent
                    // instead of FLAG_UPDATE_CURRENT overwriting another preset's extras. The cast
                    // keeps only the low 32 bits, e.g. ids 1 and 4294967297 both give 1.
                    PendingIntent pendingIntent = PendingIntent.
                            getActivity(getApplicationContext(), (int) presetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    views.setOnClickPendingIntent(R.id.widget_container, pendingIntent);
                }
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Result result;
        try {
            updateWidget();
            result = Result.success();
        } catch (Exception e) {
            Crashlytics.logException(e);
            result = Result.failure();
        }
        return result;
    }

}
