/*
 * Robolectric tests that drive ActivityMain through its launch intent, bottom navigation, options
 * menu, onboarding stepper and a notification intent. They check views, the queue of started
 * activities and the stored preferences. Every screen is opened through open or launch, which
 * records its controller so close can tear it down after the test, and close also unregisters this
 * object from the default EventBus when a test registered it. onTab gathers the tab numbers posted
 * as TabChangeEvent, so the navigation test can compare the latest event with the selected page.
 * Tests that must not see onboarding clear the first-launch flag in PrefsHelper before building
 * the activity.
 */
package com.norvelio.meditationapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import com.norvelio.meditationapp.tutorials.ActivityTutorialBasics;
import com.norvelio.meditationapp.tutorials.ActivityUserProfileStepper;
import com.revenuecat.purchases.Purchases;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.fragments.TabHost;
import billing.BillingManager;
import events.TabChangeEvent;

/**
 * The program's start and the main screen that joins the tabs, the menu and the widget's action.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application whose package manager, preferences and permission grants all the
     * tests use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by open and read by close, so every activity a test builds is destroyed in the order
     * it was opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Only filled while this object is registered with EventBus, which only the navigation test
     * does.
     */
    private final List<Integer> tabEvents = new ArrayList<>();

    /**
     * EventBus calls this for each TabChangeEvent posted while the object is registered; the tests
     * read only the last entry.
     */
    @Subscribe
    public void onTab(TabChangeEvent event) {
        tabEvents.add(event.getTab());
    }

    /**
     * The caller has already built the activity and taken it through setup; this only records the
     * controller for close.
     */
    private <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.get();
    }

    @After
    public void close() {
        // Each controller is paused, stopped and destroyed, so no activity from one test is still
        // alive in the next.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        // Only one test registers, so the check keeps the other tests from unregistering an object
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** As the launcher starts the app: the activity the manifest names for MAIN/LAUNCHER. */
    private ActivityMain launch() {
        // Resolves the MAIN/LAUNCHER activity from the merged manifest, so the assertion fails if
        // the launcher entry moves to another class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityMain.class.getName(), launcher.getComponent().getClassName());
        // The launcher intent is handed to the built activity so it starts with the same intent a
        // launcher would send.
        return open(Robolectric.buildActivity(ActivityMain.class, launcher).setup());
    }

    /** The options menu, as the toolbar shows it. */
    private static Menu menu(ActivityMain main) {
        // Runs work posted to the main looper, such as a menu rebuilt after invalidateOptionsMenu,
        // before the toolbar's menu is read.
        ShadowLooper.idleMainLooper();
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    private String startedScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen, or null once none are left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchShowsFourTabsWithThePresetsTabSelectedAndTheSeededPresets() {
        ActivityMain main = launch();
        BottomNavigationView navigation = main.findViewById(R.id.bottomNavigation);
        assertEquals(4, navigation.getMenu().size());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Meditations", main.getSupportActionBar().getTitle().toString());
        assertTrue(((FloatingActionButton) main.findViewById(R.id.fab)).isOrWillBeShown());
        // A free user's launch puts exactly one view into the ad container; the premium check
        // later expects zero.
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.adContainer)).getChildCount());

        RecyclerView presets = main.findViewById(R.id.recyclerView);
        // The two seeded presets show up only after the list is filled, so TabHost.waitFor polls
        // until the adapter reports both rows.
        TabHost.waitFor(() -> presets.getAdapter() != null && presets.getAdapter().getItemCount() == 2);
        assertEquals(2, presets.getAdapter().getItemCount());
    }

    @Test
    public void navigationSelectsEachTabAndTitleAndTheTabSurvivesARecreate() {
        // Registered before the activity is built so that events posted during setup and
        // navigation are all collected.
        EventBus.getDefault().register(this);
        new PrefsHelper(app).setIsFirstLaunch(false);
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        opened.add(controller);
        BottomNavigationView navigation = controller.get().findViewById(R.id.bottomNavigation);
        // Indexed by tab number, so titles[1] is the empty title the second tab expects.
        String[] titles = {"Meditations", "", "History", "Trophies"};
        // Starts at tab 1 because tab 0 is already selected after launch, and ends on tab 0 so
        // every tab is entered from a different one.
        for (int tab : new int[]{1, 2, 3, 0}) {
            navigation.setSelectedItemId(navigation.getMenu().getItem(tab).getItemId());
            // Lets the selection listener's posted work run before the pager, title and button are
            // read.
            ShadowLooper.idleMainLooper();
            assertEquals(tab, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
            assertEquals(titles[tab], controller.get().getSupportActionBar().getTitle().toString());
            assertEquals(tab == 0, ((FloatingActionButton) controller.get().findViewById(R.id.fab)).isOrWillBeShown());
            // The app bar has no elevation on tab 1 and the toolBarElevation dimension on every
            // other tab; the 0.01f delta allows for float rounding.
            assertEquals(tab == 1 ? 0f : controller.get().getResources().getDimension(R.dimen.toolBarElevation),
                    controller.get().findViewById(R.id.appBarLayout).getElevation(), 0.01f);
            assertEquals(tab, (int) tabEvents.get(tabEvents.size() - 1));
        }

        navigation.setSelectedItemId(navigation.getMenu().getItem(2).getItemId());
        // recreate goes through saved instance state, so the selected tab 2 and its title must
        // come back from there.
        controller.recreate();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("History", controller.get().getSupportActionBar().getTitle().toString());
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        // Clearing the first-launch flag keeps onboarding from starting, so the first started
        // screen the loop reads is the one the menu opened.
        new PrefsHelper(app).setIsFirstLaunch(false);
        ActivityMain main = launch();
        ShadowActivity shadow = shadowOf(main);
        assertTrue(menu(main).findItem(R.id.action_getPremium).isVisible());
        // Before the tutorial has been viewed, its item must be shown as an action button.
        assertTrue(((MenuItemImpl) menu(main).findItem(R.id.action_tutorial)).requiresActionButton());

        int[] items = {R.id.action_settings, R.id.action_getPremium, R.id.action_reminder, R.id.action_tutorial};
        Class<?>[] screens = {ActivityPreferences.class, ActivityPremium.class, ActivityReminders.class, ActivityTutorialBasics.class};
        // items and screens are parallel arrays, so item i must start screens[i]; startedScreen
        // consumes each intent so they do not pile up.
        for (int i = 0; i < items.length; i++) {
            shadow.clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), startedScreen(main));
        }
        // Opening the tutorial from the menu marks it as viewed, so after the menu is rebuilt the
        // item no longer needs an action button.
        assertTrue(new PrefsHelper(app).getIsTutorialViewed());
        main.invalidateOptionsMenu();
        assertFalse(((MenuItemImpl) menu(main).findItem(R.id.action_tutorial)).requiresActionButton());

        // a premium user gets menu_main_pro, without the premium item
        Purchases.getSharedInstance().grantEntitlementForTest("premium");
        // The refresh lets BillingManager pick up the granted entitlement before the next launch
        // builds its menu and ad container.
        BillingManager.INSTANCE.refresh();
        ActivityMain pro = launch();
        assertNull(menu(pro).findItem(R.id.action_getPremium));
        assertEquals(0, ((android.view.ViewGroup) pro.findViewById(R.id.adContainer)).getChildCount());
    }

    @Test
    public void onboardingOpensOnTheFirstStartOnlyAndAsksForNotificationsWhenCompleted() {
        ActivityMain first = launch();
        // With the flag left at its default, the first launch starts the profile stepper.
        assertEquals(ActivityUserProfileStepper.class.getName(), startedScreen(first));
        ActivityMain second = launch();
        // The first launch cleared the flag, so the second launch starts some other screen or
        // none; a null result also passes.
        assertFalse(ActivityUserProfileStepper.class.getName().equals(startedScreen(second)));

        ActivityUserProfileStepper stepper = open(Robolectric.buildActivity(ActivityUserProfileStepper.class).setup());
        // The stepper layout's second child is the button that advances a step, and it is clicked
        // once per step.
        View next = ((android.view.ViewGroup) stepper.findViewById(R.id.stepperLayout)).getChildAt(1);
        next.performClick();
        next.performClick();
        // After two clicks the stepper is still open; the third click asks for the notification
        // permission.
        assertFalse(stepper.isFinishing());
        next.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(stepper).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The grant goes into the shadow application before the result callback, so a permission
        // check made by the stepper agrees with the granted result.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        stepper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(stepper.isFinishing());
        // A granted permission ends onboarding with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(stepper).getResultCode());
    }

    @Test
    public void aTrophyNotificationOpensTheTrophiesTab() {
        new PrefsHelper(app).setIsFirstLaunch(false);
        ActivityMain main = open(Robolectric.buildActivity(ActivityMain.class).setup());
        // onNewIntent is called directly with the byNotification extra, the same extra a trophy
        // notification's tap intent carries.
        main.onNewIntent(new Intent(app, ActivityMain.class).putExtra("byNotification", true));
        ShadowLooper.idleMainLooper();
        // Page 3 is the tab titled Trophies.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
