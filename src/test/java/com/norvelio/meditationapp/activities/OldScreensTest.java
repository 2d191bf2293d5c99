/*
 * Robolectric tests for the older screens: two PIN pads, a preset editor, two history editors, and
 * ActivityMeditationTimer together with TimerService. Each test instance builds a bare Host
 * activity, and each screen is started through its own Runner or Launcher with that host. opened
 * then takes the next intent the host started, checks its class and builds the screen from it, so
 * the screen sees exactly the extras its launcher put in. start records every controller for
 * tearDown, which also clears the WorkManager delegate that startWorkManager installs. Results are
 * read back through PrefsHelper, the content resolver, result codes and started intents.
 */
package com.norvelio.meditationapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import com.norvelio.meditationapp.model.HistoryItem;
import com.norvelio.meditationapp.model.MeditationPreset;
import com.norvelio.meditationapp.services.TimerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.session.data.MeditationSession;
import app.session.data.TimerPreset;
import app.util.DateFormatter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The older versions' screens, each started with the intent its own launcher builds.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    /**
     * Has no layout; it serves only as the activity that launcher calls start screens from.
     */
    public static class Host extends AppCompatActivity {
    }

    /**
     * Indexed by digit value, so type can map the characters '0' to '9' straight to their buttons.
     */
    private static final int[] DIGITS = {R.id.num_0_btn, R.id.num_1_btn, R.id.num_2_btn, R.id.num_3_btn, R.id.num_4_btn,
            R.id.num_5_btn, R.id.num_6_btn, R.id.num_7_btn, R.id.num_8_btn, R.id.num_9_btn};
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Field initializers run in declaration order, so context and started exist when this calls
     * start; moved above them, start would fail.
     */
    private final Host host = start(Host.class, null);

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * A null intent lets Robolectric build a default one for the class, which is how host is
     * built.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The screen the host's launcher call opened. */
    private <T extends Activity> T opened(Class<T> type) {
        // Removes the host's next started intent, so each opened call matches one launcher call;
        // if nothing was started the intent is null and the test fails here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static void type(Activity pad, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns the character into its index, for example '5' (53) minus '0' (48)
            // gives 5 and num_5_btn; characters other than digits fall outside the array.
            pad.findViewById(DIGITS[digit - '0']).performClick();
        }
        // The save button submits the digits typed so far.
        pad.findViewById(R.id.savePincode_fab).performClick();
    }

    /** Stores a PIN with reason 51, then checks it with reason 52: a wrong one is refused. */
    private void setThenCheck(Class<? extends Activity> type, Runnable setLauncher, Runnable checkLauncher) {
        setLauncher.run();
        Activity pad = opened(type);
        type(pad, "2580");
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // Setting the PIN stores the typed code in PrefsHelper.
        assertEquals("2580", new PrefsHelper(context).getPinCode());

        checkLauncher.run();
        pad = opened(type);
        // "2581" differs from the stored "2580" in its last digit.
        type(pad, "2581");
        assertFalse(pad.isFinishing());
        assertEquals(View.VISIBLE, pad.findViewById(R.id.wrongPinCodeIcon_iv).getVisibility());
        // A refused PIN leaves the pad open with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pad).getResultCode());
        pad.findViewById(R.id.delete_btn).performClick();
        // Delete removes the wrong last digit, leaving "258", and typing "0" makes "2580", which
        // is accepted.
        type(pad, "0");
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
    }

    @Test
    public void pinCodeActivitySetsThenChecksThePin() {
        setThenCheck(PinCodeActivity.class,
                () -> new PinCodeActivity.Runner().startActivity(host, PinCodeActivity.INTENT_PIN_SET),
                () -> new PinCodeActivity.Runner().startActivity(host, PinCodeActivity.INTENT_PIN_AUTHORIZE));
    }

    @Test
    public void activityPinCodeSetsThenChecksThePin() {
        setThenCheck(ActivityPinCode.class,
                () -> new ActivityPinCode.PinLauncher().launch(host, 51),
                () -> new ActivityPinCode.PinLauncher().launch(host, 52));
    }

    /** The WorkManager the manifest's startup provider gives the app on a device, running work at once. */
    private void startWorkManager() {
        // Both executors run each task inline on the calling thread, so enqueued work finishes
        // before the enqueuing call returns.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    private static void save(Activity editor) {
        // Invokes the editor's options-item handling for action_save; save is only used where the
        // save is expected to close the editor.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void olderPresetEditorSavesIntoItsOwnRowOnly() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as having internet access, so the editor behaves as it would
        // online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        MeditationPreset first = MeditationPreset.DataHandler.getSingleItem(context, 1);
        new MeditationPresetActivity.Runner().editItem(host, first);
        MeditationPresetActivity editor = opened(MeditationPresetActivity.class);
        // Runs work the editor posted to the main looper before its ad container is counted.
        ShadowLooper.idleMainLooper();
        // a free user's ad slot holds the ad stand-in's banner
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.adsContainer)).getChildCount());
        ((EditText) editor.findViewById(R.id.et_name)).setText("Lunch break");
        // One step up gives 11 minutes, so row 1 starts at 10 minutes.
        editor.findViewById(R.id.btn_durationPlus).performClick();
        // The metronome choice is stored as sound type 201.
        editor.findViewById(R.id.radioMetronome).performClick();
        save(editor);

        MeditationPreset saved = MeditationPreset.DataHandler.getSingleItem(context, 1);
        assertEquals("Lunch break", saved.getName());
        assertEquals(11 * 60000, saved.getDuration());
        assertEquals(201, saved.getSoundType());
        // Row 2 keeps its seeded name, so the save updated only row 1.
        assertEquals("Evening meditation", MeditationPreset.DataHandler.getSingleItem(context, 2).getName());
    }

    @Test
    public void olderPresetEditorStepsAClearedFieldFromZero() {
        new MeditationPresetActivity.Runner().createItem(host);
        MeditationPresetActivity editor = opened(MeditationPresetActivity.class);
        ((EditText) editor.findViewById(R.id.tvDuration)).setText("");
        editor.findViewById(R.id.btn_durationPlus).performClick();
        assertEquals("1", ((TextView) editor.findViewById(R.id.tvDuration)).getText().toString());
    }

    private Cursor history() {
        return context.getContentResolver().query(DatabaseContract.History.CONTENT_URI, null, null, null, null);
    }

    private static void fill(Activity editor, String minutes, String comment) {
        ((EditText) editor.findViewById(R.id.et_duration)).setText(minutes);
        ((EditText) editor.findViewById(R.id.etComment)).setText(comment);
    }

    @Test
    public void olderHistoryEditorAddsThenEditsAnEntry() {
        // Installed before the editor opens, so WorkManager.getInstance resolves to the inline
        // instance while the entry is saved.
        startWorkManager();
        new MeditationHistoryItemActivity.Runner().createItem(host);
        MeditationHistoryItemActivity editor = opened(MeditationHistoryItemActivity.class);
        fill(editor, "0", "calm");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // A duration of zero is refused: the editor stays open and nothing is stored.
        assertFalse(editor.isFinishing());
        fill(editor, "25", "calm");
        save(editor);

        // The table was empty, so the first row is the entry just added.
        HistoryItem added = HistoryItem.DataHandler.fromCursorToList(history()).get(0);
        assertEquals(25 * 60000, added.getDuration());
        assertEquals("calm", added.getComment());

        new MeditationHistoryItemActivity.Runner().editItem(host, added);
        editor = opened(MeditationHistoryItemActivity.class);
        // The editor shows the stored 1,500,000 ms as "25" minutes.
        assertEquals("25", ((TextView) editor.findViewById(R.id.et_duration)).getText().toString());
        fill(editor, "30", "calmer");
        save(editor);

        List<HistoryItem> rows = HistoryItem.DataHandler.fromCursorToList(history());
        assertEquals(1, rows.size());
        assertEquals(30 * 60000, rows.get(0).getDuration());
        // The end time is recomputed from the unchanged start plus the new 1,800,000 ms.
        assertEquals(added.getTimestampStart() + 30 * 60000, rows.get(0).getTimestampEnd());
        assertEquals("calmer", rows.get(0).getComment());
    }

    @Test
    public void olderHistoryEditorShowsTheItemsRatings() {
        // The item is never stored; the editor shows its ratings with one decimal, so 2f appears
        // as "2.0".
        HistoryItem item = new HistoryItem();
        item.setRatingMindfulness(4.5f);
        item.setRatingConcentration(2f);
        new MeditationHistoryItemActivity.Runner().editItem(host, item);
        MeditationHistoryItemActivity editor = opened(MeditationHistoryItemActivity.class);
        assertEquals("4.5", ((TextView) editor.findViewById(R.id.ratingMindfulness)).getText().toString());
        assertEquals("2.0", ((TextView) editor.findViewById(R.id.ratingConcentration)).getText().toString());
    }

    @Test
    public void libHistoryEditorAddsThenEditsAnEntryAndExportsTheAdded() {
        startWorkManager();
        // Turning calendar export on makes saving a new entry start a calendar insert intent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_calendar_export", true).apply();
        long start = 1_700_000_000_000L;
        ActivityMeditationHistoryItem.Launcher.startForNew(host, start);
        ActivityMeditationHistoryItem editor = opened(ActivityMeditationHistoryItem.class);
        fill(editor, "20", "");
        save(editor);
        Intent export = shadowOf(editor).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, export.getData());
        // The event ends at the start plus 20 minutes: 1,700,000,000,000 + 1,200,000 =
        // 1,700,001,200,000.
        assertEquals(start + 20 * 60000, export.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        MeditationSession added = MeditationSession.MeditationSessionDao.listFromCursor(history()).get(0);
        assertEquals(start, added.getStartTime());
        assertEquals(20 * 60000, added.getDuration());
        ActivityMeditationHistoryItem.Launcher.startForEdit(host, added);
        editor = opened(ActivityMeditationHistoryItem.class);
        fill(editor, "15", "short");
        save(editor);
        // Editing an existing entry starts no export.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        List<MeditationSession> rows = MeditationSession.MeditationSessionDao.listFromCursor(history());
        assertEquals(1, rows.size());
        assertEquals(15 * 60000, rows.get(0).getDuration());
        assertEquals("short", rows.get(0).getComment());
    }

    @Test
    public void olderTimerRunsTheSessionAndLogsTheOvertimeItsBoxShowsTicked() {
        TimerPreset preset = TimerPreset.TimerPresetDao.getById(context, 1);
        // start queues a service intent on the application; the service is built from it, and its
        // binder is registered so the timer's bindService connects to that service.
        TimerService.start(host, preset);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, start).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, TimerService.class), service.get().onBind(start));
        ActivityMeditationTimer.start(host, preset, null);
        ActivityMeditationTimer timer = opened(ActivityMeditationTimer.class);
        // Delivers the queued start command with flags 0 and start id 1 after the timer screen is
        // open.
        service.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        TextView counter = timer.findViewById(R.id.tv_counter);
        // Before the session starts, the counter shows the preparation time and the start prompt
        // is visible.
        assertEquals(DateFormatter.formatDuration(preset.getPreparation()), counter.getText().toString());
        assertEquals(View.VISIBLE, timer.findViewById(R.id.tv_startPrompt).getVisibility());

        // Advances the main-looper clock through the preparation, then the full duration, then 16
        // seconds more.
        ShadowLooper.idleMainLooper(preset.getPreparation(), TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(preset.getDuration(), TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        // Past the duration the counter stays at the full duration, while the overtime appears
        // separately as "+00:16".
        assertEquals(DateFormatter.formatDuration(preset.getDuration()), counter.getText().toString());
        assertEquals("+00:16", ((TextView) timer.findViewById(R.id.tv_extraTime)).getText().toString());
        CheckBox logExtraTime = timer.findViewById(R.id.cb_logExtraTime);
        assertEquals(View.VISIBLE, logExtraTime.getVisibility());
        // The box for logging overtime is visible and ticked.
        assertTrue(logExtraTime.isChecked());
        timer.findViewById(R.id.btn_finish).performClick();
        Intent end = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityMeditationEnd.class.getName(), end.getComponent().getClassName());
        // Because the box is ticked, the end screen's duration includes the overtime; a 600000 ms
        // preset would give 616000.
        assertEquals(preset.getDuration() + 16000, end.getLongExtra("duration", 0));
        // The service is not among the started controllers, so it is destroyed here.
        service.destroy();
    }

    @Test
    public void olderTimerTakesBackBeforeItsServiceConnects() {
        Intent bind = new Intent(context, TimerService.class);
        // The service is only created and never given a start command; registering its binder lets
        // the timer's bind reach it.
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, bind).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, TimerService.class), service.get().onBind(bind));
        ActivityMeditationTimer.start(host, TimerPreset.TimerPresetDao.getById(context, 1), null);
        // resumed, not yet drawn: the connection waits on the main loop, which has not run yet
        ActivityController<ActivityMeditationTimer> timer = Robolectric.buildActivity(ActivityMeditationTimer.class,
                shadowOf(host).getNextStartedActivity()).create().start().resume();
        // Back is pressed while the service connection is still pending; the test passes if this
        // and the teardown below run without throwing.
        timer.get().onBackPressed();
        // This controller was built directly rather than through start, so it is torn down here
        // instead of in tearDown.
        timer.pause().stop().destroy();
        service.destroy();
    }
}
