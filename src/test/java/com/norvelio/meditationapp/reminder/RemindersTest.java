/*
 * Exercises the reminders screen, AlarmSchedule storage, the alarms set through AlarmManager,
 * AlarmReceiver and the restart path, all read back through Robolectric shadows. store inserts
 * rows without setting alarms, stored reads every row back in id order, and alarmIds turns the
 * shadow's scheduled alarms into reminder ids; startWorkManager and alarmIds are public because
 * the backup test uses them too. Screen tests wait with TabHost.waitFor for the list before
 * clicking cards, and idle the main looper after clicks so dialogs and fragments exist before they
 * are looked up.
 */
package com.norvelio.meditationapp.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityReminders;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.fragments.TabHost;

/**
 * The reminders screen, the alarms it sets, the receiver they fire and the worker that sets them
 * again after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /** A WorkManager of this test's application that runs work at once (the manifest's starts it on a device). */
    public static void startWorkManager(Application app) {
        // Runnable::run makes both executors run work on the calling thread, and setDelegate makes
        // this instance the one the app gets from WorkManager.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** The ids of the reminders that have an alarm set. */
    public static List<Long> alarmIds(ShadowAlarmManager alarms) {
        List<Long> ids = new ArrayList<>();
        // Each alarm's PendingIntent carries the reminder id in the "alarmId" extra; -1 marks an
        // alarm without one.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getSavedIntent().getLongExtra("alarmId", -1));
        }
        return ids;
    }

    private List<AlarmSchedule> stored() {
        // Sorting by _id keeps insertion order, so get(0) is the first reminder stored; getAll
        // gives null once no rows remain, which the assertNull checks rely on.
        return AlarmSchedule.AlarmRepository.getAll(app.getContentResolver().query(DatabaseContract.Reminders.CONTENT_URI, null, null, null, "_id"));
    }

    private AlarmSchedule store(boolean enabled, boolean today) {
        AlarmSchedule schedule = new AlarmSchedule();
        schedule.setEnabled(enabled);
        // Calendar numbers days 1 (Sunday) to 7 and the schedule 0 to 6, so today's index is
        // DAY_OF_WEEK - 1, e.g. Monday 2 gives 1; the other days keep the new schedule's value,
        // which the first test shows is true.
        schedule.setDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, today);
        // Only the row is written; no alarm is set, which the restart test checks.
        String id = AlarmSchedule.AlarmRepository.insert(app, schedule).getLastPathSegment();
        schedule.setAlarmId(Long.parseLong(id));
        return schedule;
    }

    @Test
    public void addedReminderIsStoredWithItsAlarmAndItsCardEditsIt() throws InterruptedException {
        // With the notification permission granted, adding a reminder goes straight to the time
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<ActivityReminders> controller = Robolectric.buildActivity(ActivityReminders.class).setup();
        ActivityReminders activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for the empty view means the list has loaded before the add.
        TabHost.waitFor(() -> activity.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("TAG_timePicker");
        // Confirming the picker's current time adds a reminder with every day on, enabled, with
        // one alarm set.
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        TabHost.waitFor(() -> list.getChildCount() == 1);

        AlarmSchedule added = stored().get(0);
        assertEquals(picker.getSelectedTime().getHour(), added.getHour());
        assertEquals(picker.getSelectedTime().getMinute(), added.getMinute());
        assertTrue(added.isEnabled());
        assertEquals("[true, true, true, true, true, true, true]", Arrays.toString(added.getDays()));
        assertEquals(List.of(added.getAlarmId()), alarmIds(alarms));

        View card = list.getChildAt(0);
        card.findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("TAG_timePicker");
        ((RadialPickerLayout) picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(18, 20));
        // Confirming 18:20 updates the stored hour and moves the alarm so it fires at minute 20.
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals(18, stored().get(0).getHour());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        assertEquals(20, next.get(Calendar.MINUTE));

        ((CheckBox) card.findViewById(R.id.cb_monday)).performClick();
        // Unticking Monday clears day index 1; switching off disables the reminder and cancels its
        // alarm.
        card.findViewById(R.id.switch_toggle).performClick();
        assertFalse(stored().get(0).getDays()[1]);
        assertFalse(stored().get(0).isEnabled());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Switching back on sets the alarm again; deleting removes the row and its alarm.
        card.findViewById(R.id.switch_toggle).performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
        card.findViewById(R.id.btn_delete).performClick();
        assertNull(stored());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        controller.destroy();
    }

    @Test
    public void aDisabledCardsNewTimeSetsNoAlarmAndATwiceTappedDeleteRemovesOneReminder() throws InterruptedException {
        // The disabled reminder is stored first, so it is the first card and the first stored row.
        store(false, true);
        AlarmSchedule kept = store(true, true);
        ActivityController<ActivityReminders> controller = Robolectric.buildActivity(ActivityReminders.class).setup();
        ActivityReminders activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TabHost.waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("TAG_timePicker");
        ((RadialPickerLayout) picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(18, 20));
        // A new time on a disabled card is stored but sets no alarm.
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals(18, stored().get(0).getHour());
        assertFalse(stored().get(0).isEnabled());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        View delete = list.getChildAt(0).findViewById(R.id.btn_delete);
        delete.performClick();
        // The second tap on the same delete view must not remove another row: the enabled reminder
        // stays.
        delete.performClick();
        assertEquals(1, stored().size());
        assertEquals(kept.getAlarmId(), stored().get(0).getAlarmId());
        controller.destroy();
    }

    /** Adds on a new screen, the user denies; the platform would ask again if explain is true. */
    private ActivityController<ActivityReminders> addAndDeny(boolean explain) {
        String[] permission = {Manifest.permission.POST_NOTIFICATIONS};
        // The rationale flag decides the path: true shows the app's explanation dialog first,
        // false goes straight to the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission[0], explain);
        ActivityController<ActivityReminders> controller = Robolectric.buildActivity(ActivityReminders.class).setup();
        ActivityReminders activity = controller.get();
        activity.findViewById(R.id.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (explain) {
            // button1 is the dialog's positive button, which goes on to request the permission.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The denial is delivered by hand with the request code the activity used; -1 is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, permission, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void deniedPermissionShowsTheMessageAndPermanentDenialTheSettingsSnackbar() {
        ActivityController<ActivityReminders> explained = addAndDeny(true);
        // After an explained denial the message toast shows and no snackbar appears.
        assertEquals(app.getString(R.string.notification_msg_permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(explained.get().findViewById(com.google.android.material.R.id.snackbar_text));

        ActivityController<ActivityReminders> refused = addAndDeny(false);
        // The toast count is still 1 after the second screen, so a permanent denial shows no toast
        // but the settings snackbar, and neither path stores a reminder.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotNull(refused.get().findViewById(com.google.android.material.R.id.snackbar_text));
        assertNull(stored());
        explained.destroy();
        refused.destroy();
    }

    @Test
    public void firedAlarmNotifiesOnlyOnTheReminderDaysAndSetsTheNextAlarm() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AlarmSchedule today = store(true, true);
        AlarmSchedule otherDays = store(true, false);
        AlarmSchedule disabled = store(false, true);
        AlarmSchedule deleted = store(true, true);
        // Only these three get alarms; today's reminder has none until its broadcast below.
        for (AlarmSchedule schedule : List.of(otherDays, disabled, deleted)) {
            schedule.schedule(app);
        }
        // The row is deleted while its alarm stays set, so its firing must find no reminder.
        AlarmSchedule.AlarmRepository.deleteById(app, deleted.getAlarmId());
        // Each fire removes that alarm; the receivers run only when the main looper idles below,
        // so the loop drains the list before any alarm is set again.
        while (!alarms.getScheduledAlarms().isEmpty()) {
            alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only the reminder for other days set its next alarm; none notified, since today is not
        // one of its days, one is disabled and one is deleted.
        assertEquals(List.of(otherDays.getAlarmId()), alarmIds(alarms));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Hands the receiver today's reminder id directly, as its alarm would.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("alarmId", today.getAlarmId()));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification opens ActivityMain, and the reminder sets its next alarm beside the one
        // already set.
        assertEquals(app.getString(R.string.notification_meditation_alarm), shadowOf(notification).getContentText());
        assertEquals("com.norvelio.meditationapp.activities.ActivityMain",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(alarmIds(alarms).containsAll(List.of(otherDays.getAlarmId(), today.getAlarmId())));
    }

    @Test
    public void afterARestartTheWorkerSetsTheStoredRemindersAgain() throws InterruptedException {
        AlarmSchedule first = store(true, true);
        AlarmSchedule second = store(true, false);
        // Storing rows sets no alarms, so any alarm after the boot broadcast comes from the
        // restart path.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        startWorkManager(app);

        // The boot broadcast goes to AlarmReceiver, and with the WorkManager above the resulting
        // work sets alarms for both stored reminders.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, AlarmReceiver.class));
        TabHost.waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        assertTrue(alarmIds(alarms).containsAll(List.of(first.getAlarmId(), second.getAlarmId())));
    }
}
