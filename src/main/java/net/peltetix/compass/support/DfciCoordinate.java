/*
 * Stores one DFCI grid square as Lambert II extended metres and writes it as grid text. toLatLng
 * converts through GridPoint, and format cuts the position into 100 km, 20 km and 2 km parts.
 * Positions outside the 12 by 12 square grid, or NaN, give null instead of text.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

/**
 * A DFCI grid square (French forest fire grid), kept as the Lambert II extended easting and
 * northing of its centre: two 100 km letters, two 20 km digits, a 2 km letter and digit.
 */
public final class DfciCoordinate extends Coordinate {
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 37));
    /** Letters of the 100 km squares, both axes; the 2 km cell's easting letter has its own. */
    public static final char[] SQUARE_LETTERS = "ABCDEFGHKLMN".toCharArray();
    public static final char[] CELL_LETTERS = "ABCDEFGHKL".toCharArray();

    public final double easting;
    public final double northing;

    public DfciCoordinate(double easting, double northing) {
        super(Datum.NTF);
        this.easting = easting;
        this.northing = northing;
    }

    @Override
    public CoordinateFormatter toLatLng() {
        return new GridPoint(easting, northing).toLatLng();
    }

    @Override
    public CharSequence format() {
        double x = easting;
        // The grid's rows start 1500000 m north of the Lambert origin, so y counts from the first
        // row.
        double y = northing - 1500000.0d;
        // Each axis has 12 squares of 100 km, so x and y must lie in 0 to 1200000.
        if (Double.isNaN(x) || Double.isNaN(y) || x < 0.0d || y < 0.0d
                || x >= SQUARE_LETTERS.length * 100000.0d || y >= SQUARE_LETTERS.length * 100000.0d) {
            return null;
        }
        int eastSquare = (int) Math.floor(x / 100000.0d);
        int northSquare = (int) Math.floor(y / 100000.0d);
        // Multiplying by 2 makes the 20 km digit the even kilometre count: 0, 2, 4, 6 or 8.
        int east20 = (int) Math.floor(x % 100000.0d / 20000.0d) * 2;
        int north20 = (int) Math.floor(y % 100000.0d / 20000.0d) * 2;
        int east2 = (int) Math.floor(x % 20000.0d / 2000.0d);
        int north2 = (int) Math.floor(y % 20000.0d / 2000.0d);
        // Easting 523456 and northing 1834567 give x 523456 and y 334567. The squares are F and D,
        // both 20 km digits are 2, and the 2 km cell is B7, i.e. "FD" + SEPARATOR + "22" +
        // SEPARATOR + "B7".
        return "" + SQUARE_LETTERS[eastSquare] + SQUARE_LETTERS[northSquare] + SEPARATOR
                + east20 + north20 + SEPARATOR + CELL_LETTERS[east2] + north2;
    }
}
