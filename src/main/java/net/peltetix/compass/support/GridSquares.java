/*
 * Produces the within-square part of a grid reference by dropping whole 100 km blocks and flooring
 * what is left to metres.
 */
package net.peltetix.compass.support;

/** Writes metres inside a 100 km grid square as five digits. */
final class GridSquares {
    private GridSquares() {
    }

    static String digits(double metres) {
        // For example, 234567.8 m leaves 34567.8 after the remainder and floors to 34567.
        int value = (int) Math.floor(metres % 100000.0d);
        return Coordinate.zeroPad(value, 5);
    }
}
