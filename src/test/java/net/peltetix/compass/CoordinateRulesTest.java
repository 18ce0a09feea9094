/*
 * Checks the coordinate rules against independent references: UTM and MGRS against a transverse
 * Mercator written here, Maidenhead cells by hand-traced values, the OS and Swiss grids against
 * their published examples, and Lambert II étendu against a projection also written here. Two
 * private projections build the reference numbers, atanh supports both, refused checks that bad
 * input throws IllegalArgumentException, and utm bundles every UTM and MGRS check for one point.
 * The tests share no state.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import net.peltetix.compass.support.CoordinateFormatter;
import net.peltetix.compass.support.CoordinateParser2;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.GeoHelper;
import net.peltetix.compass.support.GeohashCell;
import net.peltetix.compass.support.GridPoint;
import net.peltetix.compass.support.Mn95Point;
import net.peltetix.compass.support.OsgbCoordinate;
import net.peltetix.compass.support.Pair2;
import net.peltetix.compass.support.ServiceHelper;
import net.peltetix.compass.support.UtmCoordinate;
import java.util.function.Consumer;
import org.junit.Test;

/**
 * The rules under the location card and the coordinate dialog: UTM/MGRS against an independent
 * transverse Mercator (Krüger series), the zone exceptions, Maidenhead, OS and Swiss grids against
 * their surveys' published worked examples, sexagesimal rounding, and typed input that is refused.
 */
public class CoordinateRulesTest {

    /** UTM easting and northing by Krüger's n-series (mm-accurate), written here from the formula. */
    private static double[] krueger(double lat, double lon, double lon0) {
        // The WGS84 flattening f gives the third flattening n and the first eccentricity e.
        double f = 1 / 298.257223563, n = f / (2 - f), e = Math.sqrt(f * (2 - f));
        // a here is the rectifying radius, the meridian's mean radius; scaled by 0.9996 and the
        // series below, it turns into grid metres.
        double a = 6378137 / (1 + n) * (1 + n * n / 4 + n * n * n * n / 64);
        // These are the first three Krüger alpha coefficients, as powers of n up to the cube.
        double[] al = {n / 2 - 2 * n * n / 3 + 5 * n * n * n / 16, 13 * n * n / 48 - 3 * n * n * n / 5, 61 * n * n * n / 240};
        // lam is measured from the zone's central meridian: for zone 31, lon0 = 6 × 31 − 183 = 3°,
        // so Paris at 2.2945° gives −0.7055°.
        double phi = Math.toRadians(lat), lam = Math.toRadians(lon - lon0), s = Math.sin(phi);
        // t is the tangent of the conformal latitude.
        double t = Math.sinh(atanh(s) - e * atanh(e * s));
        // xi and eta are the spherical transverse Mercator coordinates; the loop adds the three
        // series corrections to each.
        double xi = Math.atan2(t, Math.cos(lam)), eta = atanh(Math.sin(lam) / Math.sqrt(1 + t * t));
        double x = eta, y = xi;
        for (int j = 1; j <= 3; j++) {
            x += al[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
            y += al[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
        }
        // Central scale 0.9996 and a 500 000 m false easting; south of the equator a 10 000 000 m
        // false northing keeps northings positive.
        return new double[]{500000 + 0.9996 * a * x, 0.9996 * a * y + (lat < 0 ? 1e7 : 0)};
    }

    /**
     * Lambert II étendu of a WGS84 point, written here from IGN's algorithms (NTG 71: geographic to
     * cartesian, cartesian to geographic, Lambert projection) and IGN's NTF to WGS84 shift
     * (-168, -60, +320 m): the grid is defined on NTF (Clarke 1880 IGN, Paris meridian).
     */
    private static double[] lambert2e(double lat, double lon) {
        double f = 1 / 298.257223563, e2 = f * (2 - f), phi = Math.toRadians(lat), lam = Math.toRadians(lon);
        double nu = 6378137 / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
        // WGS84 geodetic to cartesian, then the NTF to WGS84 shift applied backwards (+168, +60,
        // −320) to reach NTF.
        double x = nu * Math.cos(phi) * Math.cos(lam) + 168, y = nu * Math.cos(phi) * Math.sin(lam) + 60;
        double z = nu * (1 - e2) * Math.sin(phi) - 320;
        // Clarke 1880 IGN axes; the latitude on that ellipsoid is found by fixed-point iteration
        // from a first guess, run for a fixed ten rounds with no convergence test.
        double a = 6378249.2, b = 6356515.0, en2 = 1 - b * b / (a * a), p = Math.hypot(x, y);
        lam = Math.atan2(y, x);
        phi = Math.atan2(z, p * (1 - en2));
        for (int i = 0; i < 10; i++) {
            phi = Math.atan2(z + en2 * a / Math.sqrt(1 - en2 * Math.sin(phi) * Math.sin(phi)) * Math.sin(phi), p);
        }
        double e = Math.sqrt(en2), n = 0.7289686274, c = 11745793.39;
        // r is the cone's radius at the isometric latitude; the constants n, c and the northing
        // constant are taken as given.
        double r = c * Math.exp(-n * (atanh(Math.sin(phi)) - e * atanh(e * Math.sin(phi))));
        // Longitude is counted from the Paris meridian, 2°20'14.025" east of Greenwich.
        double g = n * (lam - Math.toRadians(2 + 20 / 60.0 + 14.025 / 3600));
        return new double[]{600000 + r * Math.sin(g), 8199695.768 - r * Math.cos(g)};
    }

    /**
     * Every input must throw IllegalArgumentException. fail's AssertionError is not caught by that
     * clause, so an accepted input ends the test, and any other exception type escapes as an
     * error.
     */
    private static void refused(Consumer<String> parser, String... inputs) {
        for (String bad : inputs) {
            try {
                parser.accept(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /**
     * Only defined for |v| < 1; here it gets sines of latitudes short of the poles.
     */
    private static double atanh(double v) {
        return 0.5 * Math.log((1 + v) / (1 - v));
    }

    private static void utm(double lat, double lon, int zone, char band) {
        UtmCoordinate u = new CoordinateFormatter(lat, lon).toUtm();
        // The reference uses the zone the test expects, so in the Norway and Svalbard exceptions
        // it follows the widened or shifted zone and not the regular 6° one.
        double[] ref = krueger(lat, lon, 6 * zone - 183);
        String at = lat + "," + lon;
        assertEquals(at, zone + "" + band, u.zone + "" + u.latBand);
        // A 1 m tolerance, since the app's grid metres may be truncated.
        assertEquals(at, ref[0], u.easting, 1.0);
        assertEquals(at, ref[1], u.northing, 1.0);
        // Back from the grid (southern bands use the false northing) to within the truncated metre.
        CoordinateFormatter back = u.toLatLng();
        assertEquals(at, lat, back.latitude, 2e-5);
        // 2e-5° of latitude is about 2.2 m; dividing by cos(lat) widens the longitude tolerance to
        // cover the same ground distance.
        assertEquals(at, lon, back.longitude, 2e-5 / Math.cos(Math.toRadians(lat)));
        // MGRS: the 100 km letters by the standard AA scheme, and the typed text read back.
        String mgrs = CoordinateSystem.mgrs.formatCoordinates(lat, lon, "N", "S", "E", "W", true).toString();
        char col = "ABCDEFGHJKLMNPQRSTUVWXYZ".charAt((zone - 1) % 3 * 8 + (int) (ref[0] / 1e5) - 1);
        // The 20 row letters cycle and are shifted by five in even zones. Paris's northing of
        // about 5 412 000 gives 54 % 20 = 14, which is 'Q'.
        char row = "ABCDEFGHJKLMNPQRSTUV".charAt(((int) (ref[1] / 1e5) + (zone % 2 == 0 ? 5 : 0)) % 20);
        // The expected text is the two-digit zone, the band, the square's two letters, then the
        // easting and northing within the 100 km square as five digits each.
        assertEquals(at, String.format(java.util.Locale.ROOT, "%02d %c %c%c %05d %05d", zone, band, col, row,
                (int) u.easting % 100000, (int) u.northing % 100000), mgrs);
        // Spaces are stripped so the parser reads the packed form as it would be typed.
        CoordinateFormatter typed = CoordinateParser2.parseMgrsCode(mgrs.replace(" ", "")).toLatLng();
        assertEquals(at, lat, typed.latitude, 2e-5);
        assertEquals(at, lon, typed.longitude, 2e-5 / Math.cos(Math.toRadians(lat)));
    }

    @Test
    public void utmAndMgrsMatchTransverseMercatorWithZoneExceptions() {
        utm(48.8583, 2.2945, 31, 'U');       // Paris
        utm(-33.8568, 151.2153, 56, 'H');    // Sydney: southern false northing, even zone
        utm(-0.5, -78.4, 17, 'M');           // just south of the equator
        // At 6° E, (6 + 180) / 6 = 31 exactly, and that boundary belongs to the zone to its east.
        utm(40.0, 6.0, 32, 'T');             // a zone's western edge belongs to it
        utm(60.39, 5.32, 32, 'V');           // Norway: zone 32 widened west to 3° E
        utm(78.22, 15.65, 33, 'X');          // Svalbard: zone 32, 34, 36 unused ...
        // In band X the zone is 31 below 9° E and 33 from 9° on.
        utm(78.0, 8.9, 31, 'X');             // ... split at 9° E
        utm(78.0, 9.0, 33, 'X');
        utm(79.0, 32.0, 35, 'X');
        utm(-80.0, 20.0, 34, 'C');
        // Beyond 84° N the polar band letter has no UTM writing.
        assertEquals('Z', new CoordinateFormatter(84.5, 10.0).toUtm().latBand);
        assertNull(CoordinateSystem.utm.formatCoordinates(84.5, 10.0, "N", "S", "E", "W", true));
        // Typed MGRS: odd digit runs, the letter I, polar bands and stray text are refused.
        refused(CoordinateParser2::parseMgrsCode, "31UDQ4825111", "31UDQ482511193", "31 I DQ 1 1", "31ADQ11", "31UIQ11", "UDQ 4x 11");
    }

    @Test
    public void maidenheadLocatorEncodesParsesAndRefusesBadPairs() {
        // ARRL headquarters, W1AW, is in FN31pr.
        assertEquals("FN31pr", GeohashCell.encode(41.714775, -72.727260, 6));
        assertEquals("FN31pr21", GeohashCell.encode(41.714775, -72.727260, 8));
        // At the south-west extreme the encoding is AA, and the north-east extreme stays in the
        // last cell, RR99xx, instead of running past it.
        assertEquals("AA", GeohashCell.encode(-90, -180, 2));
        assertEquals("RR99xx", GeohashCell.encode(90, 180, 6));
        // Parsing drops the prefix and the spaces and accepts either case; formatting shows the
        // subsquare letters in lower case.
        GeohashCell cell = (GeohashCell) new ServiceHelper((byte) 0).parse(" qth:  fn31PR ");
        assertEquals("FN31pr", cell.format().toString());
        assertEquals(41.708333, cell.south, 1e-6);
        assertEquals(-72.75, cell.west, 1e-9);
        // toLatLng is the cell's centre: 1.25' north of 41.708333 and 2.5' east of −72.75.
        assertEquals(41.729167, cell.toLatLng().latitude, 1e-6);
        assertEquals(-72.708333, cell.toLatLng().longitude, 1e-6);
        // A two-letter field is accepted by the constructor, though normalizeLocator refuses "FN"
        // below.
        assertEquals("JN", new GeohashCell("jn").format());
        refused(bad -> ServiceHelper.normalizeLocator(bad, false), "FN3", "FN", "SN31", "FN3a", "FN31py", "FN31pr29aa00");
    }

    @Test
    public void nationalGridsMatchPublishedWorkedExamples() {
        // Ordnance Survey's projection example: OSGB36 52°39'27.2531" N 1°43'4.5177" E.
        Pair2 en = OsgbCoordinate.PROJECTION.project(52 + 39 / 60.0 + 27.2531 / 3600, 1 + 43 / 60.0 + 4.5177 / 3600);
        assertEquals(651409.903, (Double) en.first, 0.01);
        assertEquals(313177.270, (Double) en.second, 0.01);
        // The output separates its groups with a narrow no-break space (U+202F), which is replaced
        // before comparing; the TG square stands for the leading 6 and 3 of the full values.
        assertEquals("TG 51409 13177", new OsgbCoordinate(651409.903, 313177.270).format().toString().replace('\u202f', ' '));
        // The same point from ETRS89 (≈ WGS84) by the Helmert shift: within its few metres.
        CoordinateFormatter etrs = new CoordinateFormatter(52 + 39 / 60.0 + 28.8282 / 3600, 1 + 42 / 60.0 + 57.8663 / 3600);
        OsgbCoordinate shifted = OsgbCoordinate.fromLatLng(etrs);
        // After the Helmert shift from ETRS89 the result only has to land within 10 m of the
        // published OSGB36 figures.
        assertEquals(651409.9, shifted.easting, 10);
        assertEquals(313177.3, shifted.northing, 10);
        // Typed OS grid references: letters with two numbers or one run, any case; the digits
        // are the square's metres read from the left (OS: TG 5140 1317 is 651400 313170).
        for (String typed : new String[]{"TG 51409 13177", "tg5140913177", "TG 5140 1317"}) {
            OsgbCoordinate os = ServiceHelper.parseLocator(typed);
            // Four-digit groups are 10 m precise: "5140" means 51 400 m into the square, so 651
            // 400.
            assertEquals(typed, typed.contains("5140 ") ? 651400 : 651409, os.easting, 1e-9);
            assertEquals(typed, typed.contains("5140 ") ? 313170 : 313177, os.northing, 1e-9);
        }
        refused(ServiceHelper::parseLocator, "TI 123 456", "AA 1 2", "TG 123456 1");
        // swisstopo's example: 46°02'38.87" N 8°43'49.79" E is E 2 699 999.76, N 1 099 999.97.
        Mn95Point ch = new CoordinateFormatter(46 + 2 / 60.0 + 38.87 / 3600, 8 + 43 / 60.0 + 49.79 / 3600).toSwissGrid();
        assertEquals(2699999.76, ch.easting, 0.5);
        assertEquals(1099999.97, ch.northing, 0.5);
        // Round grid values, inverted, must match swisstopo's degrees to 1e-5°, roughly a metre.
        ch.easting = 2700000;
        ch.northing = 1100000;
        assertEquals(46 + 2 / 60.0 + 38.86 / 3600, ch.toLatLng().latitude, 1e-5);
        assertEquals(8 + 43 / 60.0 + 49.80 / 3600, ch.toLatLng().longitude, 1e-5);
    }

    @Test
    public void lambertIIExtendedProjectsThePositionOnNtf() {
        // Four points spread across France, each checked against the reference to half a metre.
        for (double[] at : new double[][]{{48.8583, 2.2945}, {43.2965, 5.3698}, {48.3904, -4.4861}, {50.6292, 3.0573}}) {
            GridPoint grid = GeoHelper.toLambert2E(new CoordinateFormatter(at[0], at[1]));
            double[] ref = lambert2e(at[0], at[1]);
            assertEquals(at[0] + "," + at[1], ref[0], grid.easting, 0.5);
            assertEquals(at[0] + "," + at[1], ref[1], grid.northing, 0.5);
        }
    }

    @Test
    public void sexagesimalRoundingCarriesIntoMinutesAndDegrees() {
        // 10.99999999 rounds its seconds to 60.00, which carries into a whole minute and then a
        // whole degree; −0.5 becomes 30 minutes west with zero-padded degrees.
        assertEquals("11°00'00.00\" N 00°30'00.00\" W",
                CoordinateSystem.dms.formatCoordinates(10.99999999, -0.5, "N", "S", "E", "W", true));
        // 179.99999833 is 59.9998998 minutes and rounds to 59.9999 with no carry, while
        // −10.999999999 carries to 11°00.0000' S.
        assertEquals("11°00.0000' S 179°59.9999' E",
                CoordinateSystem.dmm.formatCoordinates(-10.999999999, 179.99999833, "N", "S", "E", "W", true));
    }
}
