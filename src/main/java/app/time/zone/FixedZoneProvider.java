package app.time.zone;

import java.util.Collections;
import java.util.Set;

/**
 * Provides only the UTC zone.
 */
public final class FixedZoneProvider implements ZoneProvider {
    private static final Set zoneIds = Collections.singleton("UTC");

    @Override
    public zb.f_2 getZone(String id) {
        // Matching ignores case; null or any other id returns null.
        if ("UTC".equalsIgnoreCase(id)) {
            return zb.f_2.p;
        }
        return null;
    }

    @Override
    public Set getAvailableIds() {
        return zoneIds;
    }
}
