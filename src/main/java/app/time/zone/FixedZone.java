package app.time.zone;

/**
 * A zone with constant offsets and no transitions.
 */
public final class FixedZone extends zb.f_2 {
    private final String zoneName;
    private final int offset, standardOffset;

    /**
     * Equality and hashing use offset, standardOffset and n(), never zoneName, so two instances
     * differing only in name are equal.
     */
    public FixedZone(String key, String zoneName, int offset, int standardOffset) {
        super(key);
        this.zoneName = zoneName;
        this.offset = offset;
        this.standardOffset = standardOffset;
    }

    @Override
    public boolean x() {
        return true;
    }

    /**
     * Returns the input unchanged; B does the same.
     */
    @Override
    public long z(long millis) {
        return millis;
    }

    @Override
    public long B(long millis) {
        return millis;
    }

    @Override
    public int s(long millis) {
        return offset;
    }

    @Override
    public String q(long millis) {
        return zoneName;
    }

    @Override
    public int w(long millis) {
        return standardOffset;
    }

    @Override
    public int t(long millis) {
        return offset;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof FixedZone) {
            FixedZone other = (FixedZone) object;
            return n().equals(other.n())
                    && standardOffset == other.standardOffset
                    && offset == other.offset;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal instances always hash alike.
        return 37 * standardOffset + 31 * offset + n().hashCode();
    }
}
