/*
 * Each constant carries the manifest permission string that Permissions passes to the platform's
 * checks and to its request launcher.
 */
package permission

import android.Manifest

/**
 * The runtime permissions the app asks for, each with the platform's name for it.
 */
enum class Permission(val value: String) {
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS)
}
