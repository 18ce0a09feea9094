/*
 * Fills a lookup table from positions 0 to 8 to case labels 1 to 9, in an array sized by
 * IntEnums.values(9).
 */
package net.peltetix.compass.support;

public abstract class SwitchMap {

    /**
     * Slots left unassigned below stay 0; slot 6 holds 3 and slot 2 holds 4, so the mapping is not
     * a plain shift by one.
     */
    public static final int[] SWITCH_MAP = new int[IntEnums.values(9).length];

    static {
        try {
            SWITCH_MAP[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[1] = 2;
        } catch (NoSuchFieldError e2) {}
        try {
            SWITCH_MAP[6] = 3;
        } catch (NoSuchFieldError e3) {}
        try {
            SWITCH_MAP[2] = 4;
        } catch (NoSuchFieldError e4) {}
        try {
            SWITCH_MAP[3] = 5;
        } catch (NoSuchFieldError e5) {}
        try {
            SWITCH_MAP[4] = 6;
        } catch (NoSuchFieldError e6) {}
        try {
            SWITCH_MAP[5] = 7;
        } catch (NoSuchFieldError e7) {}
        try {
            SWITCH_MAP[7] = 8;
        } catch (NoSuchFieldError e8) {}
        try {
            SWITCH_MAP[8] = 9;
        } catch (NoSuchFieldError e9) {}
    }
}
