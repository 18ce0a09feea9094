package net.peltetix.compass.support;

public interface ValueProvider {
    /**
     * Whether a value is present.
     */
    boolean hasValue();

    ValueSource getSource();
}
