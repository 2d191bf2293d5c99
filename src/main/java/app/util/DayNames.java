/*
 * Looks up short weekday names from the default locale's DateFormatSymbols; only inputs 0 to 6
 * give a weekday.
 */
package app.util;

import java.text.DateFormatSymbols;

public final class DayNames {

    private DayNames() {
    }

    /**
     * The short weekday name in the device's language; 0 is Sunday through 6 Saturday.
     */
    public static String getDayName(int day) {
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
        return DateFormatSymbols.getInstance().getShortWeekdays()[day + 1];
    }
}
