package net.peltetix.compass.support;

/**
 * Wraps a value and reports it as its own string form.
 */
public final class DelegatingWrapper {
    public final WrappedValue value;

    public DelegatingWrapper(WrappedValue enterAttributes) {
        value = enterAttributes;
    }

    @Override
    public final String toString() {
        // This throws NullPointerException when the wrapper was built with null.
        return value.toString();
    }
}
