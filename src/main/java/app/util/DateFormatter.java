/*
 * Turns seconds, milliseconds and timestamps into display text. The clock formats are fixed; the
 * date formats follow the device's locale through DateUtils.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Texts of times, durations and dates as the screens show them.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * A count of seconds as 05:07, or 1:05:07 from one hour on.
     */
    public static String formatTime(long seconds) {
        // Uses integer division. For 3907 seconds this gives 1 hour, 3907 % 3600 / 60 = 5 minutes
        // and 3907 % 60 = 7 seconds, shown as 1:05:07.
        long hours = seconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        // Below one hour, 307 seconds gives 05:07; minutes always have two digits here.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Overtime in seconds, as +05:07.
     */
    public static String formatExtraTime(long seconds) {
        return "+" + formatTime(seconds);
    }

    /**
     * A duration in milliseconds, as formatTime shows it.
     */
    public static String formatDuration(long millis) {
        // Truncates: 1999 ms becomes 1 second and shows as 00:01.
        return formatTime(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    /**
     * Weekday, date and time of a timestamp.
     */
    public static String format(Context context, long timestamp) {
        // All parts are abbreviated and follow the device's locale and its 12- or 24-hour setting.
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * The day of a timestamp in digits, such as 12/31, for charts with many labels.
     */
    public static String formatDateNumeric(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_NO_YEAR);
    }

    /**
     * The day of a timestamp with the month's short name, such as Dec 31.
     */
    public static String formatDateShort(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_NO_YEAR);
    }

    /**
     * The time span from start to end, such as 07:00 – 07:15.
     */
    public static String formatPeriod(Context context, long start, long end) {
        // Only times are shown, so a span across midnight shows no dates.
        return DateUtils.formatDateRange(context, start, end, DateUtils.FORMAT_SHOW_TIME);
    }
}
