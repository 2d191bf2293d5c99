/*
 * Checks and requests access to the Do Not Disturb policy, through NotificationManager and the
 * system settings screen.
 */
package app.utils

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

/**
 * The notification permission silent mode needs: access to Do Not Disturb, which the timer turns
 * on for the length of a session (utils.NotificationHelper).
 */
object NotificationHelper {

    fun hasPermission(context: Context): Boolean =
        context.getSystemService(NotificationManager::class.java).isNotificationPolicyAccessGranted

    /**
     * The system grants this access on its own settings screen, not in a runtime dialog.
     */
    fun requestPermission(activity: AppCompatActivity) {
        // Nothing reports the user's choice back, so the outcome is known only by calling
        // hasPermission again once the user returns.
        activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
    }
}
