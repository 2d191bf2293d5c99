/*
 * Exercises the home-screen preset widget under Robolectric's AppWidgetManager shadow. A widget is
 * created for the provider and its layout, and its preset is chosen through the configure screen
 * or written straight into PrefsHelper. The provider's forced update then redraws the shadow's
 * view so its texts can be read back. Tests also follow a tap on the widget into the main screen
 * and the timer service it starts, and check that a deleted preset draws the missing text.
 */
package com.norvelio.meditationapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import com.revenuecat.purchases.Purchases;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import app.fragments.TabHost;
import app.session.data.TimerPreset;
import events.PremiumStatusEvent;

/**
 * The widget as the launcher drives it: its configure screen, then redraws through the provider.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's manager; createWidget and getViewFor go through it.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /**
     * Opens the configure screen the way the launcher does, with the configure action and the
     * widget id as an extra, and runs it through setup.
     */
    private ActivityController<WidgetMeditationPresetConfigureActivity> configure(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(context, WidgetMeditationPresetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(WidgetMeditationPresetConfigureActivity.class, intent).setup();
    }

    /**
     * Reads the name from the view the shadow holds for that widget, so it shows the latest
     * update.
     */
    private String presetName(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.tv_presetName)).getText().toString();
    }

    private void redraw() {
        // The idle lets work posted to the main looper by the update finish before the view is
        // read.
        WidgetMeditationPresetProvider.forceUpdate(context);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void configuringAWidgetStoresItsPresetForPremiumUsersOnly() {
        int widgetId = widgets.createWidget(WidgetMeditationPresetProvider.class, R.layout.widget_layout_meditation_preset);
        ActivityController<WidgetMeditationPresetConfigureActivity> free = configure(widgetId);
        // Without premium the configure screen finishes at once with a cancelled result, which
        // makes the launcher drop the widget, and it opens the premium screen.
        assertTrue(free.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(free.get()).getResultCode());
        assertEquals("com.norvelio.meditationapp.activities.ActivityPremium",
                shadowOf(free.get()).getNextStartedActivity().getComponent().getClassName());
        free.pause().stop().destroy();

        // Premium is granted, then the status event is posted so subscribers pick up the change
        // before the second configure screen opens.
        Purchases.getSharedInstance().grantEntitlementForTest("premium");
        EventBus.getDefault().post(new PremiumStatusEvent());
        ActivityController<WidgetMeditationPresetConfigureActivity> controller = configure(widgetId);
        RecyclerView list = controller.get().findViewById(R.id.recyclerWidgetPresets);
        // The presets reach the list later, so the test waits for an adapter that holds both.
        TabHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Robolectric lays out nothing by itself; measuring and laying out at 1080×1920 creates
        // the view holders that findViewHolderForAdapterPosition returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The second row, position 1, is preset id 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();

        // The stored preset, the OK result carrying the widget id and the redrawn name are all
        // checked.
        assertEquals(2L, new PrefsHelper(context).getWidgetPreset(widgetId));
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(widgetId, shadowOf(controller.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals("Evening meditation", presetName(widgetId));
        controller.pause().stop().destroy();
    }

    @Test
    public void updateDrawsThePresetWhoseTapStartsItsSessionThroughTheMainScreen() {
        int widgetId = widgets.createWidget(WidgetMeditationPresetProvider.class, R.layout.widget_layout_meditation_preset);
        // Writes preset id 1 for the widget directly, without the configure screen.
        new PrefsHelper(context).saveWidgetPreset(widgetId, 1);
        redraw();
        assertEquals("Morning meditation", presetName(widgetId));

        // The tap fires the widget's pending intent, which starts the main screen with the widget
        // action and preset id 1.
        widgets.getViewFor(widgetId).findViewById(R.id.widget_container).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("startMediationFromWidget", tap.getAction());
        assertEquals(1L, tap.getLongExtra("meditationPresetId", -1));
        new PrefsHelper(context).setIsFirstLaunch(false);
        // Built with the tap intent, the main screen starts the timer service with preset 1 as a
        // parcel.
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, tap).setup();
        Intent session = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1L, session.<TimerPreset>getParcelableExtra("meditationPresetParcel").getId());
        // A rotation recreates the main screen with the same intent: the tap is not handled again
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.recreate();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        main.pause().stop().destroy();

        // A premium change (BaseActivity's subscriber) redraws the widgets too
        TimerPreset preset = TimerPreset.TimerPresetDao.getById(context, 1);
        // Preset 1 is renamed in storage. The configure screen is open when the event is posted,
        // and afterwards the widget shows the new name.
        preset.setName("Dawn");
        TimerPreset.TimerPresetDao.update(context, preset);
        ActivityController<WidgetMeditationPresetConfigureActivity> screen = configure(widgetId);
        EventBus.getDefault().post(new PremiumStatusEvent());
        ShadowLooper.idleMainLooper();
        screen.pause().stop().destroy();
        assertEquals("Dawn", presetName(widgetId));
    }

    @Test
    public void deletedPresetShowsTheMissingText() {
        int widgetId = widgets.createWidget(WidgetMeditationPresetProvider.class, R.layout.widget_layout_meditation_preset);
        // Preset id 2 is assigned and then deleted, so the update finds no preset: the name shows
        // the missing text and the icon is hidden.
        new PrefsHelper(context).saveWidgetPreset(widgetId, 2);
        TimerPreset.TimerPresetDao.delete(context, TimerPreset.TimerPresetDao.getById(context, 2));
        redraw();

        assertEquals(context.getString(R.string.widget_meditation_missing), presetName(widgetId));
        assertEquals(View.GONE, widgets.getViewFor(widgetId).findViewById(R.id.meditationIcon).getVisibility());
    }
}
