package net.peltetix.compass.support;

public final class GeoUri extends GeoLocation {
    public static final Regex HTTP_SCHEME_PATTERN;
    public static final Regex URL_PATTERN;
    public static final Regex THIRD_PATTERN;
    public static final Regex FOURTH_PATTERN;
    public static final Regex FIFTH_PATTERN;
    public static final Regex PLACE_PATTERN;
    public static final Regex SEVENTH_PATTERN;
    public static final Regex EIGHTH_PATTERN;
    public static final Regex NINTH_PATTERN;
    public static final String[] QUERY_KEYS;
    public static final StringPair[] COORDINATE_KEYS;

    static {
        HTTP_SCHEME_PATTERN = new Regex("^https?://", 0);
        URL_PATTERN = new Regex("^https?://([^/?#\\s]+)(/[^?#]*)?(?:\\?([^#]*))?(?:#(.*))?$", 0);
        String str = "";
        THIRD_PATTERN = new Regex("", 0);
        FOURTH_PATTERN = new Regex("");
        FIFTH_PATTERN = new Regex("");
        PLACE_PATTERN = new Regex("/maps/(?:place|search)/([^/@?#]+)", 0);
        SEVENTH_PATTERN = new Regex("");
        EIGHTH_PATTERN = new Regex("", 0);
        NINTH_PATTERN = new Regex("");
        QUERY_KEYS = new String[]{"", "query", "ll", str, "center", "viewpoint", "destination", "daddr", "coordinate", "point", str};
        COORDINATE_KEYS = new StringPair[]{
                new StringPair("mlat", "mlon"),
                new StringPair("mlat", str),
                new StringPair("lat", "lon"),
                new StringPair("lat", "lng"),
                new StringPair("lat", "long"),
                new StringPair("latitude", "longitude"),
                new StringPair("origin_lat", "origin_long"),
                new StringPair("origin_lat", "origin_lng")
        };
    }

    public GeoUri(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
