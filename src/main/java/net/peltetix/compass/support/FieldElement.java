/*
 * Holds three ten-limb long arrays, either copied from a shared default element or adopted as
 * given, and can copy all three from another element under a condition.
 */
package net.peltetix.compass.support;

import java.util.Arrays;

public class FieldElement {
    public final long[] xLimbs;
    public final long[] yLimbs;
    public final long[] zLimbs;

    public FieldElement() {
        FieldElement defaults = ByteOutput.DEFAULT;
        // Copies, so writes to this element's limbs never reach the shared default's arrays.
        this.xLimbs = Arrays.copyOf(defaults.xLimbs, 10);
        this.yLimbs = Arrays.copyOf(defaults.yLimbs, 10);
        this.zLimbs = Arrays.copyOf(defaults.zLimbs, 10);
    }

    /**
     * Passes condition unchanged to LimbMath.copy for each of the three limb arrays, in x, y, z
     * order.
     */
    public final void copyFrom(FieldElement a, int condition) {
        LimbMath.copy(this.xLimbs, a.xLimbs, condition);
        LimbMath.copy(this.yLimbs, a.yLimbs, condition);
        LimbMath.copy(this.zLimbs, a.zLimbs, condition);
    }

    /**
     * Copies the first ten entries of src into longA and does not touch this element's own arrays.
     */
    public void copyLimbs(long[] longA, long[] src) {
        System.arraycopy(src, 0, longA, 0, 10);
    }

    /**
     * Adopts the arrays without copying, so the caller and this element share them.
     */
    public FieldElement(long[] xLimbs, long[] yLimbs, long[] zLimbs) {
        this.xLimbs = xLimbs;
        this.yLimbs = yLimbs;
        this.zLimbs = zLimbs;
    }
}
