/*
 * Presents a Joda-Time field whose values start at zero as one that runs from one to the wrapped
 * maximum plus one, with the wrapped zero shown as the top value. get maps zero up on reads and
 * set maps the top value back down to zero on writes. Adding, rounding, leap checks and the
 * duration field pass straight to the wrapped field, so only the numbering changes.
 */
package app.time;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.DecoratedDateTimeField;
import org.joda.time.field.FieldUtils;

/**
 * Wraps a field whose minimum value is zero so that zero is reported as the
 * maximum value instead, making the field range from one to its maximum plus one.
 */
public final class ZeroIsMaxField extends DecoratedDateTimeField {

    public ZeroIsMaxField(DateTimeField field, DateTimeFieldType type) {
        super(field, type);
        // The remapping assumes the wrapped range starts at zero, so construction fails for any
        // other minimum.
        if (field.getMinimumValue() != 0) {
            throw new IllegalArgumentException("Wrapped field's minumum value must be zero");
        }
    }

    @Override
    public long add(long instant, int value) {
        return getWrappedField().add(instant, value);
    }

    @Override
    public int get(long millis) {
        int value = getWrappedField().get(millis);
        // For a wrapped range of 0 to 23, a stored 0 reads as 24 while 1 to 23 read unchanged.
        if (value == 0) {
            value = getMaximumValue();
        }
        return value;
    }

    @Override
    public DurationField getDurationField() {
        return getWrappedField().getDurationField();
    }

    @Override
    public int getMaximumValue() {
        // With a wrapped maximum of 23 this reports 24, the slot that wrapped zero now occupies.
        return getWrappedField().getMaximumValue() + 1;
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public boolean isLeap(long instant) {
        return getWrappedField().isLeap(instant);
    }

    @Override
    public long roundFloor(long instant) {
        return getWrappedField().roundFloor(instant);
    }

    @Override
    public long roundCeiling(long instant) {
        return getWrappedField().roundCeiling(instant);
    }

    @Override
    public long roundHalfFloor(long instant) {
        return getWrappedField().roundHalfFloor(instant);
    }

    @Override
    public long roundHalfCeiling(long instant) {
        return getWrappedField().roundHalfCeiling(instant);
    }

    @Override
    public long roundHalfEven(long instant) {
        return getWrappedField().roundHalfEven(instant);
    }

    @Override
    public long remainder(long instant) {
        return getWrappedField().remainder(instant);
    }

    @Override
    public long set(long millis, int value) {

        int max = getMaximumValue();
        // Values outside 1 to max are rejected before the wrapped field is touched; with max 24,
        // set(t, 24) writes 0 and set(t, 5) writes 5.
        FieldUtils.verifyValueBounds(this, value, 1, max);

        // The maximum value is stored as zero in the wrapped field.
        if (value == max) {
            value = 0;
        }

        return getWrappedField().set(millis, value);
    }
}
