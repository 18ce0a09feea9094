/*
 * Holds an earth-centred cartesian point tied to a Datum and converts it to geodetic latitude,
 * longitude and ellipsoid height with a closed-form approximation on the datum's ellipsoid. format
 * joins x, y and z with Coordinate.SEPARATOR.
 */
package net.peltetix.compass.support;

import java.util.Objects;

public final class CartesianPoint extends Coordinate {
    public final double x;
    public final double y;
    public final double z;

    public CartesianPoint(double x, double y, double z, Datum config) {
        // A null datum throws NullPointerException before any field is set.
        super(Objects.requireNonNull(config));
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final CartesianPoint toCartesian() {
        return this;
    }

    // Converts the cartesian position to latitude and longitude in degrees and height on the ellipsoid.
    @Override
    public final CoordinateFormatter toLatLng() {
        Ellipsoid ellipsoid = this.config.ellipsoid;
        double semiMajor = ellipsoid.a;
        double semiMinor = ellipsoid.b;
        double flattening = ellipsoid.flattening;
        // Squared first eccentricity from flattening, e² = 2f − f²; for f = 0.5 this gives 1 −
        // 0.25 = 0.75.
        double eccentricitySquared = 2 * flattening - (flattening * flattening);
        double x = this.x;
        double y = this.y;
        // p is the distance from the polar axis, and r is the distance from the centre.
        double p = Math.sqrt((y * y) + (x * x));
        double z = this.z;
        double r = Math.sqrt((z * z) + (p * p));
        // Second eccentricity squared, e²/(1 − e²), times the semi-minor axis.
        double secondEccTerm = (eccentricitySquared / (1 - eccentricitySquared)) * semiMinor;
        // First latitude estimate, a parametric tangent b·z / (a·p), which is then corrected by (1
        // + e'²·b/r).
        double tanTheta = (semiMinor * z) / (semiMajor * p);
        double tanThetaDiv = (((secondEccTerm / r) + 1) * tanTheta);
        double sinTheta = tanThetaDiv / Math.sqrt((tanThetaDiv * tanThetaDiv) + 1);
        double cosTheta = sinTheta / tanThetaDiv;
        double theta;
        // When x and y are both zero, p is zero, the tangent becomes infinite or NaN and cosTheta
        // ends as NaN, so latitude falls back to 0 on the polar axis.
        if (Double.isNaN(cosTheta))
            theta = 0.0;
        else theta = Math.atan2((secondEccTerm * sinTheta * sinTheta * sinTheta) + z, p - (eccentricitySquared * semiMajor * cosTheta * cosTheta * cosTheta));
        // atan2 keeps the longitude in (−π, π] and handles x = 0.
        double lambda = Math.atan2(y, x);
        double sinLat = Math.sin(theta);
        // The last term simplifies to a·sqrt(1 − e²·sin²φ), giving height above the ellipsoid
        // along the normal.
        double height = (p * Math.cos(theta)) + (z * sinLat) - ((semiMajor * semiMajor) / (semiMajor / (Math.sqrt(1.0 - (eccentricitySquared * sinLat * sinLat)))));
        // 57.29577951308232 is 180/π, which turns radians into degrees.
        return new CoordinateFormatter(
                theta * 57.29577951308232,
                lambda * 57.29577951308232,
                height,
                this.config);
    }

    @Override
    public final CharSequence format() {
        return x + Coordinate.SEPARATOR + y + Coordinate.SEPARATOR + z;
    }
}
