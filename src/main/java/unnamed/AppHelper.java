/*
 * Groups unrelated helpers and callback implementations in one class, with the byte $id choosing
 * what some instance methods do. The static helpers cover four jobs: styling the system bars from
 * theme attributes, running an HTTP POST into a RawHttpResponse, making random ids, and building a
 * default settings object that expires after one hour. The instance method parse turns text into
 * coordinates. When $id is 11 it reads two degree values into a GeoPoint. For every other id it
 * reads a grid reference (zone, band, two square letters, optional digits) into an MgrsCoordinate.
 * Most of the other interface methods are empty or return fixed results.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.peltetix.compass.CompassSettings;

import org.json.JSONObject;

public final class AppHelper implements SettingsParser, ValueConsumer, FailureHandler, CoordinateParser, EventLogger,
        AssetListener, InstanceSupplier, ScrollListener {
    /**
     * Parse takes the degree-pair branch for 11 and the grid-reference branch for any other value;
     * toString returns "EmptyAction" for 7 and the Object default otherwise.
     */
    public final byte $id;

    public AppHelper(byte id) {
        $id = id;
    }

    /**
     * Always sets $id to 18, so parse uses the grid-reference branch and toString uses the default
     * form; the opt getters return defaults instead of throwing when a key is missing.
     */
    public AppHelper(JSONObject jSONObject) {
        $id = 18;
        jSONObject.optString("billingPeriod");
        jSONObject.optString("priceCurrencyCode");
        jSONObject.optString("formattedPrice");
        jSONObject.optLong("priceAmountMicros");
        jSONObject.optInt("recurrenceMode");
        jSONObject.optInt("billingCycleCount");
    }

    /**
     * Reads each bar's colour and light flag from the activity theme and builds a BarStyle for
     * each bar. It asks each style's detectDarkMode lambda about the decor view's resources, then
     * hands both styles and results to an applier picked by SDK level.
     */
    public static void enableEdgeToEdge(BaseActivity activity) {
        DarkModeLambda darkMode = DarkModeLambda.DARK_MODE;
        DarkModeLambda lightMode = DarkModeLambda.LIGHT_MODE;
        Resources.Theme theme = activity.getTheme();
        TypedValue value = new TypedValue();
        // Passing true resolves theme references. The same TypedValue is reused for both
        // attributes, so value.data is copied out before the next resolve overwrites it.
        theme.resolveAttribute(android.R.attr.statusBarColor, value, true);
        int statusBarColor = value.data;
        theme.resolveAttribute(android.R.attr.navigationBarColor, value, true);
        int navigationBarColor = value.data;
        // Indexes 0 and 1 follow the order of this int array; an attribute the theme lacks reads
        // as false.
        TypedArray array = theme.obtainStyledAttributes(new int[]{android.R.attr.windowLightStatusBar,
                android.R.attr.windowLightNavigationBar});
        array.getClass();
        boolean lightStatusBar = array.getBoolean(0, false);
        boolean lightNavigationBar = array.getBoolean(1, false);
        // Recycle returns the array to the framework pool, so both booleans are read before this
        // call.
        array.recycle();
        // -2145707237 is 0x801B1B1B, a translucent dark scrim
        BarStyle statusBarStyle = lightStatusBar ? new BarStyle(statusBarColor, -2145707237, 1, lightMode)
                : new BarStyle(statusBarColor, statusBarColor, 2, darkMode);
        // A light bar gets the dark scrim as its second colour, mode 1 and the light-mode
        // detector; a dark bar uses its own colour twice, mode 2 and the dark-mode detector.
        BarStyle navigationBarStyle;
        if (lightNavigationBar) {
            navigationBarStyle = new BarStyle(navigationBarColor, -2145707237, 1, lightMode);
        } else {
            navigationBarStyle = new BarStyle(navigationBarColor, navigationBarColor, 2, darkMode);
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.getClass();
        Resources resources = decorView.getResources();
        resources.getClass();
        // The lambda result arrives as an Object and is unboxed to Boolean; each bar gets its own
        // answer for the applier.
        boolean statusBarDark = (Boolean) statusBarStyle.detectDarkMode.invoke(resources);
        Resources resources1 = decorView.getResources();
        resources1.getClass();
        boolean navigationBarDark = (Boolean) navigationBarStyle.detectDarkMode.invoke(resources1);
        int sdk = Build.VERSION.SDK_INT;
        // SDK 29 and later use the Api29 applier, 26 to 28 the Api26 applier, and anything older
        // the base one; for example, SDK 27 picks Api26.
        BarStyleApplier applier = sdk >= 29 ? new BarStyleApplierApi29()
                : sdk >= 26 ? new BarStyleApplierApi26() : new BarStyleApplierBase();
        Window window = activity.getWindow();
        window.getClass();
        applier.apply(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
    }

    /**
     * Setting the theme only affects views inflated afterwards, so this must run before the
     * activity sets its content view.
     */
    public static void applyTheme(BaseActivity activity) {
        int themeMode = CompassSettings.themeMode;
        AppTheme appTheme = ThemePreferences.selectedTheme(activity);
        appTheme.getClass();
        activity.setTheme(appTheme.styleRes);
    }

    /**
     * Flattens name-to-values headers into one HttpHeader per value, so a name with three values
     * gives three entries. HttpURLConnection reports the status line under a null key, and those
     * entries are skipped. The initial capacity counts names, so the list grows when a name has
     * several values.
     */
    public static ArrayList convertHeaders(Map headers) {
        ArrayList list = new ArrayList<>(headers.size());
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            if (entry.getKey() != null) {
                for (String value : (List<String>) entry.getValue()) {
                    list.add(new HttpHeader((String) entry.getKey(), value));
                }
            }
        }
        return list;
    }

    /**
     * Packs the 128 bits of a random UUID into a 17-byte buffer and returns the first 22 URL-safe
     * Base64 characters.
     */
    public static String createRandomId() {
        UUID uuid = UUID.randomUUID();
        // Byte index 16 is left spare so it can hold a copy of byte 0 before byte 0 is
        // overwritten.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] bytes = buffer.array();
        // keep the first byte at the end and give the id the 0111 prefix
        bytes[16] = bytes[0];
        // The top bits of byte 0 become 0111, so the first six encoded bits are 0111xx (28 to 31).
        // As a result, every id starts with c, d, e or f. Seventeen bytes encode to 23 characters,
        // and the substring keeps 22 of them, which is 132 bits.
        bytes[0] = (byte) (0xf & bytes[0] | 0x70);
        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        return new String(Base64.encode(bytes, 11), Charset.defaultCharset()).substring(0, 22);
    }

    /**
     * Each call builds fresh constant settings whose only varying value is the expiry: the current
     * time plus 3,600,000 ms, which is one hour.
     */
    public static CrashlyticsSettings buildDefaultConfig(AppHelper timeProvider) {
        SessionSettings sessionSettings = new SessionSettings(8);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        long expiresAt = System.currentTimeMillis() + 3600000L;
        return new CrashlyticsSettings(expiresAt, sessionSettings, featureFlags, 10.0, 1.2, 60);
    }

    /**
     * Sends the request body as a UTF-8 POST and returns the status, the headers and, for codes
     * that carry a body, a stream over the open connection.
     */
    public static RawHttpResponse executeRequest(ApiRequest request, Map additionalHeaders) {
        try {
            String url = request.url;
            HashMap headers = new HashMap<>();
            // The caller's headers are copied into a fresh map before they are applied to the
            // connection.
            headers.putAll(additionalHeaders);
            headers.putAll(Collections.EMPTY_MAP);
            URL parsedUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) parsedUrl.openConnection();
            // The per-connection redirect setting copies the JVM-wide HttpURLConnection default.
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            // One timeout value is used separately for connecting and for reading. With 2500 ms,
            // for example, each phase may take up to 2.5 s, so the total can be longer.
            int timeoutMs = request.retryPolicy.timeoutMs;
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // Tells the catch block whether the returned stream now depends on the connection, in
            // which case it must not be disconnected.
            boolean keepConnectionOpen = false;
            connection.setUseCaches(false);
            connection.setDoInput(true);
            "https".equals(parsedUrl.getProtocol());
            RawHttpResponse response;
            try {
                for (String name : (Set<String>) headers.keySet()) {
                    connection.setRequestProperty(name, (String) headers.get(name));
                }
                // The method is POST even when there is no body; then doOutput stays false and
                // nothing is written.
                connection.setRequestMethod("POST");
                String body = request.requestBody;
                byte[] bytes;
                if (body != null) {
                    try {
                        // UTF-8 is a standard charset on every Java platform. If encoding still
                        // fails, the catch logs through Log.wtf and the request goes out with no
                        // body.
                        bytes = body.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.wtf("Volley", LogFormatter.format(
                                "Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8"));
                        bytes = null;
                    }
                } else {
                    bytes = null;
                }
                if (bytes != null) {
                    connection.setDoOutput(true);
                    // A Content-Type set by the caller is kept. getRequestProperties throws
                    // IllegalStateException once the connection is open, so this check runs before
                    // getOutputStream.
                    if (!connection.getRequestProperties().containsKey("Content-Type")) {
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    }
                    OutputStream stream = new DataOutputStream(connection.getOutputStream());
                    stream.write(bytes);
                    stream.close();
                }
                // getResponseCode sends the request if it has not been sent yet and blocks until
                // the status line arrives.
                int responseCode = connection.getResponseCode();
                // HttpURLConnection returns -1 when the reply is not valid HTTP, so this case is
                // turned into an IOException.
                if (responseCode == -1) {
                    throw new IOException("Could not retrieve response code from HttpUrlConnection.");
                }
                // responses with a body keep the connection open for the stream
                if ((100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                    // For example, 200 or 404 takes this path, while 101, 204 and 304 fall through
                    // to the bodiless response. The connection is left open because the returned
                    // stream reads from it.
                    keepConnectionOpen = true;
                    return new RawHttpResponse(responseCode, convertHeaders(connection.getHeaderFields()),
                            connection.getContentLength(), new ConnectionInputStream(connection, (byte) 0));
                }
                // A length of -1 and a null stream mark a response with no body; the connection is
                // closed before it is returned.
                response = new RawHttpResponse(responseCode, convertHeaders(connection.getHeaderFields()), -1, null);
            } catch (Throwable e) {
                // Any failure before the stream response is handed over closes the connection,
                // then rethrows the same throwable.
                if (!keepConnectionOpen) {
                    connection.disconnect();
                }
                throw e;
            }
            connection.disconnect();
            return response;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions such as IOException leave without wrapping, even
            // though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a path with one straight segment from the start point to the end point.
     */
    public static Path linePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    @Override
    public final Object handleFailure(WrappedException exception) {
        throw sneakyThrow(exception);
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        ErrorPlugins.onError(new UnhandledErrorException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | "
                + th, th == null ? new NullPointerException() : th));
    }

    @Override
    public final void onResult(int code, Serializable serializable) {}

    @Override
    public final CrashlyticsSettings buildConfig(AppHelper appHelper, JSONObject jSONObject) {
        return buildDefaultConfig(appHelper);
    }

    @Override
    public final void onComplete() {}

    @Override
    public final Object get() {
        return new SerialExecutor(Executors.newSingleThreadExecutor(), (byte) 0);
    }

    @Override
    public final FormatConstants parse(String str) {
        switch ($id) {
            case 11:
                {
                    str.getClass();
                    // The lazily built pattern is used twice: first to find each coordinate piece
                    // in the input, then to match each trimmed piece in full.
                    Object pattern = GeoPoint.PATTERN.getValue();
                    pattern.getClass();
                    Matcher matcher = ((Pattern) pattern).matcher(str.toString());
                    ArrayList parts = new ArrayList<>();
                    while (matcher.find()) {
                        String part = matcher.group();
                        part.getClass();
                        parts.add(part);
                    }
                    ArrayList values = new ArrayList<>(CollectionUtils.collectionSize(parts));
                    int size = parts.size();
                    int index = 0;
                    while (index < size) {
                        Object item = parts.get(index);
                        index++;
                        String part = (String) item;
                        AppHelper parser = GeoPoint.PARSER;
                        // Trims characters at or below space (code 32) from both ends in one loop.
                        // It first moves start forward to the first visible character, then moves
                        // end back. For " 12.5 " start becomes 1 and end 4, then end++ gives 5 and
                        // "12.5".
                        int end = part.length() - 1;
                        int start = 0;
                        boolean startFound = false;
                        while (start <= end) {
                            boolean blank = Preconditions.compare(part.charAt(!startFound ? start : end), 32) <= 0;
                            if (!startFound) {
                                if (!blank) {
                                    startFound = true;
                                    continue;
                                }
                                start++;
                                continue;
                            }
                            if (!blank) {
                                break;
                            }
                            end--;
                        }
                        end++;
                        String trimmed = part.subSequence(start, end).toString();
                        // a trailing hemisphere letter is dropped and decides the sign
                        int sign;
                        // If the first pair of suffix checks succeeds, the last character is
                        // dropped and the sign stays positive. If the second pair succeeds, it is
                        // dropped and the sign becomes negative. Otherwise the text is kept whole
                        // with a positive sign.
                        if (!StringUtils.endsWith(trimmed, "", false) && !StringUtils.endsWith(trimmed, "", false)) {
                            if (StringUtils.endsWith(trimmed, "", false) || StringUtils.endsWith(trimmed, "", false)) {
                                trimmed = trimmed.substring(0, trimmed.length() - 1);
                                sign = -1;
                            } else {
                                sign = 1;
                            }
                        } else {
                            trimmed = trimmed.substring(0, trimmed.length() - 1);
                            sign = 1;
                        }
                        // A second trim removes blanks left between the number and a dropped
                        // suffix letter.
                        int numberEnd = trimmed.length() - 1;
                        int numberStart = 0;
                        boolean numberStartFound = false;
                        while (numberStart <= numberEnd) {
                            boolean blank = Preconditions.compare(
                                    trimmed.charAt(!numberStartFound ? numberStart : numberEnd), 32) <= 0;
                            if (!numberStartFound) {
                                if (!blank) {
                                    numberStartFound = true;
                                    continue;
                                }
                                numberStart++;
                                continue;
                            }
                            if (!blank) {
                                break;
                            }
                            numberEnd--;
                        }
                        numberEnd++;
                        String number = trimmed.subSequence(numberStart, numberEnd).toString();
                        Object numberPattern = GeoPoint.PATTERN.getValue();
                        numberPattern.getClass();
                        Matcher numberMatcher = ((Pattern) numberPattern).matcher(number);
                        // A piece that does not match in full calls ParseErrors.fail and returns
                        // null.
                        if (!numberMatcher.matches()) {
                            ParseErrors.fail();
                            return null;
                        }
                        // Group 6 is checked first and taken directly as degrees. Next come groups
                        // 4 and 5 as degrees plus minutes/60, then groups 1 to 3 as degrees plus
                        // minutes/60 plus seconds/3600. For example, 12, 30 and 36 give 12 + 0.5 +
                        // 0.01 = 12.51. If no group is present, degrees stays 0.0.
                        String decimal = numberMatcher.group(6);
                        double degrees = 0.0;
                        if (decimal != null) {
                            String decimalDegrees = numberMatcher.group(6);
                            decimalDegrees.getClass();
                            degrees = Double.parseDouble(decimalDegrees) + 0.0;
                        } else if (numberMatcher.group(4) != null) {
                            String wholeDegrees = numberMatcher.group(4);
                            wholeDegrees.getClass();
                            double base = Double.parseDouble(wholeDegrees) + 0.0;
                            String minutes = numberMatcher.group(5);
                            minutes.getClass();
                            degrees = Double.parseDouble(minutes) / 60.0 + base;
                        } else if (numberMatcher.group(1) != null) {
                            String wholeDegrees = numberMatcher.group(1);
                            wholeDegrees.getClass();
                            double base = Double.parseDouble(wholeDegrees) + 0.0;
                            String minutes = numberMatcher.group(2);
                            minutes.getClass();
                            double withMinutes = Double.parseDouble(minutes) / 60.0 + base;
                            String seconds = numberMatcher.group(3);
                            seconds.getClass();
                            degrees = withMinutes + Double.parseDouble(seconds) / 3600.0;
                        }
                        // The sign is applied after conversion, so 12.51 with a negative suffix is
                        // stored as -12.51.
                        values.add(Double.valueOf(degrees * sign));
                    }
                    int count = values.size();
                    double[] coordinates = new double[count];
                    int valueCount = values.size();
                    int target = 0;
                    int source = 0;
                    while (source < valueCount) {
                        Object value = values.get(source);
                        source++;
                        coordinates[target] = ((Number) value).doubleValue();
                        target++;
                    }
                    // Exactly two values are needed, in input order. Any other count reaches
                    // Checks.fail and returns null if that call returns.
                    if (count == 2) {
                        return new GeoPoint(coordinates[0], coordinates[1]);
                    }
                    Checks.fail("Failed requirement.");
                    return null;
                }
            default:
                {
                    str.getClass();
                    Object pattern = MgrsCoordinate.PATTERN.getValue();
                    pattern.getClass();
                    // The whole string must match. An empty zone group leaves the MgrsCoordinate's
                    // own zone value unchanged.
                    Matcher matcher = ((Pattern) pattern).matcher(str);
                    if (matcher.matches()) {
                        MgrsCoordinate mgrs = new MgrsCoordinate();
                        String zone = matcher.group(1);
                        if (!"".equals(zone)) {
                            zone.getClass();
                            mgrs.zone = Integer.parseInt(zone);
                        }
                        String band = matcher.group(2);
                        band.getClass();
                        // Locale.ROOT uppercases without locale-specific rules, such as the
                        // Turkish dotted and dotless i.
                        Locale locale = Locale.ROOT;
                        String upperBand = band.toUpperCase(locale);
                        upperBand.getClass();
                        mgrs.band = upperBand.charAt(0);
                        String square = matcher.group(3);
                        square.getClass();
                        String upperSquare = square.toUpperCase(locale);
                        upperSquare.getClass();
                        // The first square letter is the column and the second is the row.
                        mgrs.column = upperSquare.charAt(0);
                        mgrs.row = upperSquare.charAt(1);
                        if (matcher.group(4) != null) {
                            String digits = matcher.group(4);
                            digits.getClass();
                            // Spaces are removed and the digits must be even in number; the first
                            // half is easting and the second half northing. For "1234 5678",
                            // easting is 1234 and northing 5678, and the scale of 10^(5-4) = 10
                            // turns them into 12340 and 56780.
                            Pattern spaces = Pattern.compile(" ");
                            spaces.getClass();
                            String compact = spaces.matcher(digits).replaceAll("");
                            compact.getClass();
                            if (compact.length() % 2 != 0) {
                                Checks.fail("Failed requirement.");
                                return null;
                            }
                            mgrs.easting = Double.parseDouble(compact.substring(0, compact.length() / 2));
                            mgrs.northing = Double.parseDouble(compact.substring(compact.length() / 2));
                            // scale the digits up to five-digit precision
                            double scale = Math.pow(10.0, 5.0 - compact.length() / 2.0);
                            mgrs.easting *= scale;
                            mgrs.northing *= scale;
                        }
                        // Bit 2 means the row letter fits the band directly; bit 1 means the
                        // letter shifted by 10 fits.
                        mgrs.validFlags = 0;
                        char[] letters = FormatConstants.LETTERS;
                        // letter indices skip 'I' (73) and 'O' (79)
                        int rowIndex = mgrs.row;
                        if (Preconditions.compare(rowIndex, 73) < 0) {
                            rowIndex -= 65;
                        } else if (Preconditions.compare(rowIndex, 79) < 0) {
                            rowIndex -= 66;
                        } else {
                            rowIndex -= 67;
                        }
                        // For even zones, (zone-1)%2 is 1, so the row index moves back 5. Adding
                        // the table length before the modulo keeps the index non-negative.
                        int letter = letters[(rowIndex - (mgrs.zone - 1) % 2 * 5 + letters.length) % letters.length];
                        int lastTableIndex = ((char[][]) FormatConstants.LETTER_TABLE.getValue()).length - 1;
                        int bandIndex = mgrs.band;
                        if (Preconditions.compare(bandIndex, 73) < 0) {
                            bandIndex -= 65;
                        } else if (Preconditions.compare(bandIndex, 79) < 0) {
                            bandIndex -= 66;
                        } else {
                            bandIndex -= 67;
                        }
                        // The band index minus one is clamped to a valid table row. For example,
                        // 'C' (index 2) gives row 1, and a negative result gives row 0.
                        int tableIndex = Math.min(lastTableIndex, Math.max(0, bandIndex - 1));
                        try {
                            // checkLetter throws IllegalArgumentException when the letter does not
                            // fit the band row. It is caught, so a failed check only leaves the
                            // bit unset.
                            MgrsCoordinate.checkLetter(tableIndex, (char) letter);
                            mgrs.validFlags |= 2;
                        } catch (IllegalArgumentException e) {
                            // letter does not fit this band
                        }
                        // A second check runs when the first failed or the band is X. The letter
                        // is re-indexed, shifted by 10 and wrapped modulo the table length.
                        if ((mgrs.validFlags & 2) == 0 || mgrs.band == 'X') {
                            try {
                                if (Preconditions.compare(letter, 73) < 0) {
                                    letter -= 65;
                                } else if (Preconditions.compare(letter, 79) < 0) {
                                    letter -= 66;
                                } else {
                                    letter -= 67;
                                }
                                letter += 10;
                                MgrsCoordinate.checkLetter(tableIndex, letters[letter % letters.length]);
                                mgrs.validFlags |= 1;
                            } catch (IllegalArgumentException e) {
                                // shifted letter does not fit this band either
                            }
                        }
                        // Either passing check is enough to return the coordinate; otherwise
                        // Checks.fail is called and null is returned if that call returns.
                        if (mgrs.validFlags != 0) {
                            return mgrs;
                        }
                        Checks.fail("Failed requirement.");
                    } else {
                        Checks.fail("Failed requirement.");
                    }
                    return null;
                }
        }
    }

    @Override
    public final void logSkippedAnalytics(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public final void onScrollLimit(int i, int i1, int i2, boolean z) {}

    @Override
    public final void onScrollProgress(int i, int i1, int i2, int i3) {}

    @Override
    public final String toString() {
        switch ($id) {
            case 7:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
