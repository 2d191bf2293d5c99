/*
 * Posts the notification for an unlocked trophy. show registers the channel and builds a tap
 * intent for the main screen that carries the launched-by-notification flag. It then posts one
 * auto-cancelling notification whose text is the trophy's name. The trophy id drives both the
 * PendingIntent request code and the notification id, so notifications for different trophies
 * neither replace each other nor share one PendingIntent.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.norvelio.meditationapp.workers.TrophyCheckWorker;

import app.session.data.Trophy;

/**
 * Tells of an unlocked trophy. A tap opens the main screen on the trophies tab.
 */
public final class TrophyNotifier {

    private static final String CHANNEL_ID = "trophies";
    /**
     * Offset added to the trophy id to form the notification id, e.g. trophy 3 is posted as
     * notification 103; a second show for the same trophy replaces its earlier notification.
     */
    private static final int TROPHY_NOTIFICATION_BASE = 100;

    private TrophyNotifier() {
    }

    /**
     * One notification per trophy: its id tells the notifications apart.
     */
    public static void show(Context context, int trophyId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // This runs on every show; creating a channel whose id already exists makes no second
        // channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_trophies), NotificationManager.IMPORTANCE_DEFAULT));

        Intent intent = new Intent(context, ActivityMain.class);
        intent.putExtra(TrophyCheckWorker.FLAG_LAUNCHED_BY_NOTIFICATION, true);
        // CLEAR_TOP with SINGLE_TOP hands the intent to a main screen already in the task instead
        // of stacking a new one; NEW_TASK lets it start from outside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // UPDATE_CURRENT refreshes the extras of a PendingIntent that already exists under this
        // trophy's request code; IMMUTABLE keeps receivers from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, trophyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_timer)
                .setContentTitle(context.getString(R.string.notification_trophy_unlocked))
                .setContentText(Trophy.getName(context, trophyId))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(TROPHY_NOTIFICATION_BASE + trophyId, builder.build());
    }
}
