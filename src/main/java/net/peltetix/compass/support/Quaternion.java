/*
 * Unit quaternion stored as x, y, z, w in the backing data array, with w in slot 3, starting as
 * the identity rotation. normalize rescales the four components to length one, and setFromMatrix
 * derives a rotation from a 3x3 or 4x4 matrix. The matrix is read through index tables chosen by
 * its size, so both layouts share one formula.
 */
package net.peltetix.compass.support;

public final class Quaternion extends Vector4f {

    public final Vector4f scratch = new Vector4f();
    public final MatrixF4x4 matrix = new MatrixF4x4();
    public Quaternion inverse;

    public Quaternion() {
        super();
        final float[] values = (float[]) this.data;
        values[0] = 0f;
        values[1] = 0f;
        values[2] = 0f;
        // Identity rotation: zero vector part and w = 1.
        values[3] = 1f;
    }

    @Override
    public final String toString() {
        final float[] values = (float[]) this.data;
        return ""
                + values[0]
                + values[1]
                + values[2]
                + values[3]
                + "}";
    }

    public final void normalize() {
        float[] values = (float[]) this.data;

        // Square root of the summed squares; for an all-zero quaternion d is 0 and every component
        // becomes NaN.
        float d = (float) Math.sqrt(values[3] * values[3] + values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);

        values[3] /= d;
        values[0] /= d;
        values[1] /= d;
        values[2] /= d;
    }

    public final void setFromMatrix(float[] matrix) {

        // Only 3x3 and 4x4 rotation matrices are accepted.
        if (matrix.length != 16 && matrix.length != 9) {
            android.util.Log.e("Quaternion", "Matrix set is invalid, size is " + matrix.length + " expected 9 or 16");
            return;
        }
        // Keeps a reference to the caller's array, not a copy, so later writes to that array show
        // through this.matrix.
        this.matrix.values = matrix;
        int[] mIdx = (matrix.length == 16) ? MatrixF4x4.INDICES_4X4 : MatrixF4x4.INDICES_3X3;
        // Trace of the rotation part. For the 3x3 identity it is 3, giving S = sqrt(4) * 2 = 4, qw
        // = 0.25 * 4 = 1 and x, y, z all 0.
        float tr = matrix[mIdx[0]] + matrix[mIdx[4]] + matrix[mIdx[8]];
        float qw;
        float qx;
        float qy;
        float qz;
        if (tr > 0) {
            float S = (float) Math.sqrt(tr + 1.0) * 2f; // S=4*qw
            qw = 0.25f * S;
            qx = (matrix[mIdx[7]] - matrix[mIdx[5]]) / S;
            qy = (matrix[mIdx[2]] - matrix[mIdx[6]]) / S;
            qz = (matrix[mIdx[3]] - matrix[mIdx[1]]) / S;
        } else if ((matrix[mIdx[0]] > matrix[mIdx[4]])
                & (matrix[mIdx[0]] > matrix[mIdx[8]])) {
            float S = (float) Math.sqrt(1.0 + matrix[mIdx[0]]
                    - matrix[mIdx[4]] - matrix[mIdx[8]]) * 2f; // S=4*qx
            qw = (matrix[mIdx[7]] - matrix[mIdx[5]]) / S;
            qx = 0.25f * S;
            qy = (matrix[mIdx[1]] + matrix[mIdx[3]]) / S;
            qz = (matrix[mIdx[2]] + matrix[mIdx[6]]) / S;
        } else if (matrix[mIdx[4]] > matrix[mIdx[8]]) {
            float S = (float) Math.sqrt(1.0 + matrix[mIdx[4]]
                    - matrix[mIdx[0]] - matrix[mIdx[8]]) * 2f; // S=4*qy
            qw = (matrix[mIdx[2]] - matrix[mIdx[6]]) / S;
            qx = (matrix[mIdx[1]] + matrix[mIdx[3]]) / S;
            qy = 0.25f * S;
            qz = (matrix[mIdx[5]] + matrix[mIdx[7]]) / S;
        } else {
            float S = (float) Math.sqrt(1.0 + matrix[mIdx[8]]
                    - matrix[mIdx[0]] - matrix[mIdx[4]]) * 2f; // S=4*qz
            qw = (matrix[mIdx[3]] - matrix[mIdx[1]]) / S;
            qx = (matrix[mIdx[2]] + matrix[mIdx[6]]) / S;
            qy = (matrix[mIdx[5]] + matrix[mIdx[7]]) / S;
            qz = 0.25f * S;
        }
        // Results are written only here, so a rejected matrix size leaves the previous rotation
        // unchanged.
        float[] values = (float[]) this.data;
        values[0] = qx;
        values[1] = qy;
        values[2] = qz;
        values[3] = qw;
    }
}
