package net.peltetix.compass.support;

public final class LambertConformalProjection {
    public final double centralMeridian;
    public final double eccentricity;
    public final double exponent;
    public final double falseEasting;
    public final double falseNorthing;
    public final double radius;

    public LambertConformalProjection(double d, double d2, double d3, double d4, double d5, double d6) {
        this.eccentricity = d;
        this.centralMeridian = d2;
        this.exponent = d3;
        this.radius = d4;
        this.falseEasting = d5;
        this.falseNorthing = d6;
    }

    // Converts latitude and longitude in degrees to projected x and y.
    public final Pair2 project(double d, double d2) {
        double d3 = d * 0.017453292519943295d;
        double d4 = 0.017453292519943295d * d2;
        double d5 = this.eccentricity;
        double d6 = this.centralMeridian;
        double d7 = this.exponent;
        double d8 = this.radius * Math.exp((-d7) * isometricLatitude(d3, d5));
        double d9 = (d4 - d6) * d7;
        double sin = (Math.sin(d9) * d8) + this.falseEasting;
        double cos = this.falseNorthing - (d8 * Math.cos(d9));
        return new Pair2(sin, cos);
    }

    // Converts projected x and y back to latitude and longitude in degrees.
    public final Pair2 unproject(double d, double d2) {
        double d3 = d - this.falseEasting;
        double d4 = this.falseNorthing - d2;
        double d5 = this.exponent;
        double signum = Math.signum(d5);
        double hypot = Math.hypot(d3, d4) * signum;
        double atan2 = (Math.atan2(d3 * signum, signum * d4) / d5) + this.centralMeridian;
        double exp = Math.exp(-(Math.log(Math.abs(hypot / this.radius)) / d5));
        double atan = (Math.atan(exp) * ((double) 2.0f)) + (-1.5707963267948966d);
        // Iterate the latitude until it converges
        int i = 0;
        while (true) {
            if (i >= 50) {
                break;
            }
            double sin = Math.sin(atan);
            double d9 = this.eccentricity;
            double sin2 = Math.sin(atan);
            double d10 = this.eccentricity;
            double atan2d = (Math.atan(Math.pow(((d10 * sin2) + 1.0d) / (1.0d - (sin * d9)), d10 / 2.0d) * exp) * 2.0d) + (-1.5707963267948966d);
            if (Math.abs(atan2d - atan) < 1.0E-11d) {
                atan = atan2d;
                break;
            }
            i++;
            atan = atan2d;
        }
        return new Pair2(57.29577951308232d * atan, atan2 * 57.29577951308232d);
    }
    /** Isometric latitude of a latitude in radians on an ellipsoid of first eccentricity e. */
    public static double isometricLatitude(double phi, double e) {
        double esin = e * Math.sin(phi);
        return Math.log(Math.tan(Math.PI / 4.0d + phi / 2.0d) * Math.pow((1.0d - esin) / (1.0d + esin), e / 2.0d));
    }

    /**
     * A secant Lambert conformal conic projection from its defining values in degrees: origin
     * latitude and longitude, the two standard parallels, false easting and northing.
     */
    public static LambertConformalProjection secant(Ellipsoid ellipsoid, double lat0, double lon0, double lat1, double lat2, double falseEasting, double falseNorthing) {
        double e = Math.sqrt(ellipsoid.flattening * (2.0d - ellipsoid.flattening));
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double n1 = ellipsoid.a / Math.sqrt(1.0d - e * e * Math.sin(phi1) * Math.sin(phi1)) * Math.cos(phi1);
        double n2 = ellipsoid.a / Math.sqrt(1.0d - e * e * Math.sin(phi2) * Math.sin(phi2)) * Math.cos(phi2);
        double l1 = isometricLatitude(phi1, e);
        double l2 = isometricLatitude(phi2, e);
        double n = Math.log(n2 / n1) / (l1 - l2);
        double c = n1 / n * Math.exp(n * l1);
        // An origin at the pole has an infinite isometric latitude, so the offset vanishes.
        double ys = lat0 >= 90.0d ? falseNorthing : falseNorthing + c * Math.exp(-n * isometricLatitude(Math.toRadians(lat0), e));
        return new LambertConformalProjection(e, Math.toRadians(lon0), n, c, falseEasting, ys);
    }
}
