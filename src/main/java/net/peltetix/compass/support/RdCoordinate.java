/*
 * Converts between latitude and longitude and RD easting and northing. The static block derives
 * the sphere constants once from the Bessel ellipsoid and the origin. fromLatLng shifts any
 * coordinate to the Amersfoort datum, maps it to the conformal sphere and projects it
 * stereographically. toLatLng runs the same steps in reverse, iterating for latitude, and returns
 * WGS84. format prints only values inside a box around the country.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

/**
 * Dutch RD New x and y on the Amersfoort datum: an oblique stereographic projection of the
 * Bessel ellipsoid (double projection through the conformal sphere).
 */
public final class RdCoordinate extends Coordinate {
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 42));

    /**
     * The origin of the projection, together with the scale at the origin and the false offsets
     * added to x and y below.
     */
    private static final double LAT0 = Math.toRadians(52.156160555555555d);
    private static final double LON0 = Math.toRadians(5.387638888888889d);
    private static final double K0 = 0.9999079d;
    private static final double FALSE_EASTING = 155000.0d;
    private static final double FALSE_NORTHING = 463000.0d;
    private static final double E2;
    private static final double E;
    private static final double R;
    private static final double N;
    private static final double C;
    private static final double CHI0;

    static {
        Ellipsoid ellipsoid = Ellipsoid.Bessel1841;
        // Squared eccentricity from flattening, e² = f(2 − f).
        E2 = ellipsoid.flattening * (2.0d - ellipsoid.flattening);
        E = Math.sqrt(E2);
        double sin0 = Math.sin(LAT0);
        double rho0 = ellipsoid.a * (1.0d - E2) / Math.pow(1.0d - E2 * sin0 * sin0, 1.5d);
        double nu0 = ellipsoid.a / Math.sqrt(1.0d - E2 * sin0 * sin0);
        // The sphere radius is the geometric mean of the meridian and normal radii at the origin
        // latitude.
        R = Math.sqrt(rho0 * nu0);
        N = Math.sqrt(1.0d + E2 * Math.pow(Math.cos(LAT0), 4.0d) / (1.0d - E2));
        double s1 = (1.0d + sin0) / (1.0d - sin0);
        double s2 = (1.0d - E * sin0) / (1.0d + E * sin0);
        double w1 = Math.pow(s1 * Math.pow(s2, E), N);
        double sinChi00 = (w1 - 1.0d) / (w1 + 1.0d);
        // C is set so that the origin latitude maps onto the sphere consistently. CHI0 is the
        // origin's latitude on the sphere, found with that C.
        C = (N + sin0) * (1.0d - sinChi00) / ((N - sin0) * (1.0d + sinChi00));
        double w2 = C * w1;
        CHI0 = Math.asin((w2 - 1.0d) / (w2 + 1.0d));
    }

    public final double easting;
    public final double northing;

    public RdCoordinate(double easting, double northing) {
        super(Datum.AMERSFOORT);
        this.easting = easting;
        this.northing = northing;
    }

    public static RdCoordinate fromLatLng(CoordinateFormatter latLng) {
        CoordinateFormatter local = latLng.toDatum(Datum.AMERSFOORT);
        double phi = Math.toRadians(local.latitude);
        // Longitude differences are stretched by N around the origin meridian.
        double lambda = N * (Math.toRadians(local.longitude) - LON0) + LON0;
        double sin = Math.sin(phi);
        double sa = (1.0d + sin) / (1.0d - sin);
        double sb = (1.0d - E * sin) / (1.0d + E * sin);
        double w = C * Math.pow(sa * Math.pow(sb, E), N);
        // Maps w to the sphere latitude through sin chi = (w − 1)/(w + 1), the same mapping the
        // static block uses.
        double chi = Math.asin((w - 1.0d) / (w + 1.0d));
        double b = 1.0d + Math.sin(chi) * Math.sin(CHI0) + Math.cos(chi) * Math.cos(CHI0) * Math.cos(lambda - LON0);
        // Stereographic projection from the sphere, scaled by 2·R·K0 and offset, so the origin
        // itself comes out at exactly (155000, 463000).
        double x = FALSE_EASTING + 2.0d * R * K0 * Math.cos(chi) * Math.sin(lambda - LON0) / b;
        double y = FALSE_NORTHING + 2.0d * R * K0 * (Math.sin(chi) * Math.cos(CHI0) - Math.cos(chi) * Math.sin(CHI0) * Math.cos(lambda - LON0)) / b;
        return new RdCoordinate(x, y);
    }

    @Override
    public CoordinateFormatter toLatLng() {
        double de = easting - FALSE_EASTING;
        double dn = northing - FALSE_NORTHING;
        double g = 2.0d * R * K0 * Math.tan(Math.PI / 4.0d - CHI0 / 2.0d);
        double h = 4.0d * R * K0 * Math.tan(CHI0) + g;
        // The closed-form inverse of the stereographic step gives the sphere latitude chi and
        // longitude lambda.
        double i = Math.atan(de / (h + dn));
        double j = Math.atan(de / (g - dn)) - i;
        double chi = CHI0 + 2.0d * Math.atan((dn - de * Math.tan(j / 2.0d)) / (2.0d * R * K0));
        double lambda = j + 2.0d * i + LON0;
        double lon = (lambda - LON0) / N + LON0;
        // Inverts w = C·(…)^N for the isometric latitude. The ellipsoid latitude is then found
        // from it by iteration.
        double psi = 0.5d * Math.log((1.0d + Math.sin(chi)) / (C * (1.0d - Math.sin(chi)))) / N;
        double phi = 2.0d * Math.atan(Math.exp(psi)) - Math.PI / 2.0d;
        // Newton steps stop once a step is under 1e−12 rad. After 20 rounds, the last value is
        // kept even without convergence.
        for (int k = 0; k < 20; k++) {
            double sin = Math.sin(phi);
            double psiI = Math.log(Math.tan(phi / 2.0d + Math.PI / 4.0d) * Math.pow((1.0d - E * sin) / (1.0d + E * sin), E / 2.0d));
            double next = phi - (psiI - psi) * Math.cos(phi) * (1.0d - E2 * sin * sin) / (1.0d - E2);
            if (Math.abs(next - phi) < 1.0e-12d) {
                phi = next;
                break;
            }
            phi = next;
        }
        // Height is taken as 0 for the datum shift back to WGS84.
        return new CoordinateFormatter(Math.toDegrees(phi), Math.toDegrees(lon), 0.0d, config).toDatum(Datum.WGS84).normalize();
    }

    @Override
    public CharSequence format() {
        // The Netherlands and their surroundings.
        if (Double.isNaN(easting) || Double.isNaN(northing) || easting < -7000.0d || easting > 300000.0d
                || northing < 289000.0d || northing > 629000.0d) {
            // NaN or values outside the box give no text rather than numbers off the grid.
            return null;
        }
        return Coordinate.formatMetres(easting) + SEPARATOR + Coordinate.formatMetres(northing);
    }
}
