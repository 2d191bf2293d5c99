/*
 * Compares timestamps and calendars by calendar day rather than by elapsed time.
 */
package app.stats;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Calendar;

/**
 * Calendar days in the default time zone.
 */
public class DayIndex {

    /**
     * Calendar days from the timestamp's day to today: 0 for today, 1 for yesterday.
     */
    public static long daysAgo(long timestamp) {
        // Counts date boundaries, not 24-hour spans: 23:59 yesterday gives 1, and a future
        // timestamp gives a negative count.
        return Days.daysBetween(new LocalDate(timestamp), LocalDate.now()).getDays();
    }

    public static boolean sameDay(Calendar first, Calendar second) {
        // Compares each calendar's own fields, so calendars in different time zones are judged by
        // their local days.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
