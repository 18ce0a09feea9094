/*
 * Constant table of ellipsoids, each given by a and flattening with b derived from them.
 */
package net.peltetix.compass.support;

/** Reference ellipsoids: semi-major axis a, semi-minor axis b and flattening, in metres. */
public enum Ellipsoid {
    WGS84(6378137.0d, 1.0d / 298.257223563d),
    GRS80(6378137.0d, 1.0d / 298.257222101d),
    Intl1924(6378388.0d, 1.0d / 297.0d),
    Bessel1841(6377397.155d, 1.0d / 299.1528128d),
    Airy1830(6377563.396d, 1.0d / 299.3249646d),
    AiryModified(6377340.189d, 1.0d / 299.3249646d),
    Clarke1880IGN(6378249.2d, 1.0d - 6356515.0d / 6378249.2d);

    public final double a;
    public final double b;
    public final double flattening;

    Ellipsoid(double a, double flattening) {
        this.a = a;
        this.flattening = flattening;
        // b = a(1 − f). For WGS84 that is 6378137 × (1 − 1/298.257223563) ≈ 6356752.314.
        // Clarke1880IGN's flattening is built from its b, so this gives back 6356515.0.
        this.b = a * (1.0d - flattening);
    }
}
