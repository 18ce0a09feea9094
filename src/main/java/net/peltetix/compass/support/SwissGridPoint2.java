package net.peltetix.compass.support;

public final class SwissGridPoint2 extends Coordinate {
    public static final CoordinateParser2 projectionFactory = new CoordinateParser2((byte) 26);
    public static final LambertConformalProjection swissGridProjection = BaseWrapper.lambertConformal(Ellipsoid.Intl1924, 90.0d, 4.367486666666666d, 49.8333339d, 51.16666723333333d, 150000.013d, 5400088.438d);
    public static final Converter2 forwardConverter = new Converter2(new SettingsDefaults((byte) 24));
    public static final Converter2 inverseConverter = new Converter2(new SettingsDefaults((byte) 25));
    public final double easting;
    public final double northing;

    public SwissGridPoint2(double d, double d2) {
        super(GeoCellConfig.SWISS_GRID);
        this.easting = d;
        this.northing = d2;
    }

    @Override
    public final CoordinateFormatter toLatLon() {
        double d = this.easting;
        double d2 = this.northing;
        LambertConformalProjection lambertConformalProjection = swissGridProjection;
        Pair2 pair = lambertConformalProjection.unproject(d, d2);
        return new CoordinateFormatter(((Number) pair.first).doubleValue(), ((Number) pair.second).doubleValue(), 0.0d, this.system).convertTo(GeoCellConfig.GEOGRAPHIC).normalize();
    }

    @Override
    public final CharSequence formatted() {
        double d = this.easting;
        if (!Double.isNaN(d)) {
            double d2 = this.northing;
            // Only coordinates inside the grid's covered range are formatted
            if (!Double.isNaN(d2) && 14000.0d <= d && d <= 296000.0d && 20000.0d <= d2 && d2 <= 246000.0d) {
                return CompassLabels.formatMeters(this.easting) + Coordinate.SEPARATOR + CompassLabels.formatMeters(this.northing);
            }
        }
        return null;
    }
}
