/*
 * Each public function builds one intent from the activity and starts it right away, keeping no
 * state; storeLink derives the store page from the package name and serves both sharing and
 * rating.
 */
package app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.norvelio.meditationapp.R

/**
 * The intents of the settings and the rater: share, the store and feedback by mail. A null
 * activity (a detached fragment) starts nothing.
 */
object IntentUtils {

    private fun storeLink(activity: Activity) = "https://play.google.com/store/apps/details?id=" + activity.packageName

    fun shareApp(activity: Activity?) {
        if (activity == null) return
        // The share text is a string resource with the store link formatted into it, and the
        // chooser asks for the target app every time.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, storeLink(activity)))
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.prefs_share)))
    }

    /** The store's search for the apps under this app's package prefix. */
    fun openOtherApps(activity: Activity?) {
        if (activity == null) return
        // This takes everything before the last dot, so "com.example.timer" gives "com.example"; a
        // name with no dot is used whole.
        val vendor = activity.packageName.substringBeforeLast('.')
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?c=apps&q=$vendor")))
    }

    fun sendFeedback(activity: Activity?, subject: String) {
        if (activity == null) return
        // ACTION_SENDTO with a bare "mailto:" limits the choice to mail apps and leaves the
        // recipient empty.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, subject)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.prefs_send_feedback)))
    }

    fun rateApp(activity: Activity?) {
        if (activity == null) return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))))
    }
}
