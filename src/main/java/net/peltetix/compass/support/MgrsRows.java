/*
 * Computes, for the twenty UTM latitude bands, the first 100 km row number and the first and last
 * row letters. It does this by projecting band edges with a transverse Mercator on WGS84 and
 * dividing the distance from the equator by 100,000. Slots 0 and 21 stay 0 in offsets and get the
 * first letter twice in letters.
 */
package net.peltetix.compass.support;

/**
 * Works out, for each UTM latitude band, which MGRS 100 km rows it spans. Index 0 and 21 are the
 * polar caps, 1..10 the bands C..M, 11..20 the bands N..X. Rows are counted away from the
 * equator; row letters are those of an odd zone in the AA lettering.
 */
final class MgrsRows {
    private static final UtmProjection TM = new UtmProjection(Ellipsoid.WGS84, 0.0d, 0.0d, 0.9996d, 500000.0d, 0.0d);

    private MgrsRows() {
    }

    /** Distance from the equator in metres of a latitude at a longitude offset from the central meridian. */
    private static double distance(double latitude, double offset) {
        return Math.abs(((Number) TM.project(Math.abs(latitude), offset).second).doubleValue());
    }

    private static double[] bounds(int index) {
        // Bands are 8 degrees wide from -80: k = 11 gives 0 to 8, and k = 20 runs from 72 to 84
        // instead of 80.
        double lo = -80.0d + 8.0d * (index - 1);
        double hi = index == 20 ? 84.0d : lo + 8.0d;
        return new double[]{lo, hi};
    }

    static int[] offsets() {
        int[] offsets = new int[22];
        for (int k = 1; k <= 20; k++) {
            double[] b = bounds(k);
            // The edge nearest the equator, on the central meridian, gives the first row.
            double near = k <= 10 ? b[1] : b[0];
            // Floor keeps the row that contains the edge: a distance of 885,000 m gives row 8.
            offsets[k] = (int) Math.floor(distance(near, 0.0d) / 100000.0d);
        }
        return offsets;
    }

    static char[][] letters() {
        char[] alphabet = Coordinate.ALPHABET;
        char[][] letters = new char[22][];
        letters[0] = new char[]{alphabet[0], alphabet[0]};
        letters[21] = new char[]{alphabet[0], alphabet[0]};
        for (int k = 1; k <= 20; k++) {
            double[] b = bounds(k);
            int first;
            int last;
            if (k > 10) {
                // North: northings grow away from the central meridian, so the lowest row is on
                // the meridian at the southern edge and the highest at the zone edge.
                first = (int) Math.floor(distance(b[0], 0.0d) / 100000.0d);
                // For northern bands first matches offsets[k], since both project the southern
                // edge on the meridian.
                last = (int) Math.floor(distance(b[1], 3.0d) / 100000.0d);
            } else {
                // South: the northing is 10,000 km less the distance from the equator.
                first = (int) Math.floor((1.0e7d - distance(b[0], 3.0d)) / 100000.0d);
                // The tiny subtraction puts an edge lying exactly on a 100 km line into the row
                // below: 9,100,000 would give row 91, but gives 90 with it.
                last = (int) Math.floor((1.0e7d - distance(b[1], 0.0d) - 1.0e-6d) / 100000.0d);
            }
            letters[k] = new char[]{alphabet[first % alphabet.length], alphabet[last % alphabet.length]};
        }
        return letters;
    }
}
