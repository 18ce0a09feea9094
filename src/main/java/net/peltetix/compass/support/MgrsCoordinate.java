/*
 * Holds an MGRS grid position as a UTM zone and latitude band, two letters naming a 100 km square,
 * and offsets in metres within that square. fromUtm derives the letters and offsets from a full
 * UTM easting and northing, format prints zone, band, letters and offsets, and toLatLng rebuilds
 * full UTM values from the letters and converts those.
 */
package net.peltetix.compass.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class MgrsCoordinate extends UtmCoordinate {
    public char firstLetter;
    public char secondLetter;

    /**
     * A value of 1 makes toLatLng use the alternate row lettering, which moves the row letter ten
     * places along the alphabet; any other value uses the standard lettering.
     */
    public int useAlternate = 2;

    public static final CoordinateParser2 PARSER = new CoordinateParser2((byte)29);
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 0));

    /**
     * Throws when c is outside the letters allowed for row i of LETTERS, and accepts any letter
     * when both bounds are equal. With a lower first bound the range is inclusive between the two
     * bounds. Otherwise the range wraps: c passes when it is at or above the first bound or at or
     * below the second.
     */
    public static void checkRequirement(int i, char c) {
        int i2 = i;
        char[] possibilities = ((char[][]) Coordinate.LETTERS.getValue())[i2];
        if (possibilities[0] == possibilities[1]) {
            return;
        }

        if (Intrinsics.compare(possibilities[0], possibilities[1]) < 0) {
            if (Intrinsics.compare(c, possibilities[0]) < 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (Intrinsics.compare(c, possibilities[1]) <= 0) {
                return;
            }
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (Intrinsics.compare(c, possibilities[0]) >= 0) {
            return;
        }
        if (Intrinsics.compare(c, possibilities[1]) > 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    @Override
    public final CoordinateFormatter toLatLng() {
        // Undoes the five-letter stagger that fromUtm adds for even zones; zone 2 subtracts 5.
        int startE = Coordinate.letterIndex(firstLetter) - (zone - 1) % 2 * 5;
        char[] cArr = Coordinate.ALPHABET;
        // Adding the alphabet length before the modulo keeps a negative index in range.
        char c = cArr[(startE + cArr.length) % cArr.length];
        Converter2 converter2 = Coordinate.LETTERS;
        // The LETTERS row is the band's index minus one, clamped to the table's bounds.
        int coeff = Math.min(((char[][]) converter2.getValue()).length - 1, Math.max(0, Coordinate.letterIndex(super.latBand) - 1));
        char alt = 1 == useAlternate ? cArr[(Coordinate.letterIndex(c) + 10) % cArr.length] : c;
        int row = Coordinate.letterIndex(secondLetter) - (((zone - 1) % 3) << 3);
        int startE2 = Coordinate.letterIndex(alt);
        // Bands in the lower half of the table count the letter backwards from the end of the
        // alphabet.
        if (coeff < ((char[][]) converter2.getValue()).length / 2) {
            startE2 = (((cArr.length - startE2) + cArr.length) - 1) % cArr.length;
        }
        int curE2 = ((int[]) Coordinate.OFFSETS.getValue())[coeff];
        int startE3 = curE2 % cArr.length;
        // Moves the letter index one alphabet length forward so it never falls below the band's
        // starting offset.
        if (startE2 < startE3) {
            startE2 += cArr.length;
        }
        // Northing in metres: the band offset plus the letter distance from it, in 100 km steps.
        double north = (curE2 + (startE2 - startE3)) * 100000.0d;
        // Bands up to 'M' (77) count as southern, so the northing is mirrored down from 10,000 km.
        if (Intrinsics.compare(super.latBand, 77) <= 0) {
            north = (10000000.0d - north) - 100000.0d;
        }
        // A row of 4 gives 500 km, and each step away from 4 moves the easting by 100 km.
        double east = 500000.0d - ((4 - row) * 100000.0d);
        // Rebuilds a plain UTM coordinate by adding the square's origin to the in-square offsets,
        // then converts that coordinate.
        UtmCoordinate b = new UtmCoordinate();
        b.zone = zone;
        b.latBand = super.latBand;
        b.easting = east + easting;
        b.northing = north + northing;
        return b.toLatLng();
    }

    @Override
    public final CharSequence format() {
        // Returns null for bands outside 'C' (67) to 'X' (88), for 'I' and 'O', or when either
        // offset is NaN.
        if (Intrinsics.compare(super.latBand, 67) < 0 || Intrinsics.compare(super.latBand, 88) > 0 || super.latBand == 'I' || super.latBand == 'O' || Double.isNaN(super.easting) || Double.isNaN(super.northing)) {
            return null;
        }
        // Prints the column letter before the row letter and truncates the offsets to whole
        // metres, padded to five digits; zone 5 prints as "05".
        return (Coordinate.zeroPad(zone, 2) + Coordinate.SEPARATOR + super.latBand + Coordinate.SEPARATOR + secondLetter + firstLetter + Coordinate.SEPARATOR + Coordinate.zeroPad((int) easting, 5) + Coordinate.SEPARATOR + Coordinate.zeroPad((int) northing, 5));
    }
    /** The MGRS square and offsets of a UTM position, in the AA lettering. */
    public static MgrsCoordinate fromUtm(UtmCoordinate utm) {
        MgrsCoordinate mgrs = new MgrsCoordinate();
        mgrs.zone = utm.zone;
        mgrs.latBand = utm.latBand;
        // Column letters come in three sets of eight, one per zone modulo 3; the column counts
        // from the 100 km line west of the 500 km false easting.
        int column = (int) Math.floor(utm.easting / 100000.0d) - 1;
        // Clamps the column to 0 to 7 within its set. Zone 5 with easting 350,000 m gives column 2
        // in set 1, which is index 10.
        mgrs.secondLetter = Coordinate.LAT_BANDS[((utm.zone - 1) % 3) * 8 + Math.max(0, Math.min(7, column))];
        // Row letters repeat every 20 rows; even zones start five letters later.
        int row = (int) Math.floor(utm.northing / 100000.0d);
        // Zone 2 with northing 4,230,000 m gives row 42, so the index is (5 + 42) modulo the
        // alphabet length.
        mgrs.firstLetter = ALPHABET[((utm.zone - 1) % 2 * 5 + row) % ALPHABET.length];
        // Keeps only the metres within the 100 km square.
        mgrs.easting = utm.easting % 100000.0d;
        mgrs.northing = utm.northing % 100000.0d;
        return mgrs;
    }
}
