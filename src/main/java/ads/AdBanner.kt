/*
 * Puts a banner ad into a container view for free users and hides the container for premium ones.
 * The banner is destroyed when the owner's lifecycle ends.
 */
package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * A banner in a screen's ad container for free users; a premium user's container stays hidden.
 */
class AdBanner(private val activity: Activity, private val adUnitId: String, private val owner: LifecycleOwner) {

    fun load(container: ViewGroup, isPremium: Boolean) {
        if (isPremium) {
            helpers.AdContainerHelper.hide(container)
            return
        }
        val adView = AdView(activity)
        adView.setAdUnitId(adUnitId)
        adView.setAdSize(AdSize.BANNER)
        // Clearing first means a repeated load replaces the banner instead of stacking a second
        // one.
        container.removeAllViews()
        container.addView(adView)
        // Shown again explicitly because an earlier premium call may have hidden the same
        // container.
        container.visibility = View.VISIBLE
        adView.loadAd(AdRequest.Builder().build())
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                adView.destroy()
            }
        })
    }
}
