/*
 * Ten-limb point built from a ThreadScheduler's coordinates. It keeps their sum, their difference
 * and a scaled factor, plus a copy of the third limb array that later multiplications use.
 */
package net.peltetix.compass.support;

public final class CachedPoint extends FieldElement {
    public final long[] precomputed;

    public CachedPoint(ThreadScheduler threadScheduler) {
        long[] x = new long[10];
        long[] y = new long[10];
        long[] z = new long[10];
        // The three arrays are filled in place after the super call, through the same references.
        super(x, y, z);
        this.precomputed = new long[10];
        DataStore dataStore = (DataStore) threadScheduler.coordinates;
        NavigationUtils.add(x, (long[]) dataStore.y, (long[]) dataStore.x);
        NavigationUtils.subtract(y, (long[]) dataStore.y, (long[]) dataStore.x);
        System.arraycopy((long[]) dataStore.z, 0, this.precomputed, 0, 10);
        NavigationUtils.multiply(z, (long[]) threadScheduler.factor, CurveConstants.MULTIPLIER);
    }

    @Override
    public final void copyLimbs(long[] x, long[] y) {
        // Writes y times the copied limbs into x.
        NavigationUtils.multiply(x, y, this.precomputed);
    }
}
