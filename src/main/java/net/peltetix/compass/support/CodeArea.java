/*
 * Holds a cell's four bounds as plain final doubles: the low values are the south and west edges,
 * the high values the north and east edges. Nothing checks that low is below high.
 */
package net.peltetix.compass.support;

/** The cell a Plus Code stands for, as latitude and longitude bounds in degrees. */
public final class CodeArea {
    public final double latitudeLo;
    public final double longitudeLo;
    public final double latitudeHi;
    public final double longitudeHi;

    public CodeArea(double latitudeLo, double longitudeLo, double latitudeHi, double longitudeHi) {
        this.latitudeLo = latitudeLo;
        this.longitudeLo = longitudeLo;
        this.latitudeHi = latitudeHi;
        this.longitudeHi = longitudeHi;
    }
}
