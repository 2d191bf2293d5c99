/*
 * Runs the premium purchase screen on top of the Purchases SDK. onCreate first asks for customer
 * info: an active "premium" entitlement relabels the buy button, and otherwise loadOfferings
 * stores the current offering's lifetime package in pendingPackage and shows its formatted price.
 * The buy and restore buttons start the progress button's loading state and call the SDK. On
 * success they post PremiumStatusEvent on the default EventBus so other subscribers learn of the
 * change. Error dialogs appear only while the activity is resumed.
 */
package com.norvelio.meditationapp.activities

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.norvelio.meditationapp.R
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchasePackageWith
import com.revenuecat.purchases.restorePurchasesWith
import databinding.ActivityPremiumBinding
import events.PremiumStatusEvent
import org.greenrobot.eventbus.EventBus
import billing.BillingManager
import app.util.NetworkUtils

class ActivityPremium : BaseActivity() {

    private lateinit var binding: ActivityPremiumBinding
    /**
     * This stays null until loadOfferings finds a lifetime package in the current offering, and
     * while it is null a buy tap starts no purchase.
     */
    private var pendingPackage: Package? = null

    private fun showMessage(context: Context?, message: String?) {
        // SDK callbacks can arrive after the user has left the screen, and in that case the dialog
        // is skipped rather than shown on an activity that is no longer resumed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && context != null) {
            AlertDialog.Builder(context)
                .setMessage(message)
                .show()
        }
    }

    private fun loadOfferings() {
        Purchases.sharedInstance.getOfferingsWith(
            onSuccess = { offerings ->
                val current = offerings.current
                if (current != null) {
                    val lifetime = current.lifetime
                    if (lifetime != null) {
                        pendingPackage = lifetime
                        val price = lifetime.product.price
                        binding.buyButton.text = price.formatted
                    }
                }
            }
        )
    }

    private fun refreshPremiumStatus() {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error -> showMessage(this, error.message) },
            onSuccess = { purchaserInfo ->
                val info = purchaserInfo.entitlements["premium"]
                if (info != null && info.isActive) {
                    binding.buyButton.text = getString(R.string.premium_status_active)
                } else {
                    loadOfferings()
                }
            }
        )
    }

    private fun purchasePackage(pkg: Package) {
        Purchases.sharedInstance.purchasePackageWith(
            this,
            pkg,
            onError = { error, userCancelled ->
                if (!userCancelled) {
                    showMessage(this, error.message)
                }
                binding.progressButton.stopLoading()
            },
            onSuccess = { _, _ ->
                EventBus.getDefault().post(PremiumStatusEvent())
                binding.progressButton.stopLoading()
            }
        )
    }

    private fun restorePurchases() {
        Purchases.sharedInstance.restorePurchasesWith(
            onError = { error -> showMessage(this, error.message) },
            onSuccess = {info->
                EventBus.getDefault().post(PremiumStatusEvent())
                if(BillingManager.isPremium) {
                    NetworkUtils.showToast(this, R.string.premium_msg_restore_purchase_secusess)
                }
            }
        )
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.restoreButton.setOnClickListener { view ->
            binding.progressButton.startLoading()
            // The restore call starts one second after the tap, while the progress button already
            // shows loading.
            view.postDelayed({
                restorePurchases()
            }, 1000)
        }
        binding.buyButton.setOnClickListener {
            // Offline taps return early, before any loading state starts or any purchase begins.
            if (!NetworkUtils.isOnline(this)) {
                showMessage(this, getString(R.string.msg_no_connection))
                return@setOnClickListener
            }
            val pkg = pendingPackage
            if (pkg != null) {
                binding.progressButton.startLoading()
                purchasePackage(pkg)
            }
            // This check is independent of the purchase branch, so a tap can both start a purchase
            // and show this toast when pendingPackage is set and isPremium is true.
            if(isPremium) {
                NetworkUtils.showToast(this, R.string.premium_msg_already_active)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Until the callback chain started here sets pendingPackage, taps on the buy button start
        // no purchase.
        refreshPremiumStatus()
        setupListeners()
    }

    companion object
}
