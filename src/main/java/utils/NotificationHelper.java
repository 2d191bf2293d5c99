package utils;

import android.app.NotificationManager;
import android.content.Context;

import com.norvelio.meditationapp.helpers.PrefsHelper;

/**
 * Silent mode during a session: with the settings' switch on and the Do Not Disturb access that the
 * settings screen asks for, show turns Do Not Disturb (priority only) on and hide turns it off.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static void show(Context context) {
        setFilter(context, NotificationManager.INTERRUPTION_FILTER_PRIORITY);
    }

    public static void hide(Context context) {
        setFilter(context, NotificationManager.INTERRUPTION_FILTER_ALL);
    }

    private static void setFilter(Context context, int filter) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (new PrefsHelper(context).getIsSilentMode() && manager.isNotificationPolicyAccessGranted()) {
            manager.setInterruptionFilter(filter);
        }
    }
}
