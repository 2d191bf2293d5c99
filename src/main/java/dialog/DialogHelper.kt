/*
 * create makes a RationaleDialog, runs the builder lambda on it to record messages, and returns it
 * as a RationaleHandler. The handler's show draws an AlertDialog and reports the user's choice
 * through proceed or cancel.
 */
package dialog

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import permission.Permission
import permission.RationaleHandler

object DialogHelper {

    /**
     * A permission rationale dialog showing layoutRes; builder names the permissions it explains.
     */
    fun create(context: Context, @LayoutRes layoutRes: Int, builder: RationaleDialog.() -> Unit): RationaleHandler =
        RationaleDialog(context, layoutRes).apply(builder)
}

/**
 * OK asks for the permissions, Cancel or Back leaves them denied. A permission's message is shown
 * under the layout; an empty one adds nothing.
 */
class RationaleDialog(private val context: Context, @LayoutRes private val layoutRes: Int) : RationaleHandler {
    /**
     * The map is keyed by permission, so a second permission() call for the same permission
     * replaces the earlier message.
     */
    private val messages = mutableMapOf<Permission, String>()

    fun permission(permission: Permission, message: String) {
        messages[permission] = message
    }

    override fun show(permissions: List<Permission>, proceed: () -> Unit, cancel: () -> Unit) {
        // Messages follow the order of permissions: with A mapped to "x" and B mapped to "", the
        // text is "x". When no text remains, the message is null and the dialog shows only the
        // layout.
        AlertDialog.Builder(context)
            .setView(layoutRes)
            .setMessage(permissions.mapNotNull { messages[it] }.filter { it.isNotEmpty() }.joinToString("\n").ifEmpty { null })
            .setPositiveButton(android.R.string.ok) { _, _ -> proceed() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancel() }
            .setOnCancelListener { cancel() }
            .show()
    }
}
