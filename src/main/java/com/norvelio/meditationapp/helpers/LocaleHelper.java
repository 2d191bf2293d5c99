/*
 * Stores a language code in the default shared preferences under one fixed key and applies it both
 * to the JVM default locale and to the given context's resources. Both onCreate overloads read the
 * stored code and pass it to setLocale. The first falls back to the device language and the second
 * to a supplied default. setLocale saves before it applies, so every startup writes the loaded
 * value back. getLanguage reads the same key without applying anything.
 */
package com.norvelio.meditationapp.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    public static void onCreate(Context context) {
        String defaultLanguage = Locale.getDefault().getLanguage();
        String currentLanguage = loadLanguage(context, defaultLanguage);
        setLocale(context, currentLanguage);
    }

    public static void onCreate(Context context, String defaultLanguage) {
        String currentLanguage = loadLanguage(context, defaultLanguage);
        setLocale(context, currentLanguage);

    }

    public static String getLanguage(Context context) {
        String currentLanguage = Locale.getDefault().getLanguage();
        return loadLanguage(context, currentLanguage);
    }

    public static void setLocale(Context context, String language) {
        saveLanguage(context, language);
        applyLocale(context, language);
    }

    private static String loadLanguage(Context context, String defaultLang) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Locale.Helper.Selected.Language", defaultLang);
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    private static void applyLocale(Context context, String language) {
        // Built from the language code alone, with no country or variant part.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // Pushing the change through Resources affects strings loaded from this context's
        // resources afterwards, while the Locale.setDefault call above affects formatting that
        // uses the default locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
