/*
 * Builds the ongoing notification that stays up while a preset runs. build creates the
 * low-importance channel and wraps the preset as a parcelable extra in an intent for the timer
 * screen. It returns a notification titled with the preset's name; posting it is left to the
 * caller.
 */
package timer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityTimer;

import app.session.data.TimerPreset;

/**
 * The timer service's foreground notification. A tap brings back the timer screen of the running
 * preset.
 */
public final class NotificationBuilder {

    /**
     * Fixed id, so every build reuses the one channel.
     */
    private static final String CHANNEL_ID = "meditation_timer";

    private NotificationBuilder() {
    }

    public static Notification build(Context context, TimerPreset preset) {
        // Low importance: the notification shows without a sound of its own over the bells.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_timer), NotificationManager.IMPORTANCE_LOW);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);

        Intent intent = new Intent(context, ActivityTimer.class);
        // The timer screen reads the preset back under this key; the presets tab test expects the
        // same key on the intent that starts the timer service.
        intent.putExtra("meditationPresetParcel", preset);
        // SINGLE_TOP delivers the intent to a timer screen already on top instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 serves every preset, so UPDATE_CURRENT puts the newest preset's extras
        // into the one shared PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setOngoing keeps the user from swiping the notification away while it is shown.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_timer)
                .setContentTitle(preset.getName())
                .setContentText(context.getString(R.string.notification_timer_running))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }
}
