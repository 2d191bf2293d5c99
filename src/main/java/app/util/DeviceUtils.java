/*
 * Reads the screen class and orientation from the context's current resources.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

import com.norvelio.meditationapp.R;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True on screens of 600dp and wider (R.bool.isTablet).
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isLandscape(Context context) {
        // Reads the current configuration, so the result changes with rotation; portrait and
        // undefined orientations give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
