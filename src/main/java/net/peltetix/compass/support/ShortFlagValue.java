package net.peltetix.compass.support;

/**
 * A short value together with an enabled flag.
 */
public final class ShortFlagValue {

    public static final ShortFlagValue DEFAULT = new ShortFlagValue(0, false);

    public final short value;
    public final boolean enabled;

    public ShortFlagValue(int value, boolean enabled) {
        this.enabled = enabled;
        this.value = (short) value;
    }
}
