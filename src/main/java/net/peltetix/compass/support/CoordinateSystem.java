/*
 * Turns a WGS84 latitude and longitude into display text in one of many coordinate systems. The
 * static helpers and the instance format all lead into formatCoordinates. That method writes DD,
 * DMM, DMS and QTH directly, and sends every other system through fromLatLng to build a Coordinate
 * that formats itself. The result is either plain text, with the separator replaced by spaces, or
 * a styled span with hemisphere or band letters in bold. Direction letters always arrive as north,
 * east, south, west, and are reordered into the north, south, east, west parameter order of
 * formatCoordinates.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import net.peltetix.compass.R;

/**
 * The coordinate systems a location can be shown in (the setting pref_coordinate_system holds
 * the constant's name). Each carries its name, short code and example format as string ids.
 */
public enum CoordinateSystem {
    /**
     * Declaration order is the order ENTRIES lists the systems in, and the setting stores the
     * constant's name, so renaming a constant changes what stored settings refer to.
     */
    dd(R.string.c4j_dd, R.string.c4j_dd_code, R.string.c4j_dd_format),
    dmm(R.string.c4j_dmm, R.string.c4j_dmm_code, R.string.c4j_dmm_format),
    dms(R.string.c4j_dms, R.string.c4j_dms_code, R.string.c4j_dms_format),
    mgrs(R.string.c4j_MGRS, R.string.c4j_MGRS_code, R.string.c4j_MGRS_format),
    utm(R.string.c4j_UTM, R.string.c4j_UTM_code, R.string.c4j_UTM_format),
    mn95(R.string.c4j_MN95, R.string.c4j_MN95_code, R.string.c4j_MN95_format),
    osgb(R.string.c4j_OSGB, R.string.c4j_OSGB_code, R.string.c4j_OSGB_format),
    plus_code(R.string.c4j_plus_code, R.string.c4j_plus_code_code, R.string.c4j_plus_code_format),
    geohash(R.string.c4j_geohash, R.string.c4j_geohash_code, R.string.c4j_geohash_format),
    qth(R.string.c4j_qth, R.string.c4j_qth_code, R.string.c4j_qth_format),
    lambert93(R.string.c4j_lambert93, R.string.c4j_lambert93_code, R.string.c4j_lambert93_format),
    lambert2e(R.string.c4j_lambert2e, R.string.c4j_lambert2e_code, R.string.c4j_lambert2e_format),
    dfci(R.string.c4j_dfci, R.string.c4j_dfci_code, R.string.c4j_dfci_format),
    mn03(R.string.c4j_mn03, R.string.c4j_mn03_code, R.string.c4j_mn03_format),
    ig(R.string.c4j_ig, R.string.c4j_ig_code, R.string.c4j_ig_format),
    t(R.string.c4j_t, R.string.c4j_t_code, R.string.c4j_t_format),
    gk(R.string.c4j_gk, R.string.c4j_gk_code, R.string.c4j_gk_format),
    rd_new(R.string.c4j_rd_new, R.string.c4j_rd_new_code, R.string.c4j_rd_new_format),
    lambert72(R.string.c4j_lambert72, R.string.c4j_lambert72_code, R.string.c4j_lambert72_format),
    lambert2008(R.string.c4j_lambert2008, R.string.c4j_lambert2008_code, R.string.c4j_lambert2008_format);

    public static final CoordinateFormat FORMAT = new CoordinateFormat((byte) 27);
    /**
     * Read-only list of every constant in declaration order, built from values().
     */
    public static final EnumEntries<CoordinateSystem> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final int nameRes;
    public final int codeRes;
    public final int formatRes;

    CoordinateSystem(int nameRes, int codeRes, int formatRes) {
        this.nameRes = nameRes;
        this.codeRes = codeRes;
        this.formatRes = formatRes;
    }

    /** The location written in the system, with the app's hemisphere letters; null if the system can't write it. */
    public static CharSequence format(CoordinateSystem system, Location location, Context context) {
        // Uses the app's own direction letters from resources and styled output; null comes back
        // when formatCoordinates gets no text for the system.
        return system.format(location.getLatitude(), location.getLongitude(), context, false);
    }

    /** The directions are read as north, east, south, west. */
    public static CharSequence formatWithDirections(CoordinateSystem system, Location location, String[] directions) {
        // Indices 0, 2, 1, 3 pick north, south, east and west out of the north-east-south-west
        // array to match the parameter order of formatCoordinates; an array with fewer than four
        // entries makes this throw.
        return system.formatCoordinates(location.getLatitude(), location.getLongitude(),
                directions[0], directions[2], directions[1], directions[3], false);
    }

    /** Plain text (no styling, ordinary spaces) with the given north, east, south, west letters, as a widget shows it. */
    public static String format(CoordinateSystem system, Location location, String[] directions) {
        CharSequence text = system.formatCoordinates(location.getLatitude(), location.getLongitude(),
                directions[0], directions[2], directions[1], directions[3], true);
        // toString drops any spans, and a null result passes through unchanged.
        return text != null ? text.toString() : null;
    }

    public final CharSequence format(double latitude, double longitude, Context context, boolean plainText) {
        // The array is in north, east, south, west order.
        String[] directions = context.getResources().getStringArray(R.array.c4j_directions);
        // Same 0, 2, 1, 3 reordering as in formatWithDirections.
        return formatCoordinates(latitude, longitude, directions[0], directions[2], directions[1], directions[3], plainText);
    }

    /**
     * The WGS84 point as a coordinate of this system, or null where the system has none for it
     * (DD, DMM and DMS give the point itself; QTH is written without one).
     */
    public final Coordinate fromLatLng(CoordinateFormatter point) {
        // Every branch converts the same WGS84 point; constants without a case here, such as qth
        // and t, fall to default and get null.
        switch (this) {
            case dd:
            case dmm:
            case dms:
                return point;
            case mgrs:
                // MGRS is built from the UTM result instead of from the point directly, so the two
                // systems always agree.
                return MgrsCoordinate.fromUtm(point.toUtm());
            case utm:
                return point.toUtm();
            case mn95:
                return point.toSwissGrid();
            case osgb:
                return OsgbCoordinate.fromLatLng(point);
            case plus_code:
                return new PlusCode(PlusCode.encode(point.latitude, point.longitude, 10));
            case geohash:
                return new GeohashLocation(GeohashLocation.encode(point.latitude, point.longitude, 10));
            case lambert93: {
                Pair2 en = LambertCoordinate.LAMBERT.project(point.latitude, point.longitude);
                // The projection returns boxed numbers in a Pair2; they are unboxed and passed to
                // the constructor in first, second order.
                return new LambertCoordinate(((Number) en.first).doubleValue(), ((Number) en.second).doubleValue());
            }
            case lambert2e:
                return GeoHelper.toLambert2E(point);
            case dfci: {
                // DFCI is built from the same grid point that lambert2e returns, so the two share
                // one projection.
                GridPoint grid = GeoHelper.toLambert2E(point);
                return new DfciCoordinate(grid.easting, grid.northing);
            }
            case mn03: {
                Mn95Point mn95 = point.toSwissGrid();
                // MN03 is MN95 minus fixed offsets: an MN95 point at 2600000 / 1200000 becomes
                // 600000 / 200000.
                return new SwissGridPoint(mn95.easting - 2000000.0d, mn95.northing - 1000000.0d);
            }
            case ig:
                return IgCoordinate.fromLatLng(point);
            case gk:
                return GaussKrugerPoint2.fromLatLng(point);
            case rd_new:
                return RdCoordinate.fromLatLng(point);
            case lambert72: {
                // The point is first moved from WGS84 onto the BD72 datum, and the projection is
                // fed the BD72 latitude and longitude.
                CoordinateFormatter local = point.toDatum(Datum.BD72);
                Pair2 en = SwissGridPoint2.swissGridProjection.project(local.latitude, local.longitude);
                return new SwissGridPoint2(((Number) en.first).doubleValue(), ((Number) en.second).doubleValue());
            }
            case lambert2008:
                return Lambert2008Coordinate.fromLatLng(point);
            default:
                return null;
        }
    }

    public final CharSequence formatCoordinates(double latitude, double longitude, String north, String south, String east, String west, boolean plainText) {
        // The inputs are wrapped once, so every branch, including fromLatLng, works on the same
        // point.
        CoordinateFormatter point = new CoordinateFormatter(latitude, longitude);
        CharSequence text;
        switch (this) {
            case dd:
                text = CoordinateFormatter.formatCoordinates(point, 1);
                break;
            case dmm:
                // DMM uses the number pattern "00.0000" with degree and minute marks; DMS below
                // uses "00.00" and adds a second mark, and both separate the fields with a single
                // space.
                text = point.formatWith("00.0000", new String[]{"\u00b0", "'"}, north, south, east, west, " ");
                break;
            case dms:
                text = point.formatWith("00.00", new String[]{"\u00b0", "'", "\""}, north, south, east, west, " ");
                break;
            case qth:
                // QTH text comes straight from GeohashCell.encode and bypasses fromLatLng, which
                // has no QTH case.
                text = GeohashCell.encode(latitude, longitude, 6);
                break;
            default: {
                Coordinate coordinate = fromLatLng(point);
                // A null coordinate leaves text null, and null is returned just below.
                text = coordinate != null ? coordinate.format() : null;
                break;
            }
        }
        if (text == null) {
            return null;
        }
        if (plainText) {
            // Plain text swaps every Coordinate.SEPARATOR for an ordinary space and skips all
            // styling.
            return text.toString().replace(Coordinate.SEPARATOR, " ");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first capital letter is made bold, and the loop stops there; in 31U DQ 48251
        // 11932 that is the U after the zone digits.
        if (this == mgrs || this == utm) {
            // The latitude band letter is bold.
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if ('A' <= c && c <= 'Z') {
                    builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), i, i + 1, 33);
                    break;
                }
            }
            return builder;
        }
        if (this == dd || this == dmm || this == dms) {
            // The latitude and the longitude hemisphere letters are bold.
            int latitudeLetter = Math.max(TextUtils.indexOf(text, north), TextUtils.indexOf(text, south));
            // indexOf finds the first match of either letter, and max keeps the one that was found
            // because the other gives -1; the north.length() check stops an empty north string,
            // which matches at index 0, from bolding the first character.
            if (latitudeLetter >= 0 && north.length() > 0) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), latitudeLetter, latitudeLetter + 1, 33);
            }
            // lastIndexOf takes the last occurrence, so a letter that also appears in the latitude
            // part is found in the longitude part that follows it; only the first character of
            // east or west is searched, and an empty string is replaced by '\0' instead of calling
            // charAt(0), which would throw.
            int longitudeLetter = Math.max(TextUtils.lastIndexOf(text, east.isEmpty() ? '\0' : east.charAt(0)),
                    TextUtils.lastIndexOf(text, west.isEmpty() ? '\0' : west.charAt(0)));
            if (longitudeLetter >= 0) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), longitudeLetter, longitudeLetter + 1, 33);
            }
            return builder;
        }
        // Every other system returns its text unstyled.
        return text;
    }
}
