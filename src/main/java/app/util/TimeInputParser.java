/*
 * Two static conversions without state: parse turns a text field's contents into an int, and
 * format turns a float into text for the default locale.
 */
package app.util;

import android.widget.TextView;

import java.util.Locale;

/**
 * Whole numbers typed into the forms, and decimal numbers of minutes shown by the statistics.
 */
public final class TimeInputParser {

    private TimeInputParser() {
    }

    /**
     * The field's number; 0 when it is empty or not a whole number.
     */
    public static int parse(TextView field) {
        try {
            // Spaces are trimmed, so " 12 " gives 12. Input such as "1.5", or a value beyond the
            // int range, throws and gives 0.
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 12.5 with one decimal, or 12 when the value is whole.
     */
    public static String format(float value) {
        // rint equals the value only when it has no fraction, so 12.0 prints "12" and 12.46 prints
        // "12.5", or "12,5" in a locale with a decimal comma.
        if (value == Math.rint(value)) {
            return String.format(Locale.getDefault(), "%d", (long) value);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
