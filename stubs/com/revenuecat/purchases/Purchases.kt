// Stand-in for RevenueCat's purchases-android (a billing service, not served here): only the
// members the app calls. It is configured, offers one lifetime package and answers unpaid: no
// entitlement is active, every purchase fails with a store error and a restore finds nothing.
// Only a test's own call to grantEntitlementForTest makes it report an entitlement active.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchasesError(val message: String)

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class EntitlementInfos(private val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

class Price(val formatted: String)

class StoreProduct(val price: Price)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val lifetime: Package?)

class Offerings(val current: Offering?)

class StoreTransaction

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    private val activeEntitlements = mutableSetOf<String>()

    internal fun customerInfo() =
        CustomerInfo(EntitlementInfos(activeEntitlements.associateWith { EntitlementInfo(it, true) }))

    /** For tests only: makes the store report this entitlement as bought. */
    fun grantEntitlementForTest(identifier: String) {
        activeEntitlements.add(identifier)
    }

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure was not called")
    }
}

/**
 * onSuccess runs inside this call and onError never does; RevenueCat delivers either one later, on
 * the main thread.
 */
fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}

/**
 * Every call answers at once with one fixed lifetime package and price; RevenueCat returns the
 * offerings set up for the app, after this returns.
 */
fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) {
    onSuccess(Offerings(Offering(Package("\$rc_lifetime", StoreProduct(Price("$9.99"))))))
}

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit
) {
    onError(PurchasesError("The store refused the purchase (billing stand-in)."), false)
}

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}
