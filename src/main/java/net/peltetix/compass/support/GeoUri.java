/*
 * Geographic location that adds a CoordinateSource and static tables for reading coordinates from
 * web and map links. The tables hold regular expressions for the scheme, the URL parts and place
 * paths, plus lists of query-parameter names. They are built once when the class loads. The
 * latitude and longitude themselves go to GeoLocation.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

public final class GeoUri extends GeoLocation {
    public static final Regex HTTP_SCHEME_PATTERN;
    public static final Regex URL_PATTERN;
    public static final Regex CP_PATTERN;
    public static final Regex FRAGMENT_COORDINATES_PATTERN;
    public static final Regex PATH_COORDINATES_PATTERN;
    public static final Regex PLACE_PATTERN;
    public static final Regex ENCODED_COORDINATES_PATTERN;
    public static final Regex NORMALIZE_PATTERN;
    public static final Regex STRIP_PATTERN;
    public static final String[] DMS_PARAM_KEYS;
    public static final StringPair[] LAT_LON_PARAM_KEYS;

    static {
        HTTP_SCHEME_PATTERN = new Regex("^https?://");
        // Splits a web URL. Group 1 is the host, which stops at '/', '?', '#' or whitespace. Group
        // 2 is the optional path. Group 3 is the query without its '?'. Group 4 is the fragment
        // without its '#'.
        URL_PATTERN = new Regex("^https?://([^/?#\\s]+)(/[^?#]*)?(?:\\?([^#]*))?(?:#(.*))?$");
        String str = "";
        CP_PATTERN = new Regex("");
        FRAGMENT_COORDINATES_PATTERN = new Regex("");
        PATH_COORDINATES_PATTERN = new Regex("");
        // Captures the path segment after /maps/place/ or /maps/search/. The capture stops before
        // the next '/', '@', '?' or '#'.
        PLACE_PATTERN = new Regex("/maps/(?:place|search)/([^/@?#]+)");
        ENCODED_COORDINATES_PATTERN = new Regex("");
        NORMALIZE_PATTERN = new Regex("");
        STRIP_PATTERN = new Regex("");
        // Query-parameter names, such as query, ll and center, kept in the listed order.
        DMS_PARAM_KEYS = new String[]{"", "query", "ll", str, "center", "viewpoint", "destination", "daddr", "coordinate", "point", str};
        // Each pair gives a latitude parameter name first and its longitude partner second, for
        // example lat with lon, lng or long.
        LAT_LON_PARAM_KEYS = new StringPair[]{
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

    /** How the coordinates were written, where they were read as degrees. */
    public CoordinateSource source;

    /**
     * source stays null until it is set.
     */
    public GeoUri(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
