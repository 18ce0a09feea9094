/*
 * A process-wide single instance whose constructor stores one new MeasurementFlags in a
 * ValueHolder; get hands that same object back as an Object.
 */
package net.peltetix.compass.support;

/**
 * Holds the one MeasurementFlags object; reading it loads the group's flag definitions.
 */
public final class MeasurementFlagsHolder {
    public static final MeasurementFlagsHolder instance = new MeasurementFlagsHolder();
    public final ValueHolder supplier = new ValueHolder();

    public MeasurementFlagsHolder() {
        this.supplier.value = new MeasurementFlags();
    }

    /**
     * Callers cast the result themselves.
     */
    public final Object get() {
        return this.supplier.value;
    }
}
