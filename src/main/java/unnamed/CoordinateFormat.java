/*
 * Turns a latitude and longitude into display text in one of seven angle or grid notations, with
 * each constant holding string resource IDs for its name, code and format. formatLocation and
 * format read localized direction labels from resources, while formatLocationWithNames takes them
 * from the caller. Both paths end in formatCoordinates, which builds a GeoPoint and switches on
 * the constant's ordinal to pick a projection or formatter. It then either flattens narrow spaces
 * into plain spaces or bolds key letters with spans. The narrow space, shared through
 * FormatConstants, is set once when this enum class is initialized.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import net.peltetix.compass.R;

/**
 * Constant order matters: formatCoordinates switches on ordinal(), so case 0 is dd and case 6 is
 * osgb. Inserting or reordering constants changes which projection each constant uses.
 */
public enum CoordinateFormat {
    dd(R.string.c4j_dd, R.string.c4j_dd_code, R.string.c4j_dd_format),
    dmm(R.string.c4j_dmm, R.string.c4j_dmm_code, R.string.c4j_dmm_format),
    dms(R.string.c4j_dms, R.string.c4j_dms_code, R.string.c4j_dms_format),
    mgrs(R.string.c4j_MGRS, R.string.c4j_MGRS_code, R.string.c4j_MGRS_format),
    utm(R.string.c4j_UTM, R.string.c4j_UTM_code, R.string.c4j_UTM_format),
    mn95(R.string.c4j_MN95, R.string.c4j_MN95_code, R.string.c4j_MN95_format),
    osgb(R.string.c4j_OSGB, R.string.c4j_OSGB_code, R.string.c4j_OSGB_format);

    public static final MergedCompanion companion = new MergedCompanion((byte) 27);
    public final int formatRes;
    public final int codeRes;
    public final int nameRes;

    static {
        // narrow no-break space used between coordinate parts
        FormatConstants.narrowSpace = "\u202f";
    }

    /**
     * Arguments arrive as name, code, format, the reverse of the field declaration order.
     */
    CoordinateFormat(int nameRes, int codeRes, int formatRes) {
        this.nameRes = nameRes;
        this.codeRes = codeRes;
        this.formatRes = formatRes;
    }

    public static CharSequence formatLocation(CoordinateFormat coordinateFormat, Location location, Context context) {
        // getClass() throws NullPointerException for a null constant before the location is read.
        // Output from this method is always styled, never plain text.
        coordinateFormat.getClass();
        return coordinateFormat.format(location.getLatitude(), location.getLongitude(), context, false);
    }

    /**
     * The directions array must hold at least four labels in the order north, east, south, west.
     * They are reordered here into the north, south, east, west parameter order of
     * formatCoordinates.
     */
    public static CharSequence formatLocationWithNames(CoordinateFormat coordinateFormat, Location location, String[] directions) {
        coordinateFormat.getClass();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        String north = directions[0];
        String east = directions[1];
        String south = directions[2];
        String west = directions[3];
        return coordinateFormat.formatCoordinates(latitude, longitude, north, south, east, west, false);
    }

    public final CharSequence format(double latitude, double longitude, Context context, boolean plainText) {
        // The resource array uses the same north, east, south, west order that
        // formatLocationWithNames expects from its caller.
        String[] stringArray = context.getResources().getStringArray(R.array.c4j_directions);
        stringArray.getClass();
        String north = stringArray[0];
        String east = stringArray[1];
        String south = stringArray[2];
        String west = stringArray[3];
        // Each getClass() call throws NullPointerException on a null label, so the failure happens
        // before any formatting.
        north.getClass();
        south.getClass();
        east.getClass();
        west.getClass();
        return formatCoordinates(latitude, longitude, north, south, east, west, plainText);
    }

    public final CharSequence formatCoordinates(double latitude, double longitude, String north, String south, String east, String west, boolean plainText) {
        CharSequence charSequence;
        north.getClass();
        south.getClass();
        east.getClass();
        west.getClass();
        GeoPoint geoPoint = new GeoPoint(latitude, longitude, 0.0d, 12);
        // Dispatches on ordinal(), so each case number must match the position of its constant in
        // the declaration.
        switch (ordinal()) {
            case 0:
                charSequence = GeoPoint.formatDecimal(geoPoint, 1);
                break;
            case 1:
                // Degrees with decimal minutes use the pattern 00.0000 and degree and minute
                // symbols. The dms case below adds a seconds symbol and keeps two decimals.
                charSequence = geoPoint.formatDegrees("00.0000", new String[]{"\u00b0", "'"}, north, south, east, west, " ");
                break;
            case 2:
                charSequence = geoPoint.formatDegrees("00.00", new String[]{"\u00b0", "'", "\""}, north, south, east, west, " ");
                break;
            case 3:
                {
                    // 100 km square letters are derived from the UTM zone, easting and northing
                    UtmCoordinate utmCoordinate = geoPoint.toUtm();
                    MgrsCoordinate mgrsCoordinate = new MgrsCoordinate();
                    mgrsCoordinate.zone = utmCoordinate.zone;
                    mgrsCoordinate.band = utmCoordinate.band;
                    // The column counts 100 km squares east or west of the 500000 m central
                    // easting. For example, easting 412345 gives floor(-0.87655) = -1, and the
                    // in-square easting becomes 412345 - 500000 + 100000 = 12345.
                    int column = (int) Math.floor((utmCoordinate.easting - 500000.0) / 100000.0);
                    mgrsCoordinate.easting = utmCoordinate.easting - 500000.0 - column * 100000;
                    char[] columnLetters = FormatConstants.mgrsColumnLetters;
                    // The column letter table holds one block of 8 letters per zone set, and the
                    // number of sets is length/8. (zone-1) % sets picks the block, and column+4
                    // picks the letter within it, so column -1 selects slot 3.
                    mgrsCoordinate.columnLetter = columnLetters[((utmCoordinate.zone - 1) % (columnLetters.length / 8) << 3) + (column + 4)];
                    char[] rowLetters = FormatConstants.mgrsRowLetters;
                    // The row is a whole count of 100 km of northing. For example, northing
                    // 5432100 gives row 54, and the modulo below keeps 32100 m inside the square.
                    int row = (int) Math.floor(utmCoordinate.northing / 100000.0);
                    // Even-numbered zones shift the row letter by 5 before wrapping around the
                    // table length.
                    mgrsCoordinate.rowLetter = rowLetters[((utmCoordinate.zone - 1) % 2 * 5 + row) % rowLetters.length];
                    mgrsCoordinate.northing = utmCoordinate.northing % 100000.0;
                    charSequence = mgrsCoordinate.format();
                    break;
                }
            case 4:
                charSequence = geoPoint.toUtm().format();
                break;
            case 5:
                {
                    // Swiss LV95 approximation from auxiliary latitude and longitude values
                    double latitudeAux = (geoPoint.latitude * 3600.0 - 169028.66) / 10000.0;
                    double longitudeAux = (geoPoint.longitude * 3600.0 - 26782.5) / 10000.0;
                    SwissCoordinate swissCoordinate = new SwissCoordinate();
                    // The constant terms place easting near 2.6 million and northing near 1.2
                    // million metres, and the remaining terms correct for distance from the
                    // reference.
                    swissCoordinate.easting = 211455.93 * longitudeAux + 2.60007237E06 - 10938.51 * longitudeAux * latitudeAux
                            - Math.pow(latitudeAux, 2.0) * (0.36 * longitudeAux) - Math.pow(longitudeAux, 3.0) * 44.54;
                    double northingPart = Math.pow(longitudeAux, 2.0) * 3745.25 + (308807.95 * latitudeAux + 1.20014707E06);
                    double northingPart2 = Math.pow(latitudeAux, 2.0) * 76.63 + northingPart
                            - Math.pow(longitudeAux, 2.0) * 194.56 * latitudeAux;
                    swissCoordinate.northing = Math.pow(latitudeAux, 3.0) * 119.79 + northingPart2;
                    charSequence = swissCoordinate.format();
                    break;
                }
            case 6:
                {
                    // OSGB36 National Grid transverse Mercator projection (origin 49N 2W)
                    Datum datum = geoPoint.datum;
                    Datum osgb36 = Datum.OSGB36;
                    // The point is moved onto OSGB36 only when it is on another datum, because the
                    // projection below assumes that ellipsoid.
                    if (datum != osgb36) {
                        geoPoint = geoPoint.toDatum(osgb36).toGeoPoint();
                    }
                    double latitudeRad = Math.toRadians(geoPoint.latitude);
                    double longitudeRad = Math.toRadians(geoPoint.longitude);
                    Ellipsoid ellipsoid = osgb36.ellipsoid;
                    double semiMajor = ellipsoid.semiMajorAxis;
                    double semiMinor = ellipsoid.semiMinorAxis;
                    // eccentricitySq is e² = 1 - b²/a², and n = (a-b)/(a+b) drives the meridional
                    // arc series.
                    double eccentricitySq = 1.0 - semiMinor * semiMinor / (semiMajor * semiMajor);
                    double n = (semiMajor - semiMinor) / (semiMajor + semiMinor);
                    double n2 = n * n;
                    double n3 = n2 * n;
                    double cos = Math.cos(latitudeRad);
                    double sin = Math.sin(latitudeRad);
                    // The ellipsoid axes are multiplied by the projection's central scale factor,
                    // here on the major axis and below on the minor axis for the arc.
                    double scaledMajor = semiMajor * 0.9996012717;
                    double sinTerm = 1.0 - eccentricitySq * sin * sin;
                    // nu and the divisor are the transverse and meridional radii of curvature at
                    // this latitude, and etaSq is their ratio minus one.
                    double nu = scaledMajor / Math.sqrt(sinTerm);
                    double nuOverRho = nu / ((1.0 - eccentricitySq) * scaledMajor / Math.pow(sinTerm, 1.5));
                    double etaSq = nuOverRho - 1.0;
                    OsgbCoordinateCompanion osgbCompanion = OsgbCoordinate.companion;
                    // Latitude difference and latitude sum are measured against the origin
                    // latitude in radians.
                    double latitudeDiff = latitudeRad - 0.8552113334772214;
                    double threeN = 3.0 * n;
                    double arcCoeff2 = Math.sin(latitudeDiff) * (2.625 * n3 + (n * threeN + threeN));
                    double latitudeSum = latitudeRad + 0.8552113334772214;
                    double arcTerm2 = Math.cos(latitudeSum) * arcCoeff2;
                    double arcCoeff3 = Math.sin(2.0 * latitudeDiff) * (1.875 * n3 + n2 * 1.875);
                    double arcTerm3 = Math.cos(2.0 * latitudeSum) * arcCoeff3;
                    double arcCoeff4 = Math.sin(latitudeDiff * 3.0) * (n3 * 1.4583333333333333);
                    // The meridional arc from the origin latitude is a series in n with terms in
                    // sin(k·Δφ)cos(k·Σφ), multiplied by the scaled minor axis.
                    double meridionalArc = ((1.25 * n3 + (n2 * 1.25 + (1.0 + n))) * latitudeDiff - arcTerm2 + arcTerm3
                            - Math.cos(3.0 * latitudeSum) * arcCoeff4) * (semiMinor * 0.9996012717);
                    double cos3 = cos * cos * cos;
                    double cos5 = cos3 * cos * cos;
                    double tan = Math.tan(latitudeRad);
                    double tan2 = Math.tan(latitudeRad) * tan;
                    double tan4 = tan2 * tan2;
                    double tan2Times58 = 58.0 * tan2;
                    // Longitude difference is taken from the central meridian, whose value in
                    // radians is negative for a west longitude.
                    double longitudeDiff = longitudeRad - -0.03490658503988659;
                    double longitudeDiff2 = longitudeDiff * longitudeDiff;
                    double longitudeDiff3 = longitudeDiff2 * longitudeDiff;
                    double longitudeDiff4 = longitudeDiff3 * longitudeDiff;
                    double longitudeDiff5 = longitudeDiff4 * longitudeDiff;
                    // The first argument is the northing series, made of the meridional arc plus
                    // even powers of the longitude difference and shifted by -100000. The second
                    // is the easting series, made of odd powers and shifted by +400000.
                    charSequence = new OsgbCoordinate((61.0 - tan2Times58 + tan4) * (nu / 720.0 * sin * cos5) * (longitudeDiff5 * longitudeDiff)
                            + ((9.0 * etaSq + (5.0 - tan2)) * (nu / 24.0 * sin * cos3) * longitudeDiff4
                            + (nu / 2.0 * sin * cos * longitudeDiff2 + (meridionalArc - 100000.0))),
                            (14.0 * etaSq + (5.0 - 18.0 * tan2 + tan4) - tan2Times58 * etaSq) * (nu / 120.0 * cos5) * longitudeDiff5
                            + ((nuOverRho - tan2) * (nu / 6.0 * cos3) * longitudeDiff3 + (cos * nu * longitudeDiff + 400000.0))).format();
                    break;
                }
            default:
                // Only reachable if a constant is added without a matching case.
                throw new UnknownFormatException((byte) 7);
        }
        // A null result from a formatter is passed through as null without styling.
        if (charSequence != null) {
            if (plainText) {
                // Plain text returns an unstyled String with each narrow space replaced by an
                // ordinary space.
                return StringUtils.replaceAll(charSequence.toString(), FormatConstants.narrowSpace, " ");
            }
            // MGRS and UTM bold only the first character in the A–Z range, since '[' follows 'Z'.
            if (this == mgrs) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
                int length = charSequence.length();
                int letterIndex = -1;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    char charAt = charSequence.charAt(index);
                    if ('A' <= charAt && charAt < '[') {
                        letterIndex = index;
                        break;
                    }
                    index++;
                }
                // StyleSpan(1) is Typeface.BOLD, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
                // inserted at the span edges is not bolded.
                spannableStringBuilder.setSpan(new StyleSpan(1), letterIndex, letterIndex + 1, 33);
                return spannableStringBuilder;
            } else if (this == utm) {
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(charSequence);
                int length2 = charSequence.length();
                int letterIndex2 = -1;
                int index2 = 0;
                while (true) {
                    if (index2 >= length2) {
                        break;
                    }
                    char charAt2 = charSequence.charAt(index2);
                    if ('A' <= charAt2 && charAt2 < '[') {
                        letterIndex2 = index2;
                        break;
                    }
                    index2++;
                }
                spannableStringBuilder2.setSpan(new StyleSpan(1), letterIndex2, letterIndex2 + 1, 33);
                return spannableStringBuilder2;
            } else if (this != dd && this != dmm && this != dms) {
                return charSequence;
            } else {
                companion.getClass();
                SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder(charSequence);
                // Bolds the first character of whichever hemisphere label, north or south, is
                // found. The check below skips bolding when neither is found.
                int max = Math.max(TextUtils2.indexOf(charSequence, north, 0, 6), TextUtils2.indexOf(charSequence, south, 0, 6));
                if (max >= 0) {
                    spannableStringBuilder3.setSpan(new StyleSpan(1), max, max + 1, 33);
                }
                // lastIndexOf takes the east or west label occurrence nearest the end of the text.
                int max2 = Math.max(TextUtils2.lastIndexOf(charSequence, east), TextUtils2.lastIndexOf(charSequence, west));
                if (max2 >= 0) {
                    spannableStringBuilder3.setSpan(new StyleSpan(1), max2, max2 + 1, 33);
                }
                return spannableStringBuilder3;
            }
        } else {
            return null;
        }
    }
}
