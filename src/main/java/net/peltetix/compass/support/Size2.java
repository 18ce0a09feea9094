/*
 * Immutable pair of width and height dimensions with value equality.
 */
package net.peltetix.compass.support;

public final class Size2 {
    public static final Size2 EMPTY;
    public final Dimension width;
    public final Dimension height;

    static {
        Dimension dimension;
        // EMPTY uses DefaultDimension.VALUE for both sides.
        EMPTY = new Size2(dimension = DefaultDimension.VALUE, dimension);
    }

    public Size2(Dimension width, Dimension height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof Size2)) return false;
            Size2 other = (Size2) object;
            // Both dimensions must be equal, and a reference match returns true early.
            if (!this.width.equals(other.width) || !this.height.equals(other.height)) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = this.width.hashCode();
        // For example, hashes 2 and 3 give 2 * 31 + 3 = 65.
        return n * 31 + this.height.hashCode();
    }

    @Override
    public final String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}
