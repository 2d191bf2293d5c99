/*
 * Robolectric tests for the settings screen. Each test gets a fresh ActivityPreferences whose
 * PreferenceFragmentCompat in settings_container holds the preferences, looked up by key. click
 * performs a preference's click and drains the looper, and started then takes the next intent the
 * activity launched, so intents are read in the order the clicks caused them. Premium state comes
 * from the Purchases instance plus a PremiumStatusEvent. The theme and silent mode are read back
 * through PrefsHelper and the language through LocaleHelper.
 */
package com.norvelio.meditationapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.helpers.LocaleHelper;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import com.revenuecat.purchases.Purchases;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import events.PremiumStatusEvent;

@RunWith(RobolectricTestRunner.class)
public class ActivityPreferencesTest {

    /**
     * JUnit creates a new test instance for each test, so each test builds its own screen here.
     */
    private final ActivityController<ActivityPreferences> controller = Robolectric.buildActivity(ActivityPreferences.class).setup();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static Preference setting(ActivityController<ActivityPreferences> screen, String key) {
        // Takes the screen as a parameter so the language test can read preferences from a second
        // controller too.
        return ((PreferenceFragmentCompat) screen.get().getSupportFragmentManager().findFragmentById(R.id.settings_container)).findPreference(key);
    }

    private Preference click(String key) {
        Preference preference = setting(controller, key);
        preference.performClick();
        // Runs what the click posted, so dialogs and started activities are in place before the
        // caller looks.
        ShadowLooper.idleMainLooper();
        return preference;
    }

    private Intent started() {
        // Each call takes the next unread started intent, and returns null when there is none.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void eachSettingReachesItsTarget() {
        click("pref_share");
        // The started intent carries the actual share intent in EXTRA_INTENT, as a chooser does.
        // Feedback below is read the same way.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.norvelio.meditationapp"));

        click("pref_other_apps");
        assertEquals(Intent.ACTION_VIEW, started().getAction());

        click("pref_send_feedback");
        Intent feedback = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("Meditation Timer", feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        click("remove_ads");
        assertEquals(ActivityPremium.class.getName(), started().getComponent().getClassName());

        click("pref_policy");
        Intent policy = started();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only that the policy link is an absolute URI is checked.
        assertTrue(policy.getData().isAbsolute());

        click("pref_theme");
        // The theme picker is recognised by one of its tiles being present in the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_gray_dark) != null);
    }

    @Test
    public void driveBackupRefusesAFreeUserAndOpensForPremium() {
        // A free user gets a toast and is sent to the premium screen instead of the backup.
        click("key_drive_backup");
        assertEquals("Available in the premium version", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityPremium.class.getName(), started().getComponent().getClassName());

        Purchases.getSharedInstance().grantEntitlementForTest("premium");
        // Posted after the grant, so the screen that is already open picks up the new status
        // before the second click.
        EventBus.getDefault().post(new PremiumStatusEvent());
        ShadowLooper.idleMainLooper();
        click("key_drive_backup");
        assertEquals("com.norvelio.meditationapp.backup.BackupDriveActivity", started().getComponent().getClassName());
    }

    @Test
    public void silentModeAsksForDoNotDisturbAccessOnlyWhenMissing() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // With access granted, turning silent mode on stores it and starts no settings screen.
        notifications.setNotificationPolicyAccessGranted(true);
        Preference silent = click("isSilentMode");
        assertTrue(new PrefsHelper(app).getIsSilentMode());
        assertNull(started());

        // This click toggles silent mode back off. With access then withdrawn, turning it on again
        // sends the user to the notification policy settings.
        silent.performClick();
        notifications.setNotificationPolicyAccessGranted(false);
        silent.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, started().getAction());
    }

    @Test
    public void themeDialogRefusesAPremiumTileForAFreeUserAndStoresAnAllowedOne() {
        click("pref_theme");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // teal dark is a premium tile. For a free user the choice is refused, and the stored value
        // reads 4.
        dialog.findViewById(R.id.btn_teal_dark).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, new PrefsHelper(controller.get()).getTheme());

        click("pref_theme");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // An allowed tile. Confirming it stores 1.
        dialog.findViewById(R.id.btn_green_dark).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, new PrefsHelper(controller.get()).getTheme());
        // the open screen takes the dark theme
        TypedValue background = new TypedValue();
        // With resolveRefs true, resolveAttribute yields the background's resource id, so the open
        // screen's theme now resolves to the dark background colour.
        controller.get().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.color.theme_dark_background, background.resourceId);
    }

    @Test
    public void chosenLanguageIsKeptAndShown() {
        // The device locale is saved here and restored in finally, since Locale.setDefault is JVM
        // wide and would carry into later tests.
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRENCH);
            Preference language = click("pref_key_language_change");
            // With no language chosen yet, the summary follows the French default.
            assertEquals("Français", language.getSummary().toString());

            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("English", picker.getListView().getAdapter().getItem(0).toString());
            // Picks row 0, English, as a tap on the list would.
            picker.getListView().performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper();

            assertEquals("en", LocaleHelper.getLanguage(controller.get()));
            assertEquals("English", setting(controller, "pref_key_language_change").getSummary().toString());

            // kept: the app starts again on the French device, its main screen restores the choice
            Locale.setDefault(Locale.FRENCH);
            ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
            ActivityController<ActivityPreferences> later = Robolectric.buildActivity(ActivityPreferences.class).setup();
            assertEquals("English", setting(later, "pref_key_language_change").getSummary().toString());
            // These two controllers are destroyed here, since tearDown only handles the one built
            // per test.
            later.pause().stop().destroy();
            main.pause().stop().destroy();
        } finally {
            Locale.setDefault(device);
        }
    }
}
