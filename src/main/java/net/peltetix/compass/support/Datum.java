/*
 * Each constant stores its ellipsoid and its converted Helmert parameters. shift applies the
 * seven-parameter transform to an earth-centred x, y, z, either forward to WGS84 or back from it.
 * The constructor converts arcseconds to radians and ppm to a plain factor once, so shift only
 * multiplies.
 */
package net.peltetix.compass.support;

/**
 * Geodetic datums with their ellipsoid and the seven Helmert parameters (position vector
 * convention) that take a cartesian position on the datum to WGS84: translations in metres,
 * rotations in arcseconds, scale in parts per million.
 */
public enum Datum {
    WGS84(Ellipsoid.WGS84, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d),
    /** RGF93 / ETRS89, taken as equal to WGS84. */
    ETRS89(Ellipsoid.GRS80, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d),
    NTF(Ellipsoid.Clarke1880IGN, -168.0d, -60.0d, 320.0d, 0.0d, 0.0d, 0.0d, 0.0d),
    OSGB36(Ellipsoid.Airy1830, 446.448d, -125.157d, 542.06d, 0.1502d, 0.247d, 0.8421d, -20.4894d),
    IRELAND1965(Ellipsoid.AiryModified, 482.53d, -130.596d, 564.557d, -1.042d, -0.214d, -0.631d, 8.15d),
    CH1903(Ellipsoid.Bessel1841, 674.374d, 15.056d, 405.346d, 0.0d, 0.0d, 0.0d, 0.0d),
    DHDN(Ellipsoid.Bessel1841, 598.1d, 73.7d, 418.2d, 0.202d, 0.045d, -2.455d, 6.7d),
    AMERSFOORT(Ellipsoid.Bessel1841, 565.2369d, 50.0087d, 465.658d, -0.406857d, 0.350733d, -1.87035d, 4.0812d),
    BD72(Ellipsoid.Intl1924, -106.8686d, 52.2978d, -103.7239d, 0.3366d, -0.457d, 1.8422d, -1.2747d);

    public final Ellipsoid ellipsoid;
    public final double tx;
    public final double ty;
    public final double tz;
    /** Rotations in radians. */
    public final double rx;
    public final double ry;
    public final double rz;
    /** Scale change as a plain factor (ppm × 1e-6). */
    public final double scale;

    Datum(Ellipsoid ellipsoid, double tx, double ty, double tz, double rxSeconds, double rySeconds, double rzSeconds, double ppm) {
        this.ellipsoid = ellipsoid;
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
        // 648000 arcseconds make 180 degrees, so this factor turns arcseconds into radians; for
        // example, 0.8421 arcseconds becomes about 4.08e-6 rad.
        double secondsToRadians = Math.PI / 648000.0d;
        this.rx = rxSeconds * secondsToRadians;
        this.ry = rySeconds * secondsToRadians;
        this.rz = rzSeconds * secondsToRadians;
        // Example: the -20.4894 ppm of OSGB36 becomes -2.04894e-5.
        this.scale = ppm * 1.0e-6d;
    }

    /** Applies this datum's Helmert transform (toWgs84 true) or its inverse to a cartesian position. */
    public final double[] shift(double x, double y, double z, boolean toWgs84) {
        // For the inverse, every translation, rotation and the scale change are negated together.
        double sign = toWgs84 ? 1.0d : -1.0d;
        double s = 1.0d + sign * scale;
        double rx = sign * this.rx;
        double ry = sign * this.ry;
        double rz = sign * this.rz;
        // Each output is the translation plus (1 + scale) times the small-angle rotation of x, y,
        // z; for WGS84 every parameter is zero, so the input comes back unchanged.
        return new double[]{
                sign * tx + s * (x - rz * y + ry * z),
                sign * ty + s * (rz * x + y - rx * z),
                sign * tz + s * (-ry * x + rx * y + z)
        };
    }
}
