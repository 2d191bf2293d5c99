/*
 * Holds one premium flag that only refresh writes. The object registers itself on EventBus when it
 * is first used, and from then on each PremiumStatusEvent starts a new query.
 */
package billing

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import events.PremiumStatusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The premium state: whether RevenueCat reports the "premium" entitlement active. It is read when
 * the app starts and again on each PremiumStatusEvent, before the screens' own subscribers run.
 */
object BillingManager {
    @JvmStatic
    var isPremium = false
        private set

    init {
        EventBus.getDefault().register(this)
    }

    fun refresh() {
        // The query is asynchronous. The flag changes only when the query succeeds, keeps its last
        // value after a failure, and reads false when no "premium" entitlement exists.
        Purchases.sharedInstance.getCustomerInfoWith(onSuccess = { info ->
            isPremium = info.entitlements["premium"]?.isActive == true
        })
    }

    @Subscribe(priority = 1)
    fun onPremiumStatusChanged(event: PremiumStatusEvent) {
        refresh()
    }
}
