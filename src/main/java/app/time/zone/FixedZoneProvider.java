/*
 * Time zone provider that knows a single id and returns the library's UTC zone for it; any other
 * id yields null.
 */
package app.time.zone;

import java.util.Collections;
import java.util.Set;

/**
 * Provides only the UTC zone.
 */
public final class FixedZoneProvider implements org.joda.time.tz.Provider {
    private static final Set zoneIds = Collections.singleton("UTC");

    @Override
    public org.joda.time.DateTimeZone getZone(String id) {
        // Case-insensitive, so "utc" also matches; a null id compares false and falls through to
        // null.
        if ("UTC".equalsIgnoreCase(id)) {
            return org.joda.time.DateTimeZone.UTC;
        }
        return null;
    }

    @Override
    public Set getAvailableIDs() {
        return zoneIds;
    }
}
