/*
 * Two counters in the default shared preferences, each raised by one per call; a missing key
 * counts from 0.
 */
package lib.meditation.core.premium;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts how often a free user opened and left the screens that report to it, in the default
 * preferences.
 */
public class PremiumManager {

    private final SharedPreferences prefs;

    public PremiumManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void onScreenShown() {
        // apply updates memory at once and writes to disk later, so two quick calls still take the
        // count from 0 to 2.
        prefs.edit().putInt("premiumScreensShown", prefs.getInt("premiumScreensShown", 0) + 1).apply();
    }

    public void onScreenClosed() {
        prefs.edit().putInt("premiumScreensClosed", prefs.getInt("premiumScreensClosed", 0) + 1).apply();
    }
}
