/*
 * @JvmStatic makes run a plain static method, so Java activities call StartupHook.run(activity)
 * without going through INSTANCE.
 */
package startup.hook

import android.app.Activity
import com.norvelio.meditationapp.helpers.LocaleHelper

/**
 * Runs before the main screen's super.onCreate: restores the language chosen in the settings.
 */
object StartupHook {
    @JvmStatic
    fun run(activity: Activity) {
        LocaleHelper.onCreate(activity)
    }
}
