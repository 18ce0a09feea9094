/*
 * Transverse Mercator projection on a given ellipsoid, with a configurable origin, scale factor
 * and false easting and northing. project turns degrees into easting and northing with series
 * expansions in the longitude difference. unproject first iterates latitude until
 * meridianArcLength matches the northing, then applies the inverse series. Both directions share
 * meridianArcLength and the same radii of curvature, so changing one series without the other
 * breaks round trips.
 */
package net.peltetix.compass.support;

public final class UtmProjection {
    public final Ellipsoid ellipsoid;

    public final double originLatRad;

    public final double originLonRad;

    public final double falseNorthing;

    public final double scaleFactor;

    public final double falseEasting;

    public UtmProjection(Ellipsoid ellipsoid, double originLatDeg, double originLonDeg,
                         double f0ScaleFactor, double falseEasting, double falseNorthing) {
        // getClass() throws NullPointerException for a null ellipsoid before any field is
        // assigned.
        ellipsoid.getClass();
        this.ellipsoid = ellipsoid;
        this.scaleFactor = f0ScaleFactor;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        // π/180 converts the origin from degrees to radians once, so later methods work in
        // radians.
        this.originLatRad = originLatDeg * 0.017453292519943295;
        this.originLonRad = originLonDeg * 0.017453292519943295;
    }

    /**
     * Meridian arc from the origin latitude to lat as a series in n, n² and n³, scaled by
     * scaleFactor times the given axis (callers pass b). When lat equals the origin latitude,
     * every term is zero and the arc is 0.
     */
    public final double meridianArcLength(double xEllipsoid, double n1, double n2, double n3,
                                          double lat) {
        double lat0 = this.originLatRad;
        double pA = lat - lat0;
        double pB = lat + lat0;
        // Coefficients 3, 3 and 21/8 on n, n² and n³ for the first harmonic; the later lines use
        // 15/8 and 35/24 for the second and third.
        double a = (n3 * 2.625 + (n2 * 3.0 + n1 * 3.0)) * Math.sin(pA);
        double pC = Math.cos(pB) * a;
        double b = (n3 * 1.875 + (n2 * 1.875)) * Math.sin(pA * 2);
        double pD = Math.cos(2.0 * pB) * b;
        double c = (n3 * 1.4583333333333333) * Math.sin(3.0 * pA);
        double pE = Math.cos(3.0 * pB) * c;
        double arcRad = (1.25 * n3 + (n2 * 1.25 + (n1 + 1.0))) * pA - pC + pD - pE;
        return this.scaleFactor * xEllipsoid * arcRad;
    }

    // Converts latitude and longitude in degrees to easting and northing.
    public final Pair2 project(double latDeg, double lonDeg) {
        double lat = latDeg * 0.017453292519943295;
        double lon = lonDeg * 0.017453292519943295;
        Ellipsoid e = this.ellipsoid;
        double a = e.a;
        double b = e.b;
        // n = (a − b)/(a + b), whose powers drive the arc series.
        double n = (a - b) / (a + b);
        double n2 = n * n;
        // First eccentricity squared, 1 − b²/a².
        double eccentricityEllipsoid = 1.0 - ((b * b) / (a * a));
        double cosLat = Math.cos(lat);
        double sinLat = Math.sin(lat);
        double sinTerm = 1.0 - eccentricityEllipsoid * sinLat * sinLat;
        // v is the prime vertical radius of curvature scaled by the scale factor.
        double v = (a * this.scaleFactor) / Math.sqrt(sinTerm);
        // Meridional radius of curvature, (1 − e²)·a·F0 / (1 − e² sin²φ)^1.5.
        double meridionalRadius = ((1.0 - eccentricityEllipsoid) * (a * this.scaleFactor))
                / Math.pow(sinTerm, 1.5);
        double ratio = v / meridionalRadius;
        // ratio − 1, used as the η² correction term in both series.
        double rho = ratio - 1.0;
        // Northing on the central meridian, meaning the arc from the origin plus the false
        // northing.
        double mDiff = meridianArcLength(b, n, n2, n2 * n, lat) + this.falseNorthing;
        double cos3 = cosLat * cosLat * cosLat;
        double cos5 = cos3 * cosLat * cosLat;

        double t = Math.tan(lat);
        double t2 = t * t;
        double t4 = t2 * t2;
        double t58 = 58.0 * t2;

        // Longitude difference from the central meridian; its powers up to the fifth (sixth in the
        // northing) feed the series.
        double deltaLon = lon - this.originLonRad;
        double dl2 = deltaLon * deltaLon;
        double dl3 = dl2 * deltaLon;
        double dl4 = dl3 * deltaLon;
        double dl5 = dl4 * deltaLon;

        // Series up to the fifth power of deltaLon; on the central meridian (deltaLon 0) only
        // falseEasting remains.
        double easting = (14.0 * rho + (5.0 - t2 * 18.0 + t4) - t58 * rho) * (v / 120.0 * cos5) * dl5
                + ((ratio - t2) * (v / 6.0 * cos3) * dl3 + (cosLat * v * deltaLon + this.falseEasting));

        // Series up to the sixth power; when deltaLon is 0 the northing reduces to mDiff.
        double northing = (61.0 - t58 + t4) * (v / 720.0 * sinLat * cos5) * (dl5 * deltaLon)
                + ((9.0 * rho + (5.0 - t2)) * (v / 24.0 * sinLat * cos3) * dl4
                + (v / 2.0 * sinLat * cosLat * dl2 + mDiff));

        return new Pair2(easting, northing);
    }

    // Converts easting and northing back to latitude and longitude in degrees.
    public final Pair2 unproject(double easting, double northing) {
        Ellipsoid e = this.ellipsoid;
        double three = e.a;
        double six = e.b;
        double eccentricity = 1.0 - ((six * six) / (three * three));
        double n = (three - six) / (three + six);
        double n2 = n * n;
        double n3 = n2 * n;

        // Iterates the latitude until the meridian arc matches the northing.
        double lat = this.originLatRad;
        // Because ma starts at 0, the first step gives lat = origin + (N − N0)/(a·F0).
        double ma = 0.0;
        int i = 0;
        do {
            // Each pass adds the remaining northing gap divided by a·F0, then recomputes the arc
            // at the new latitude.
            lat = ((northing - this.falseNorthing - ma) / (three * this.scaleFactor)) + lat;
            ma = meridianArcLength(six, n, n2, n3, lat);
            i += 1;
        } while (Math.abs(northing - this.falseNorthing - ma) >= 1.0E-5 && i < 50);

        double cosLat1 = Math.cos(lat);
        double sinLat1 = Math.sin(lat);
        double sinTerm = 1.0 - eccentricity * sinLat1 * sinLat1;
        double v = (three * this.scaleFactor) / Math.sqrt(sinTerm);
        double meridionalRadius = ((1.0 - eccentricity) * (this.scaleFactor * three))
                / Math.pow(sinTerm, 1.5);
        double ratio = v / meridionalRadius;
        double rho = ratio - 1.0;
        double t = Math.tan(lat);
        double t2 = t * t;
        double t4 = t2 * t2;
        // Secant of the iterated latitude, which grows without bound as the latitude nears a pole.
        double sec = 1.0 / cosLat1;
        double v3 = v * v * v;
        double v5 = v3 * v * v;
        // Distance from the false easting; at easting equal to falseEasting every correction
        // vanishes, giving the iterated latitude and the origin longitude.
        double easting0 = easting - this.falseEasting;
        double easting2 = easting0 * easting0;
        double easting3 = easting2 * easting0;
        double easting4 = easting2 * easting2;
        double easting5 = easting3 * easting2;

        // Longitude series in odd powers of easting0 up to the seventh, added to the origin
        // longitude.
        double lon = (24.0 * t4 + (28.0 * t2 + 5.0)) * (sec / (v5 * 120.0)) * easting5
                + (sec / v * easting0 + this.originLonRad - (2.0 * t2 + ratio) * (sec / (v3 * 6.0)) * easting3)
                - (t4 * t2 * 720.0 + (t4 * 1320.0 + (t2 * 662.0 + 61.0))) * (sec / (v5 * v * v * 5040.0)) * (easting5 * easting2);

        // Latitude correction in even powers of easting0 up to the sixth, subtracted from the
        // iterated latitude and converted to degrees by 180/π.
        double lat4 = ((3.0 * t2 + 5.0 + rho - 9.0 * t2 * rho) * (t / (meridionalRadius * 24.0 * v3)) * easting4
                + (lat - t / (meridionalRadius * 2.0 * v) * easting2)
                - (45.0 * t4 + (90.0 * t2 + 61.0)) * (t / (meridionalRadius * 720.0 * v5)) * (easting4 * easting2)) * 57.29577951308232;
        double lon4 = lon * 57.29577951308232;

        return new Pair2(lat4, lon4);
    }
}
