/*
 * Reads and writes app settings and small pieces of app state in one SharedPreferences file, which
 * the constructor chooses: either a named private file or the app's default one. Both constructors
 * open a single editor that every setter reuses. Each setter puts one value and applies it at
 * once, so the write is persisted asynchronously but getters see it immediately. Getters return a
 * fixed default when a key has never been written.
 */
package com.norvelio.meditationapp.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    // prefs constants
    public static final String PREF_KEY_SILENT_MODE = "isSilentMode";
    public static final String PREF_KEY_DRIVE_BACKUP = "key_drive_backup";
    public static final String PREF_KEY_PIN_CODE_IS_ON = "key_pin_code_is_on";
    public static final String PREF_KEY_THEME = "pref_theme";
    public static final String PREF_KEY_GO_PREMIUM = "remove_ads";
    public static final String PREF_KEY_OTHER_APPS = "pref_other_apps";
    public static final String PREF_KEY_SEND_FEEDBACK = "pref_send_feedback";
    public static final String PREF_KEY_RATE = "pref_rate";
    public static final String PREF_KEY_SHARE = "pref_share";
    // private vars
    private SharedPreferences prefs;
    /**
     * Opened once per instance; every setter's edits go through it, and apply persists whatever is
     * pending on it.
     */
    private SharedPreferences.Editor editor;
    private Context context;


    @SuppressLint("CommitPrefEdits")
    public PrefsHelper(Context context, String prefsName) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        this.context = context;
    }

    @SuppressLint("CommitPrefEdits")
    public PrefsHelper(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = prefs.edit();
        this.context = context;
    }

    /**
     * Every setter in this class already applies its own write, so this persists nothing extra for
     * edits made through this class.
     */
    public void applyChanges() {
        editor.apply();
    }

    public int getTheme() {
        // Returns 4 when no theme has been saved.
        return prefs.getInt(PREF_KEY_THEME, 4);
    }

    public void saveTheme(int themeConstant) {
        editor.putInt(PREF_KEY_THEME, themeConstant);
        editor.apply();
    }

    public boolean getIsFirstLaunch() {
        // True until setIsFirstLaunch(false) has been stored, so a fresh install reads as a first
        // launch.
        return prefs.getBoolean("firstLaunch", true);
    }

    public void setIsFirstLaunch(Boolean isFirstLaunch) {
        editor.putBoolean("firstLaunch", isFirstLaunch);
        editor.apply();
    }

    public boolean getIsTutorialViewed() {
        return prefs.getBoolean("tutorialViewed", false);
    }

    public void setIsTutorialViewed(Boolean isViewed) {
        editor.putBoolean("tutorialViewed", isViewed);
        editor.apply();
    }

    public boolean getIsPinCodeEnabled() {
        // Only the on/off flag; the code itself is kept separately under "pin_code".
        return prefs.getBoolean(PREF_KEY_PIN_CODE_IS_ON, false);
    }

    public void setIsPinCodeEnabled(boolean isPinEnabled) {
        editor.putBoolean(PREF_KEY_PIN_CODE_IS_ON, isPinEnabled);
        editor.apply();
    }

    public String getPinCode() {
        return prefs.getString("pin_code", "");
    }

    public void savePinCode(String pinCode) {
        editor.putString("pin_code", pinCode);
        editor.apply();
    }

    /**
     * Whether a session added by hand is also handed to the calendar app; off until set.
     */
    public boolean isCalendarExportEnabled() {
        return prefs.getBoolean("key_calendar_export", false);
    }

    public boolean getIsBrightnessDiscovered() {
        return prefs.getBoolean("isBrightnessDiscovered", false);
    }

    public void setIsBrightnessDiscovered(boolean isDiscovered) {
        editor.putBoolean("isBrightnessDiscovered", isDiscovered);
        editor.apply();
    }

    public void saveLastChartPeriod(int periodConstant) {
        editor.putInt("lastChartPeriod", periodConstant);
        editor.apply();
    }

    public int getLastChartPeriod() {
        // Returns 14 when no period has been saved.
        return prefs.getInt("lastChartPeriod", 14);
    }

    public long getInterstitialTimeStamp() {
        // Returns 0 when no time stamp has been saved.
        return prefs.getLong("interstitialTimeStamp", 0);
    }

    public void saveInterstitialTimeStamp(long currentTimeStamp) {
        editor.putLong("interstitialTimeStamp", currentTimeStamp);
        editor.apply();
    }

    /**
     * The settings' silent-mode switch: the timer vibrates at the end of a session.
     */
    public boolean getIsSilentMode() {
        // Only read in this class; no setter for this key is defined here.
        return prefs.getBoolean(PREF_KEY_SILENT_MODE, false);
    }

    /**
     * The preset a home-screen widget starts; 0 until one is chosen.
     */
    public long getWidgetPreset(int appWidgetId) {
        // Each widget gets its own key built from its id, e.g. id 12 reads "widgetPreset_12", so
        // presets of different widgets never overwrite each other.
        return prefs.getLong("widgetPreset_" + appWidgetId, 0);
    }

    public void saveWidgetPreset(int appWidgetId, long presetId) {
        editor.putLong("widgetPreset_" + appWidgetId, presetId);
        editor.apply();
    }


}
