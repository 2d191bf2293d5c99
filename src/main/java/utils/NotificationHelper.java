/*
 * Static pair of calls around a session that keep one saved interruption filter between them. show
 * saves the current filter only while none is saved, so a second show before any hide does not
 * overwrite it with priority-only. hide restores the saved filter and clears it, so a later hide
 * does nothing. All state is this one static field, shared by every caller in the process.
 */
package utils;

import android.app.NotificationManager;
import android.content.Context;

import com.norvelio.meditationapp.helpers.PrefsHelper;

/**
 * Silent mode during a session: with the settings' switch on and the Do Not Disturb access that the
 * settings screen asks for, show turns Do Not Disturb (priority only) on and hide puts back the
 * filter that was on before.
 */
public final class NotificationHelper {

    /** The filter that was on before show turned priority only on; unknown while none is kept. */
    private static int filterBefore = NotificationManager.INTERRUPTION_FILTER_UNKNOWN;

    private NotificationHelper() {
    }

    public static void show(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Both the setting and policy access are required, since setInterruptionFilter throws a
        // SecurityException without that access.
        if (new PrefsHelper(context).getIsSilentMode() && manager.isNotificationPolicyAccessGranted()) {
            if (filterBefore == NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
                filterBefore = manager.getCurrentInterruptionFilter();
            }
            manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        }
    }

    public static void hide(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // hide does not look at the setting, so turning the switch off during a session still lets
        // the old filter come back.
        if (filterBefore != NotificationManager.INTERRUPTION_FILTER_UNKNOWN && manager.isNotificationPolicyAccessGranted()) {
            manager.setInterruptionFilter(filterBefore);
            filterBefore = NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
        }
    }
}
