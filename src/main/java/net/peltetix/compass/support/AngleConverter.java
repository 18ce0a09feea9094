/*
 * convert multiplies by the unit's factor. The two format methods switch on the unit to pick
 * precision and suffix, always in Locale.US, so the decimal separator is '.'. projectToScreen maps
 * a pixel to normalized device coordinates and takes its points on the near and far planes through
 * the inverted matrix. The direction between those two world points gives the azimuth and
 * elevation.
 */
package net.peltetix.compass.support;

import android.opengl.Matrix;

import java.util.Locale;

/**
 * Angle helpers of the AR compass: unit conversion and labels for the heads-up display, and the
 * screen-to-world projection that tells where the camera points.
 */
public final class AngleConverter {
    private AngleConverter() {
    }

    /** An angle in degrees, in the given unit. */
    public static double convert(double degrees, AngleUnit unit) {
        return degrees * unit.factor;
    }

    /** A tick label: the angle in degrees written in the unit, without decimals where whole. */
    public static String formatTickLabel(float degrees, AngleUnit unit) {
        // Ticks are whole numbers except in rad, which keeps two decimals. For 45°, deg gives
        // "45°", gon "50g", mil "785" and rad "0.79".
        double value = convert(degrees, unit);
        switch (unit) {
            case rad:
                return String.format(Locale.US, "%.2f", value);
            case gon:
                return String.format(Locale.US, "%dg", Math.round(value));
            case mil:
                return String.format(Locale.US, "%d", Math.round(value));
            case deg:
            // deg shares the default branch, so any other constant would also print as degrees.
            default:
                return String.format(Locale.US, "%d\u00b0", Math.round(value));
        }
    }

    /** A span (a field of view) in the unit, with one decimal for degrees and gon. */
    public static String formatValue(float degrees, AngleUnit unit) {
        double value = convert(degrees, unit);
        switch (unit) {
            case rad:
                return String.format(Locale.US, "%.2f rad", value);
            case gon:
                return String.format(Locale.US, "%.1fg", value);
            case mil:
                return String.format(Locale.US, "%d mil", Math.round(value));
            case deg:
            default:
                return String.format(Locale.US, "%.1f\u00b0", value);
        }
    }

    /**
     * Casts the screen point (x, y) back through the inverse of the view-projection matrix and
     * returns where that ray points in the overlay's world (x east, y up, z south), as a Pair2 of the
     * azimuth (0 to 360, clockwise from north) and the elevation (-90 to 90), both in degrees.
     * Returns null when the matrix can't be inverted or the ray is degenerate. The arrays are
     * scratch space (16, 4 and 4 floats) so the call allocates nothing but the result.
     */
    public static Pair2 projectToScreen(float x, float y, int width, int height, float[] viewProjection,
                                        float[] inverse, float[] near, float[] far) {
        if (width <= 0 || height <= 0 || !Matrix.invertM(inverse, 0, viewProjection, 0)) {
            return null;
        }
        // Pixels become -1..1 with y flipped, since screen y grows downward. On a 1080×1920 view,
        // the pixel (540, 0) gives (0, 1).
        float ndcX = 2f * x / width - 1f;
        float ndcY = 1f - 2f * y / height;
        // In NDC, z of -1 and 1 are the near and far planes, and w of 1 marks a point.
        near[0] = ndcX; near[1] = ndcY; near[2] = -1f; near[3] = 1f;
        far[0] = ndcX; far[1] = ndcY; far[2] = 1f; far[3] = 1f;
        float[] nearWorld = new float[4];
        float[] farWorld = new float[4];
        Matrix.multiplyMV(nearWorld, 0, inverse, 0, near, 0);
        Matrix.multiplyMV(farWorld, 0, inverse, 0, far, 0);
        // A zero w can't be divided through, so such a point gives no direction.
        if (nearWorld[3] == 0f || farWorld[3] == 0f) {
            return null;
        }
        float dx = farWorld[0] / farWorld[3] - nearWorld[0] / nearWorld[3];
        float dy = farWorld[1] / farWorld[3] - nearWorld[1] / nearWorld[3];
        float dz = farWorld[2] / farWorld[3] - nearWorld[2] / nearWorld[3];
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Near and far landing on the same spot leave no direction to measure.
        if (length < 1e-9) {
            return null;
        }
        // atan2(dx, -dz) starts at north (-z) and turns toward east (+x), so a ray along +x gives
        // 90 and one along +z gives 180. Adding 360 before % keeps negative angles in range.
        float azimuth = (float) ((Math.toDegrees(Math.atan2(dx, -dz)) + 360.0) % 360.0);
        // dy over the length is the sine of the angle above the horizon, so a ray straight up
        // gives 90.
        float elevation = (float) Math.toDegrees(Math.asin(dy / length));
        return new Pair2(Float.valueOf(azimuth), Float.valueOf(elevation));
    }
}
