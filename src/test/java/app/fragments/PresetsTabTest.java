/*
 * Robolectric tests for the presets tab, MeditationPresetsFragment opened in the main screen
 * through TabHost. openTab waits for the list adapter to reach an expected row count. row forces a
 * measure and a layout so that view holders exist, and stored reads the presets back in list order
 * through the content provider. The tests start from two seeded presets. They check the row texts,
 * the add button's free limit and its premium unlock, and that a removed tab stops reacting. They
 * also check swipe delete with undo, drag reorder, the signature chooser and the hand-off to the
 * timer service and screen.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMeditationPreset;
import com.norvelio.meditationapp.activities.ActivitySignatureIcon;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.interfaces.OnFabClickListener;
import com.norvelio.meditationapp.widget.WidgetMeditationPresetProvider;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.adapter.ReorderListener;
import app.session.data.TimerPreset;
import billing.BillingManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 0 in the main screen, read through its list.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetsTabTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<ActivityMain> controller;
    private RecyclerView list;

    @After
    public void tearDown() {
        // controller is null only if the test failed before openTab set it; otherwise the activity
        // goes through pause, stop and destroy.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void openTab(int rows) {
        controller = TabHost.start(MeditationPresetsFragment.class);
        list = controller.get().findViewById(R.id.recyclerView);
        // The adapter may be set and filled after start returns, so the wait checks both that it
        // exists and its count.
        TabHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    private View row(int position) {
        // Measuring and laying out at 1080 by 1920 creates holders for the rows that fit; a row
        // outside that area would give a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static TimerPreset preset(String name, int soundType, int position) {
        TimerPreset preset = new TimerPreset();
        preset.setName(name);
        preset.setSoundType(soundType);
        preset.setPositionInList(position);
        return preset;
    }

    private List<TimerPreset> stored() {
        // Sorted by position_in_list, so index 0 is the top row of the tab.
        Cursor cursor = context.getContentResolver().query(DatabaseContract.MeditationPreset.CONTENT_URI, null, null, null, "position_in_list ASC");
        List<TimerPreset> presets = TimerPreset.TimerPresetDao.listFromCursor(cursor);
        // Closed only after listFromCursor has read every row.
        cursor.close();
        return presets;
    }

    @Test
    public void listsPresetsByPositionWithASoundSummaryForEachTypeThenTheEmptyView() {
        // Seeded: 1 "Morning" (bells, start and end on), 2 "Evening" (music 115), both at position 1
        TimerPreset morning = TimerPreset.TimerPresetDao.getById(context, 1);
        // Moving Morning to 3 and inserting Beat at 0 and Silent at 4 gives the order Beat 0,
        // Evening 1, Morning 3, Silent 4, so four rows.
        morning.setPositionInList(3);
        TimerPreset.TimerPresetDao.update(context, morning);
        // The assertions below expect sound type 201 to read Woodblock and type 0 to read None.
        TimerPreset.TimerPresetDao.insert(context, preset("Beat", 201, 0));
        TimerPreset.TimerPresetDao.insert(context, preset("Silent", 0, 4));
        openTab(4);

        assertEquals("Beat", text(row(0), R.id.tv_name));
        assertEquals("Woodblock", text(row(0), R.id.tv_sound));
        assertEquals("Evening meditation", text(row(1), R.id.tv_name));
        // Evening's row shows its duration and the title of its music.
        assertEquals("15 min", text(row(1), R.id.tvDuration));
        assertEquals("Night", text(row(1), R.id.tv_sound));
        // Morning's summary joins the parts of its bell settings with " | ".
        assertEquals("Bell ring | x | Bell ring", text(row(2), R.id.tv_sound));
        assertEquals("None", text(row(3), R.id.tv_sound));
        View emptyView = controller.get().findViewById(R.id.emptyView);
        // With rows present the empty view is hidden.
        assertEquals(View.GONE, emptyView.getVisibility());

        // Deleting through the DAO, not the UI, checks that the list follows changes in the
        // database.
        for (TimerPreset preset : stored()) {
            TimerPreset.TimerPresetDao.delete(context, preset);
        }
        TabHost.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Once empty, the empty view and the list swap visibility.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void addButtonOpensTheEditorUntilAFreeUserHasThreePresets() {
        // Only the two seeded presets, below the free limit.
        openTab(2);
        OnFabClickListener tab = TabHost.tab(controller, MeditationPresetsFragment.class);
        View fab = controller.get().findViewById(R.id.fab);
        // Started activities are read from the application's shadow here.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // A fab click for tab index 1 rather than this tab's 0 is ignored, so nothing starts.
        tab.onFabClicked(1);
        assertNull(app.getNextStartedActivity());
        // With two presets a free user reaches the editor, opened in new mode.
        fab.performClick();
        Intent editor = app.getNextStartedActivity();
        assertEquals(ActivityMeditationPreset.class.getName(), editor.getComponent().getClassName());
        assertEquals(ActivityMeditationPreset.ActivityLauncher.LAUNCH_INTENTION_NEW, editor.getIntExtra(ActivityMeditationPreset.ActivityLauncher.KEY_INTENTION, 0));

        // A third preset reaches the free limit: the next click shows the limit toast and opens
        // the premium screen instead of the editor.
        TimerPreset.TimerPresetDao.insert(context, preset("Third", 200, 1));
        fab.performClick();
        assertEquals(context.getString(R.string.premium_templates_limit_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("com.norvelio.meditationapp.activities.ActivityPremium", app.getNextStartedActivity().getComponent().getClassName());

        // Once premium is granted and the billing state is refreshed, the same click opens the
        // editor again despite three presets.
        Purchases.getSharedInstance().grantEntitlementForTest("premium");
        BillingManager.INSTANCE.refresh();
        fab.performClick();
        assertEquals(ActivityMeditationPreset.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRemovedTabNoLongerHearsTheAddButton() {
        openTab(2);
        MeditationPresetsFragment tab = TabHost.tab(controller, MeditationPresetsFragment.class);
        // commitNow removes the fragment synchronously, so the click below comes after it is gone.
        controller.get().getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        controller.get().findViewById(R.id.fab).performClick();
        // Nothing starts: the removed tab no longer reacts to the add button.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void swipeDeletesWithUndoAndDragStoresTheNewOrder() {
        openTab(2);
        // The adapter is driven through its ReorderListener calls in place of real touch gestures.
        ReorderListener adapter = (ReorderListener) list.getAdapter();

        // Swiping row 0 deletes its preset at once and broadcasts a widget update.
        adapter.onItemSwiped(0);
        assertEquals(1, TimerPreset.TimerPresetDao.count(context));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(WidgetMeditationPresetProvider.ACTION_WIDGET_UPDATE_MEDITATION_PRESET, broadcasts.get(broadcasts.size() - 1).getAction());
        // Idling lets the snackbar appear before its undo action is looked up.
        ShadowLooper.idleMainLooper();
        View undo = controller.get().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        // Undo stores the preset again, and the list fills back up to two rows.
        assertEquals(2, TimerPreset.TimerPresetDao.count(context));
        TabHost.waitFor(() -> list.getAdapter().getItemCount() == 2);

        String first = text(row(0), R.id.tv_name);
        // Moving row 0 to 1 and then ending the drag stores the new order, so the former first
        // preset becomes second by position.
        adapter.onItemMoved(0, 1);
        adapter.onDragFinished();
        assertEquals(first, stored().get(1).getName());
        // The list shows the stored order once it reloads.
        TabHost.waitFor(() -> first.equals(text(row(1), R.id.tv_name)));
    }

    @Test
    public void signatureChooserStoresTheColourAndIconPickedForAPreset() {
        openTab(2);
        // Id of the top preset, the one whose signature is clicked.
        long id = stored().get(0).getId();
        row(0).findViewById(R.id.meditationSignature).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivitySignatureIcon.class.getName(), intent.getComponent().getClassName());

        // The chooser is built from the very intent the tab started, so it receives that preset's
        // extras.
        ActivityController<ActivitySignatureIcon> chooser = Robolectric.buildActivity(ActivitySignatureIcon.class, intent).setup();
        RecyclerView colours = chooser.get().findViewById(R.id.recyclerColors);
        RecyclerView icons = chooser.get().findViewById(R.id.recyclerIcons);
        // Both grids are laid out at 540 by 1920 so the holders clicked below exist.
        for (RecyclerView grid : new RecyclerView[]{colours, icons}) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 540, 1920);
        }
        // The first colour and the fifth icon are picked; the test expects them stored as 1001 and
        // 2024.
        colours.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewClickHandler).performClick();
        icons.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageViewClickHandler).performClick();
        chooser.get().findViewById(R.id.btn_save).performClick();
        chooser.pause().stop().destroy();

        // Read back by id once the chooser has saved and closed.
        TimerPreset saved = TimerPreset.TimerPresetDao.getById(context, id);
        assertEquals(1001, saved.getSignatureColor());
        assertEquals(2024, saved.getSignatureIcon());
    }

    @Test
    public void tappingAPresetHandsItToTheTimerServiceAndScreen() {
        openTab(2);
        long id = stored().get(0).getId();
        // A tap on the row itself, not its signature, starts both the timer service and the timer
        // screen.
        row(0).performClick();

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent service = app.getNextStartedService();
        assertEquals("com.norvelio.meditationapp.services.TimerService", service.getComponent().getClassName());
        // The service gets the tapped preset as a parcel under the same key that
        // NotificationBuilder puts on its intent.
        assertEquals(id, ((TimerPreset) service.getParcelableExtra("meditationPresetParcel")).getId());
        Intent timer = app.getNextStartedActivity();
        assertEquals("com.norvelio.meditationapp.activities.ActivityTimer", timer.getComponent().getClassName());
        assertTrue(timer.hasExtra("meditationPresetParcel"));
    }
}
