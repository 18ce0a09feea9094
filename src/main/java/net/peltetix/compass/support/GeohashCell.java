package net.peltetix.compass.support;

public final class GeohashCell extends Coordinate {

    public static final int[] BIT_DIVISORS = {};
    public static final long[] EMPTY_LONGS = {};
    public static final NamedValue EMPTY_BOUNDS = new NamedValue("", 0);
    public static final ServiceHelper decoder = new ServiceHelper((byte) 0);
    public final double north;
    public final double east;
    public final double south;
    public final String geohash;

    public final double west;

    public GeohashCell(String normalizedGeohash) {
        super(GeoCellConfig.LOCATOR);
        
        String normalizeLocator = ServiceHelper.normalizeLocator(normalizedGeohash, true);
        this.geohash = normalizeLocator;

        int length = normalizeLocator.length() >>> 1;
        long latScale = 1036800;
        long westUnits = 0;
        long southUnits = 0;
        for (int i = 0; i < length; i++) {
            int latHigh = normalizeLocator.charAt(i << 1);
            int latLow = normalizeLocator.charAt((i << 1) + 1);
            latScale /= BIT_DIVISORS[i];
            if (i == 0) {
                latHigh -= 'A';
                latLow -= 'A';
            } else if (i == 1 || i == 3) {
                latHigh -= '0';
                latLow -= '0';
            } else {
                latHigh -= 'a';
                latLow -= 'a';
            }
            westUnits += (long) latHigh * latScale;
            southUnits += (long) latLow * latScale;
        }
        this.west = ((double) westUnits / 2880.0) - 180.0;
        this.east = ((double) (westUnits + latScale) / 2880.0) - 180.0;
        this.south = ((double) southUnits / 5760.0) - 90.0;
        this.north = ((double) (southUnits + latScale) / 5760.0) - 90.0;
    }
    @Override
    public final CharSequence getGeohash() {
        return this.geohash;
    }
    @Override
    public final CoordinateFormatter center() {
        double latPrimary = this.south;
        double latSecondary = this.north;
        double lonPrimary = this.west;
        double lonSecondary = this.east;
        return new CoordinateFormatter(
                (latPrimary + latSecondary) / 2.0,
                (lonPrimary + lonSecondary) / 2.0
        );
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof GeohashCell) && ObjectChecks.areEqual(geohash, ((GeohashCell) obj).geohash);
        }
        return true;
    }
    @Override
    public final int hashCode() {
        return this.geohash.hashCode();
    }
}
