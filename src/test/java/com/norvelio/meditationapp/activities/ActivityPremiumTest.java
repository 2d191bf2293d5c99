/*
 * Robolectric tests for the premium purchase screen. open can first give the active network the
 * internet capability in the shadow ConnectivityManager, then builds the activity and keeps its
 * controller for tearDown. The tests read the buy button's text, the progress spinner's visibility
 * and the latest alert dialog's message. They cover buying online, buying offline, and premium
 * being granted while the screen is open.
 */
package com.norvelio.meditationapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.norvelio.meditationapp.R;
import com.revenuecat.purchases.Purchases;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import billing.BillingManager;
import events.PremiumStatusEvent;

@RunWith(RobolectricTestRunner.class)
public class ActivityPremiumTest {

    private ActivityController<ActivityPremium> controller;

    private ActivityPremium open(boolean online) {
        if (online) {
            // Without this the network has no NET_CAPABILITY_INTERNET, and the screen reports no
            // connection, as the offline test shows. The capability is attached before the
            // activity is built, so the screen's first check already sees it.
            ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        }
        controller = Robolectric.buildActivity(ActivityPremium.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void buyShowsTheStoreRefusalStopsTheSpinnerAndLeavesTheUserFree() {
        ActivityPremium activity = open(true);
        // The price is already on the buy button before any click.
        assertEquals("$9.99", activity.<android.widget.Button>findViewById(R.id.buyButton).getText().toString());

        activity.findViewById(R.id.buyButton).performClick();
        // Unlike the offline case, the refusal appears only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("The store refused the purchase (billing stand-in).", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.progressButton).getVisibility());
        // A refused purchase hides the spinner and leaves BillingManager reporting no premium.
        assertFalse(BillingManager.isPremium());
    }

    @Test
    public void buyOfflineShowsTheNoConnectionMessage() {
        ActivityPremium activity = open(false);
        activity.findViewById(R.id.buyButton).performClick();
        // No looper run is needed, because the no-connection message is shown as soon as the
        // button is clicked.
        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.progressButton).getVisibility());
    }

    @Test
    public void premiumStatusEventShowsTheOpenScreenActive() {
        open(true);
        Purchases.getSharedInstance().grantEntitlementForTest("premium");
        // The grant alone is not read by the open screen; the event is what prompts it. The checks
        // go through controller.get() rather than the earlier instance.
        EventBus.getDefault().post(new PremiumStatusEvent());
        ShadowLooper.idleMainLooper();
        // the screen was built again
        assertTrue(controller.get().isPremium());
        assertEquals("Premium is active", controller.get().<android.widget.Button>findViewById(R.id.buyButton).getText().toString());
    }
}
