package app.time.zone;

/**
 * A zone with constant offsets and no transitions.
 */
public final class FixedZone extends org.joda.time.DateTimeZone {
    private final String zoneName;
    private final int offset, standardOffset;

    /**
     * Equality and hashing use offset, standardOffset and getID(), never zoneName, so two instances
     * differing only in name are equal.
     */
    public FixedZone(String key, String zoneName, int offset, int standardOffset) {
        super(key);
        this.zoneName = zoneName;
        this.offset = offset;
        this.standardOffset = standardOffset;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    /**
     * Returns the input unchanged; previousTransition does the same.
     */
    @Override
    public long nextTransition(long millis) {
        return millis;
    }

    @Override
    public long previousTransition(long millis) {
        return millis;
    }

    @Override
    public int getOffset(long millis) {
        return offset;
    }

    @Override
    public String getNameKey(long millis) {
        return zoneName;
    }

    @Override
    public int getStandardOffset(long millis) {
        return standardOffset;
    }

    @Override
    public int getOffsetFromLocal(long millis) {
        return offset;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof FixedZone) {
            FixedZone other = (FixedZone) object;
            return getID().equals(other.getID())
                    && standardOffset == other.standardOffset
                    && offset == other.offset;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal instances always hash alike.
        return 37 * standardOffset + 31 * offset + getID().hashCode();
    }
}
