/*
 * Holds a grid position as easting and northing, and either converts it to latitude/longitude with
 * a fixed polynomial or formats it as whole numbers when it falls inside a fixed bounding box.
 */
package unnamed;

import java.util.Locale;

public final class SwissCoordinate extends FormatConstants {
    public static final ObserverScheduler CODEC = new ObserverScheduler((byte) 15);
    public static final LazyValue TRANSFORM;

    static {
        ValueFactory factory = new ValueFactory((byte) 8);
        TRANSFORM = new LazyValue(factory);
    }

    public double easting;
    public double northing;

    // Polynomial approximation from projected grid coordinates
    @Override
    public final GeoPoint toWgs84() {
        // The offsets are removed and the result scaled by a million, so easting 2600000 and
        // northing 1200000 give y = x = 0, then lat = 16.9023892 × 100/36 ≈ 46.951 and lon ≈
        // 7.4386.
        double y = (this.easting - 2600000) / 1000000;
        double x = (this.northing - 1200000) / 1000000;
        double lat = x * 3.238272 + 16.9023892 - y * y * 0.270978 - x * x * 0.002528 - y * y * 0.0447 * x - x * x * x * 0.0140;
        double lon = y * 0.1306 * (x * x) + (0.791484 * y * x + (4.728982 * y + 2.6779094)) - y * y * y * 0.0436;
        double d2 = 2.77777777777777777778;
        return new GeoPoint(lat * d2, lon * d2);
    }

    /**
     * Returns null outside the box; inside it, both values are truncated to int before formatting.
     */
    @Override
    public final String formatCoordinates() {
        if (this.easting >= 2485071.580000 && this.easting <= 2828515.820000) {
            if (this.northing >= 1075346.310000 && this.northing <= 1299941.790000) {
                return String.format(Locale.US, ProtoFieldUtil.buildString("", FormatConstants.COORDINATE_FORMAT, ""), (int) this.easting, (int) this.northing);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
