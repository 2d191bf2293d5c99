package com.norvelio.meditationapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.Button;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import com.revenuecat.purchases.Purchases;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import events.PremiumStatusEvent;

/** BaseActivity's theme and premium state, seen through the premium screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static int resolve(ActivityPremium activity, int attr) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    @Test
    public void storedThemeIsAppliedAndLightGreenIsTheDefault() {
        ActivityController<ActivityPremium> light = Robolectric.buildActivity(ActivityPremium.class).setup();
        assertEquals(R.color.theme_green_primary, resolve(light.get(), androidx.appcompat.R.attr.colorPrimary));
        assertEquals(R.color.theme_light_background, resolve(light.get(), android.R.attr.windowBackground));
        light.pause().stop().destroy();

        new PrefsHelper(RuntimeEnvironment.getApplication()).saveTheme(8);
        ActivityController<ActivityPremium> darkGray = Robolectric.buildActivity(ActivityPremium.class).setup();
        assertEquals(R.color.theme_gray_primary, resolve(darkGray.get(), androidx.appcompat.R.attr.colorPrimary));
        assertEquals(R.color.theme_dark_background, resolve(darkGray.get(), android.R.attr.windowBackground));
        darkGray.pause().stop().destroy();
    }

    @Test
    public void premiumStatusEventMakesTheOpenScreenPremium() {
        ActivityController<ActivityPremium> controller = Robolectric.buildActivity(ActivityPremium.class).setup();
        assertFalse(controller.get().isPremium());

        Purchases.getSharedInstance().grantEntitlementForTest("premium");
        EventBus.getDefault().post(new PremiumStatusEvent());
        ShadowLooper.idleMainLooper();

        assertTrue(controller.get().isPremium());
        assertEquals("Premium is active", controller.get().<Button>findViewById(R.id.buyButton).getText().toString());
        controller.pause().stop().destroy();
    }
}
