/*
 * Keeps at most one loaded interstitial, loads it only for free users and shows it once. A premium
 * state drops any cached ad.
 */
package ads

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * A full-screen ad between screens, loaded and shown for free users only.
 */
class InterstitialAds(private val activity: Activity, private val owner: LifecycleOwner) {
    private var ad: InterstitialAd? = null
    private var isPremium = false

    fun updatePremiumState(isPremium: Boolean) {
        this.isPremium = isPremium
        if (isPremium) {
            ad = null
        }
    }

    fun load(isPremium: Boolean) {
        updatePremiumState(isPremium)
        // An ad that is already cached is kept, so repeated load calls do not start a second
        // request.
        if (!isPremium && ad == null) {
            InterstitialAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    this@InterstitialAds.ad = ad
                }
            })
        }
    }

    fun show(isPremium: Boolean) {
        updatePremiumState(isPremium)
        // If show(true) comes after a late onAdLoaded has stored an ad, updatePremiumState has
        // just cleared that ad, so nothing shows.
        ad?.show(activity)
        ad = null
    }

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    }
}
