/*
 * Hides an ad container; GONE also gives up its layout space.
 */
package helpers

import android.view.View

object AdContainerHelper {
    @JvmStatic
    fun hide(container: View) {
        container.visibility = View.GONE
    }
}
