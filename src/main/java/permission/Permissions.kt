/*
 * Requests runtime permissions from a ComponentActivity and reports a Result with a status for
 * each requested permission. request drops the permissions already granted. If the platform says
 * an explanation is due, it goes through the RationaleHandler; otherwise, or when the handler
 * proceeds, it registers a one-shot launcher for the rest. Every path the code takes ends in a
 * callback built by resultOf, which re-reads the live state of all requested permissions, not only
 * the missing ones.
 */
package permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Explains why permissions are needed before they are asked for again. proceed asks, cancel leaves
 * them as they are.
 */
interface RationaleHandler {
    fun show(permissions: List<Permission>, proceed: () -> Unit, cancel: () -> Unit)
}

/**
 * The outcome of one request: the status of each permission asked for.
 */
class Result(private val statuses: Map<Permission, PermissionStatus>) {
    /**
     * getValue throws for a permission that was not part of the request, because resultOf maps
     * only the requested ones.
     */
    fun statusOf(permission: Permission): PermissionStatus = statuses.getValue(permission)
}

object Permissions {

    /**
     * Asks the platform for the permissions not granted yet and calls back with every status. A
     * permission the user denied before is explained by rationaleHandler first.
     */
    fun request(
        activity: ComponentActivity,
        permissions: Array<Permission>,
        rationaleHandler: RationaleHandler? = null,
        callback: (Result) -> Unit
    ) {
        // Only permissions that are not granted yet go to the platform and to the rationale
        // handler.
        val missing = permissions.filter { !isGranted(activity, it) }
        if (missing.isEmpty()) {
            // Nothing is missing, so every status reported here is GRANTED and no dialog appears.
            callback(resultOf(activity, permissions))
            return
        }
        // The launcher is registered straight on activityResultRegistry under a fixed key, not
        // through the lifecycle-bound registerForActivityResult, so it stays registered until
        // unregistered by hand.
        val ask = {
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            launcher = activity.activityResultRegistry.register(
                "permission.request",
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                // The callback unregisters the launcher so the fixed key is free for the next
                // request; lateinit lets the callback refer to the launcher it is passed to.
                launcher.unregister()
                // The platform's own result map is ignored; statuses are read afresh so that
                // permissions granted earlier are included too.
                callback(resultOf(activity, permissions))
            }
            launcher.launch(missing.map { it.value }.toTypedArray())
        }
        // One missing permission that is due a rationale is enough to show it for all of them;
        // cancel still reports the current statuses without asking.
        if (rationaleHandler != null && missing.any { shouldExplain(activity, it) }) {
            rationaleHandler.show(missing, ask) { callback(resultOf(activity, permissions)) }
        } else {
            ask()
        }
    }

    private fun isGranted(activity: ComponentActivity, permission: Permission) =
        ContextCompat.checkSelfPermission(activity, permission.value) == PackageManager.PERMISSION_GRANTED

    /**
     * True after the user denied the permission once; false before it was ever asked for and once
     * the platform no longer asks.
     */
    private fun shouldExplain(activity: ComponentActivity, permission: Permission) =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.value)

    /**
     * Granted is tested first; otherwise a due rationale means the platform would still show its
     * dialog (DENIED), and anything else falls to PERMANENTLY_DENIED.
     */
    private fun resultOf(activity: ComponentActivity, permissions: Array<Permission>) =
        Result(permissions.associateWith {
            when {
                isGranted(activity, it) -> PermissionStatus.GRANTED
                shouldExplain(activity, it) -> PermissionStatus.DENIED
                else -> PermissionStatus.PERMANENTLY_DENIED
            }
        })
}
