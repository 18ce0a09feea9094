/*
 * Holds one latitude, longitude and altitude on a Datum and turns them into text and into other
 * coordinate systems. Every constructor ends in the four-argument form, which stores latitude
 * unchanged and wraps longitude into [-180, 180]. Text comes from formatCoordinates as plain
 * decimals or from formatSexagesimal as terms such as degrees, minutes and seconds. The point can
 * also become a Swiss grid point, a UTM coordinate or an earth-centred point. toDatum goes through
 * the earth-centred point and back, and toDatum and normalize copy coordinateType onto the new
 * instance they return.
 */
package net.peltetix.compass.support;

import java.util.NoSuchElementException;

import kotlin.text.Regex;

/**
 * Utility class to get the formatted representation of a coordinate.
 */
public class CoordinateFormatter extends Coordinate {

    public static final GeoHelper ORIGIN = new GeoHelper((byte) 26);
    public static final Converter2<Regex> LAT_FORMAT;
    public static final Converter2<CoordinatePatterns> LNG_FORMAT;

    public final double altitude;
    public final double latitude;
    public final double longitude;
    /**
     * Not final; constructors set it to CoordinateSource.DD, and toDatum and normalize copy it
     * onto their results.
     */
    public CoordinateSource coordinateType;

    static {
        CoordinateLazy latFactory = new CoordinateLazy((byte) 28);
        LAT_FORMAT = new Converter2<>(latFactory);
        CoordinateLazy lngFactory = new CoordinateLazy((byte) 29);
        LNG_FORMAT = new Converter2<>(lngFactory);
    }

    public CoordinateFormatter(double latitude, double longitude) {
        // The shorter constructors end with altitude 0.0 on Datum.WGS84.
        this(latitude, longitude, 8);
    }

    public CoordinateFormatter(double latitude, double longitude, int maxSearchResults) {
        this(latitude, longitude, 0.0d, Datum.WGS84);
    }

    public CoordinateFormatter(double latitude, double longitude, double altitude, Datum config) {
        super(config);
        this.latitude = latitude;
        this.altitude = altitude;
        this.coordinateType = CoordinateSource.DD;
        // Bring the longitude back into [-180, 180].
        if (longitude < -180.0d) {
            // Here -longitude is positive, so wrapped is the distance west folded into [0, 360).
            // For example, -190 gives 190, which is over 180 and becomes 170, while -540 gives 180
            // and becomes -180.
            double wrapped = -longitude % 360.0d;
            if (wrapped != 0.0d && Math.signum(wrapped) != 1.0d) {
                wrapped += 360.0d;
            }
            if (wrapped > 180.0d) {
                longitude = 360.0d - wrapped;
            } else {
                longitude = -wrapped;
            }
        } else if (longitude > 180.0d) {
            // East side: 190 % 360 = 190, which is over 180 and becomes -170, and 360 becomes 0.
            // Latitude gets no such treatment here; normalize clamps it.
            longitude %= 360.0d;
            if (longitude != 0.0d && Math.signum(longitude) != 1.0d) {
                longitude += 360.0d;
            }
            if (longitude > 180.0d) {
                longitude -= 360.0d;
            }
        }
        this.longitude = longitude;
    }

    /**
     * Splits |value| into sexagesimalTerms.length - 1 whole terms, each followed by its term text.
     * It then appends the remaining value formatted by decimalFormatter and the last term text. A
     * non-null direction is written after SEPARATOR and replaces the minus sign. An empty terms
     * array yields only the formatted value.
     */
    public static StringBuilder formatSexagesimal(double value, String[] sexagesimalTerms, DecimalFormatter decimalFormatter, String direction) {
        StringBuilder result = new StringBuilder();
        // The sign is written only when no direction string will say which side of zero the value
        // lies on.
        if (direction == null && value < 0.0d) {
            result.append("-");
        }
        // integerPart holds the remaining value still to be split. It starts as |value| and is
        // multiplied by 60 after each whole term is taken off.
        DecimalValue integerPart = DecimalValue.fromDouble(Math.abs(value));
        int completeValuesCount = Math.max(0, sexagesimalTerms.length - 1);
        long[] completeValues = new long[completeValuesCount];
        int i = sexagesimalTerms.length - 1;

        for (int i2 = 0; i2 < i; i2++) {
            boolean negative = integerPart.negative;
            String rationalString = integerPart.digits;
            int rationalScale = integerPart.exponent;
            long part = 0L;
            // digits holds the unscaled value and exponent holds its count of fraction digits. So
            // digits "1025" with exponent 2 (10.25) gives the whole term 10. A value below 1 has
            // no more digits than its exponent, so the term stays 0.
            if (!integerPart.isEmpty() && rationalString.length() > rationalScale) {
                part = Long.parseLong(rationalString.substring(0, rationalString.length() - rationalScale));
                if (negative) {
                    part = -part;
                }
            }
            completeValues[i2] = part;
            // An integral remainder leaves no fraction for the next term. A remainder below 1
            // passes both tests and carries on unchanged into the multiplication.
            if (integerPart.isEmpty() || rationalScale <= 0) {
                integerPart = DecimalValue.ZERO;
            } else if (rationalString.length() > rationalScale) {
                // The fraction digits keep the same scale. Leading zeros are stripped while at
                // least one digit stays, and a fraction of just "0" becomes DecimalValue.ZERO.
                String decimalPart = rationalString.substring(rationalString.length() - rationalScale);
                int zeroIndex = 0;
                while (zeroIndex < decimalPart.length() - 1 &&
                        decimalPart.charAt(zeroIndex) == '0') {
                    zeroIndex++;
                }
                if (zeroIndex != 0) {
                    decimalPart = decimalPart.substring(zeroIndex);
                }
                integerPart = !decimalPart.equals("0") ?
                        new DecimalValue(decimalPart, negative, rationalScale)
                        : DecimalValue.ZERO;
            }
            // The fraction becomes the next unit down: 0.25 degrees gives 15 minutes.
            integerPart = integerPart.times(60L);
        }
        String formattedDecimalPart = decimalFormatter.formatDecimal(integerPart);
        // Text that does not parse counts as 0, so it never triggers the carry below.
        Double d = kotlin.text.StringsKt.toDoubleOrNull(formattedDecimalPart);
        double parsedValue = 0.0d;
        if (d != null) {
            parsedValue = d;
        }
        // A last term rounded up to 60 carries over into the previous terms.
        if (parsedValue >= 60.0d && completeValuesCount != 0) {
            formattedDecimalPart = decimalFormatter.formatDecimal(DecimalValue.ZERO);
            // Example: 10.999999999 with three terms and pattern 00.00 gives minutes 59, and the
            // seconds format as 60.00. The seconds are then rewritten as the formatted zero,
            // minutes reach 60 and reset to 0, and degrees become 11. The first term is
            // incremented but never reset, so it may pass 59.
            int i6 = completeValuesCount - 1;
            if (i6 >= 0) {
                while (true) {
                    int i8 = i6 - 1;
                    long j = completeValues[i6] += 1L;
                    if (i6 <= 0 || j < 60L) {
                        break;
                    }
                    completeValues[i6] = 0L;
                    if (i8 < 0) {
                        break;
                    }
                    i6 = i8;
                }
            }
        }
        for (int j = 0; j < completeValuesCount; j++) {
            long term = completeValues[j];
            // Terms below 10 are padded to two digits (5 becomes "05"), and larger terms such as
            // 123 print as they are.
            if (term < 10) {
                result.append("0");
            }
            result.append(term);
            result.append(sexagesimalTerms[j]);
        }
        result.append(formattedDecimalPart);
        if (sexagesimalTerms.length != 0) {
            if (sexagesimalTerms.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            result.append(sexagesimalTerms[sexagesimalTerms.length - 1]);
        }
        if (direction != null) {
            result.append(SEPARATOR);
            result.append(direction);
        }
        return result;
    }

    /**
     * Bit 1 puts SEPARATOR on both sides of the comma. Bit 2 swaps the fixed pattern "00.00000000"
     * for "0.########". Latitude always comes first.
     */
    public static StringBuilder formatCoordinates(CoordinateFormatter coord, int format) {
        String innerSeparator = ",";
        if ((format & 1) != 0) {
            innerSeparator = SEPARATOR + "," + SEPARATOR;
        }
        String decimalPattern = "00.00000000";
        if ((format & 2) != 0) {
            decimalPattern = "0.########";
        }
        DecimalFormatter decimalFormat = new DecimalFormatter(decimalPattern);
        return new StringBuilder().append(decimalFormat.format(coord.latitude)).append(innerSeparator).append(decimalFormat.format(coord.longitude));
    }

    @Override
    public final CoordinateFormatter toLatLng() {
        return this;
    }

    /**
     * Formats this coordinate as decimal latitude and longitude.
     */
    @Override
    public CharSequence format() {
        // 3 sets both bits: spaced separator and the "0.########" pattern.
        return formatCoordinates(this, 3);
    }

    /**
     * @param decimalPattern the pattern of the last sexagesimal term
     * @param sexagesimal    the text after each term, for instance, new String[] {DEGREE,
     *                       MINUTE, SECOND, ""}; or new String[] { DEGREE, MINUTE, "" }
     * @param prefixLat      the string put after a non-negative latitude, for instance "N"
     * @param suffixLat      the string put after a negative latitude
     * @param prefixLng      the string put after a non-negative longitude
     * @param suffixLng      the string put after a negative longitude
     * @param separator      the string between the latitude and the longitude
     */
    public final StringBuilder formatWith(String decimalPattern, String[] sexagesimal,
                                          String prefixLat, String suffixLat,
                                          String prefixLng, String suffixLng, String separator) {
        // Zero counts as non-negative. If the chosen string is null, formatSexagesimal prints a
        // leading minus for a negative value instead.
        DecimalFormatter decimalFormat = new DecimalFormatter(decimalPattern);
        StringBuilder latitude = formatSexagesimal(this.latitude, sexagesimal, decimalFormat, this.latitude >= 0.0d ? prefixLat : suffixLat);
        return latitude.append(separator).append(formatSexagesimal(this.longitude, sexagesimal, decimalFormat, this.longitude >= 0.0d ? prefixLng : suffixLng));
    }

    /**
     * Convert to Swiss Coordinate.
     */
    public final Mn95Point toSwissGrid() {
        // Both angles become arc seconds, are shifted by fixed offsets and are divided by 10000.
        // Easting and northing are then polynomials up to third degree in these two auxiliary
        // values.
        double latAuxiliary = (latitude * 3600.0d - 169028.66d) / 10000.0d;
        double lngAuxiliary = (longitude * 3600.0d - 26782.5d) / 10000.0d;

        Mn95Point coord = new Mn95Point();
        coord.easting = 211455.93d * lngAuxiliary + 2600072.37d - 10938.51d * lngAuxiliary * latAuxiliary
                - Math.pow(latAuxiliary, 2.0d) * (0.36d * lngAuxiliary)
                - Math.pow(lngAuxiliary, 3.0d) * 44.54d;
        double north = Math.pow(lngAuxiliary, 2.0d) * 3745.25d + (308807.95d * latAuxiliary + 1200147.07d);
        north = Math.pow(latAuxiliary, 2.0d) * 76.63d + north - Math.pow(lngAuxiliary, 2.0d) * 194.56d * latAuxiliary;
        coord.northing = Math.pow(latAuxiliary, 3.0d) * 119.79d + north;
        return coord;
    }

    /**
     * Convert to UTM Coordinate.
     */
    public final UtmCoordinate toUtm() {
        // Set the appropriate zone, taking care of special regions:
        double theta = 0.017453292519943295d * this.latitude;
        double num = this.longitude;
        // Zones are 6 degrees wide, and lngOrigin is the zone's middle meridian. For example,
        // longitude 7.5 gives floor(187.5 / 6) + 1 = 32 and origin 3 + 186 - 180 = 9.
        double zone1 = Math.floor((num + 180.0d) / 6.0d) + 1.0d;
        double lngOrigin = 3.0d + 6.0d * (zone1 - 1.0d) - 180.0d;
        double latBand;
        if (this.latitude >= -80.0d && this.latitude < 72.0d) {
            // Bands are 8 degrees tall. Latitude 60 gives floor(140 / 8) + 2 = 19, so the zone-31
            // exception covers latitudes in [56, 64) with longitude of at least 3.
            latBand = Math.floor((this.latitude + 80.0d) / 8.0d) + 2.0d;
            if (latBand == 19.0d && num >= 3.0d && zone1 == 31.0d) {
                zone1 = 32.0d;
                lngOrigin = 9.0d;
            }
        } else if (this.latitude >= 72.0d && this.latitude <= 84.0d) {
            // From 72 to 84 one band is used, and zones 32, 34 and 36 are replaced by their
            // neighbours. The split points are longitudes 9, 21 and 33.
            latBand = 21.0d;
            if (zone1 == 32.0d) {
                if (num < 9.0d) {
                    zone1 = 31.0d;
                    lngOrigin = 3.0d;
                } else {
                    zone1 = 33.0d;
                    lngOrigin = 15.0d;
                }
            } else if (zone1 == 34.0d) {
                if (num < 21.0d) {
                    zone1 = 33.0d;
                    lngOrigin = 15.0d;
                } else {
                    zone1 = 35.0d;
                    lngOrigin = 27.0d;
                }
            } else if (zone1 == 36.0d) {
                if (num < 33.0d) {
                    zone1 = 35.0d;
                    lngOrigin = 27.0d;
                } else {
                    zone1 = 37.0d;
                    lngOrigin = 39.0d;
                }
            }
        } else {
            // Outside -80 to 84 the index is 0 or 1 in the south and 22 or 23 in the north, the
            // lower one for negative longitude.
            latBand = this.latitude >= 84.0d ? num >= 0.0d ? 23.0d : 22.0d : num >= 0.0d ? 1.0d : 0.0d;
        }
        // The projection series uses fixed constants and Coordinate.ECCENTRICITY and does not read
        // config.ellipsoid.
        double a2 = Coordinate.ECCENTRICITY;
        double n = 6378137.0d / Math.sqrt(1.0d - Math.pow(Math.sin(theta) * a2, 2.0d));
        double t = Math.pow(Math.tan(theta), 2.0d);
        double c = Math.pow(Math.cos(theta), 2.0d) * 0.006739497d;
        double a = Math.cos(theta) * ((num - lngOrigin) * Math.PI / 180.0d);
        double aSquared = a * a;
        double arc = 0.9983242984530031d * theta - Math.sin(2.0d * theta) * 0.0025146070602067045d;
        double m = (Math.sin(theta * 4.0d) * 2.6390465936822075e-06d + arc
                - Math.sin(theta * 6.0d) * 3.4180460853256395e-09d) * 6378137.0d;
        double tSquared = t * t;
        double easting = (((72.0d * c + (5.0d - 18.0d * t + tSquared) - 0.39089082599999997d) * aSquared / 120.0d
                + (1.0d - t + c) / 6.0d) * aSquared + 1.0d) * (n * 0.9996d * a) + 500000.0d;
        double northing = ((((c * 600.0d + (61.0d - t * 58.0d + tSquared) - 2.22403401d) * aSquared / 720.0d
                + (4.0d * c * c + (9.0d * c + (5.0d - t))) / 24.0d) * aSquared + 0.5d) * aSquared * (Math.tan(theta) * n) + m)
                * 0.9996d;
        UtmCoordinate utm = new UtmCoordinate();
        utm.zone = (int) zone1;
        utm.latBand = Coordinate.LAT_BANDS[(int) latBand];
        utm.easting = Math.floor(easting);
        // Northing gets 1.0E7 added when it is negative. Both easting and northing are floored.
        utm.northing = Math.floor(northing < 0.0d ? northing + 1.0E7d : northing);
        return utm;
    }
    /** This position as an earth-centred cartesian point on the same datum. */
    @Override
    public final CartesianPoint toCartesian() {
        Ellipsoid ellipsoid = config.ellipsoid;
        // e2 is derived from the flattening as f(2 - f), and nu is the radius of curvature at this
        // latitude. A NaN altitude counts as 0.
        double e2 = ellipsoid.flattening * (2.0d - ellipsoid.flattening);
        double phi = Math.toRadians(latitude);
        double lambda = Math.toRadians(longitude);
        double sinPhi = Math.sin(phi);
        double nu = ellipsoid.a / Math.sqrt(1.0d - e2 * sinPhi * sinPhi);
        double h = Double.isNaN(altitude) ? 0.0d : altitude;
        return new CartesianPoint((nu + h) * Math.cos(phi) * Math.cos(lambda),
                (nu + h) * Math.cos(phi) * Math.sin(lambda),
                (nu * (1.0d - e2) + h) * sinPhi, config);
    }

    /** The same place on another datum, by way of WGS84 (a seven-parameter Helmert shift each way). */
    public final CoordinateFormatter toDatum(Datum target) {
        // This is a reference comparison, so an equal but distinct Datum still takes the full
        // conversion.
        if (target == config) {
            return this;
        }
        CartesianPoint point = toCartesian();
        // The javadoc's two Helmert shifts: true shifts from this datum into WGS84, and false
        // shifts from WGS84 into the target.
        double[] wgs84 = config.shift(point.x, point.y, point.z, true);
        double[] shifted = target.shift(wgs84[0], wgs84[1], wgs84[2], false);
        CoordinateFormatter result = new CartesianPoint(shifted[0], shifted[1], shifted[2], target).toLatLng();
        // Only coordinateType is copied; everything else comes from the converted point.
        result.coordinateType = coordinateType;
        return result;
    }

    /** Latitude clamped to [-90, 90] and longitude brought back into [-180, 180]. */
    public final CoordinateFormatter normalize() {
        // Only latitude is clamped here. Longitude is wrapped again by the constructor this calls.
        double lat = Math.max(-90.0d, Math.min(90.0d, latitude));
        CoordinateFormatter result = new CoordinateFormatter(lat, longitude, altitude, config);
        result.coordinateType = coordinateType;
        return result;
    }
}
