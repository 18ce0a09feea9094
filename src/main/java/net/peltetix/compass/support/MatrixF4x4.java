/*
 * Holds a 16-float matrix that starts as the identity, with tables that place a 3x3 rotation's
 * nine entries into a 3x3 or a 4x4 array.
 */
package net.peltetix.compass.support;

/**
 * A 4x4 rotation matrix in row-major order, as SensorManager fills it; starts as the identity.
 * The index tables map the nine entries of a 3x3 rotation onto a 3x3 or a 4x4 array.
 */
public final class MatrixF4x4 {

    public static final int[] INDICES_3X3 = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * Indices 3, 7 and 11 are skipped, so the 3x3 block fills the top left of the 4x4 layout.
     */
    public static final int[] INDICES_4X4 = {0, 1, 2, 4, 5, 6, 8, 9, 10};

    public float[] values = new float[16];

    public MatrixF4x4() {
        this.values[0] = 1f;
        this.values[5] = 1f;
        this.values[10] = 1f;
        this.values[15] = 1f;
    }
}
