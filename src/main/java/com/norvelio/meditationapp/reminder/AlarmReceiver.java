/*
 * Handles two kinds of broadcast: the boot broadcast, and the reminder alarms that AlarmSchedule
 * sets with an alarmId extra. For a reminder, it loads the row through
 * AlarmSchedule.AlarmRepository, checks the enabled flag and today's entry in getDays, and may
 * post a notification that opens ActivityMain. It then calls schedule to set the next single
 * alarm.
 */
package com.norvelio.meditationapp.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.norvelio.meditationapp.workers.ResetAlarmsWorker;

import java.util.Calendar;

/**
 * Runs when a reminder alarm fires. It shows a notification if today is one of the reminder's
 * days, then sets the alarm again for the next occurrence. After a restart it has every alarm set
 * again.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A restart clears every alarm: the worker sets the stored reminders' alarms again.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(ResetAlarmsWorker.class));
            return;
        }
        // A broadcast without the alarmId extra stops here, so no row is read and nothing is
        // scheduled again.
        if (!intent.hasExtra("alarmId")) {
            new IllegalArgumentException("Where is alarm id");
            return;
        }
        long alarmId = intent.getLongExtra("alarmId", -1L);
        // A reminder row that no longer exists (deleted, or gone with a restore) sets nothing.
        AlarmSchedule alarmSchedule;
        try {
            alarmSchedule = AlarmSchedule.AlarmRepository.getById(context, alarmId);
        } catch (IllegalArgumentException e) {
            return;
        }

        // A disabled reminder neither notifies nor reschedules, so its alarm chain ends until
        // schedule is called again.
        if (!alarmSchedule.isEnabled()) {
            return;
        }

        // The getDays index is DAY_OF_WEEK minus one: Sunday (1) reads index 0 and Saturday (7)
        // reads index 6, the same order stored in alarmDays.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                if (alarmSchedule.getDays()[0]) {
                    showNotification(context);
                }
                break;
            case Calendar.MONDAY:
                if (alarmSchedule.getDays()[1]) {
                    showNotification(context);
                }
                break;
            case Calendar.TUESDAY:
                if (alarmSchedule.getDays()[2]) {
                    showNotification(context);
                }
                break;
            case Calendar.WEDNESDAY:
                if (alarmSchedule.getDays()[3]) {
                    showNotification(context);
                }
                break;
            case Calendar.THURSDAY:
                if (alarmSchedule.getDays()[4]) {
                    showNotification(context);
                }
                break;
            case Calendar.FRIDAY:
                if (alarmSchedule.getDays()[5]) {
                    showNotification(context);
                }
                break;
            case Calendar.SATURDAY:
                if (alarmSchedule.getDays()[6]) {
                    showNotification(context);
                }
                break;
        }

        // Runs whether or not today matched, because each alarm fires once. A Monday-only reminder
        // still wakes every day at its time but notifies only on Monday.
        alarmSchedule.schedule(context);
    }

    private void showNotification(Context context) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_CANCEL_CURRENT means every reminder shares one PendingIntent,
        // which is replaced each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;

        String CHANNEL_ID = "Reminders";
        CharSequence channelName = context.getResources().getString(R.string.title_reminders);
        // Creating a channel whose id already exists changes nothing but its name, so this can run
        // on every alarm.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        builder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
        mNotificationManager.createNotificationChannel(mChannel);

        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentText(context.getResources().getString(R.string.notification_meditation_alarm));
        builder.setSmallIcon(R.drawable.ic_notification_meditation);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // Priority matters only on systems without channels; otherwise the channel's importance
        // decides.
        builder.setPriority(Notification.PRIORITY_HIGH);

        // The fixed id 1 means a new reminder replaces one still on screen rather than stacking.
        mNotificationManager.notify(1, builder.build());
    }
}
