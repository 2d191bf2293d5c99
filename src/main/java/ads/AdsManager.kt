/*
 * Starts the Mobile Ads SDK and calls onReady once its initialization completes.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * Starts the ad SDK; the screens build their ads once it is ready.
 */
object AdsManager {
    @JvmStatic
    fun initialize(context: Context, onReady: () -> Unit) {
        MobileAds.initialize(context) { onReady() }
    }
}
