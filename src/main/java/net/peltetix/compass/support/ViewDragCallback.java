/*
 * Combines an abstract drag callback with several unrelated static helpers; subclasses of the
 * callback decide capture, horizontal clamping, position changes and release. The helpers compile
 * and link OpenGL ES 2.0 shaders, cache feature flags in shared preferences, check indexes with
 * descriptive messages, close resources while keeping suppressed exceptions, and create
 * asynchronous Handlers. cacheFeatureFlags writes and isFeatureFlagStale reads the same preference
 * file and timestamp key. The largest path pulls a latitude/longitude out of an HTTP(S) URL.
 * parseGeoUrl splits the URL, parseQueryParams and urlDecode decode its parts, and
 * findCoordinatesInParams, parseCoordinatePair and parseDmsCoordinates each try one form in a
 * fixed order, where the first valid point wins.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Callback for dragging a view, also holding a set of shared static helpers.
 */
public abstract class ViewDragCallback {

    public static long lastSyncTimestamp = -1L;
    public static long lastFetchTimestamp = -1L;
    public static boolean featureFlagSet;
    public static int shaderCount;
    /**
     * Being volatile, a value written on one thread is seen by reads on other threads without
     * holding a lock.
     */
    public static volatile int parserState = 1;
    public static final byte[] prefixVersion015 = new byte[] {0x30, 0x31, 0x35, 0};
    public static final byte[] prefixVersion010 = new byte[] {0x30, 0x31, 0x30, 0};
    public static final byte[] prefixVersion009 = new byte[] {0x30, 0x30, 0x39, 0};
    public static final byte[] prefixVersion005 = new byte[] {0x30, 0x30, 0x35, 0};
    public static final byte[] prefixVersion001 = new byte[] {0x30, 0x30, 0x31, 0};
    public static final byte[] prefixVersion001Legacy = new byte[] {48, 48, 49, 0};
    public static final byte[] prefixVersion002 = new byte[] {0x30, 0x30, 0x32, 0};
    public static final Object lock = new Object();

    /**
     * Called when the view has been released.
     *
     * @param releasedChild The captured child view now being released
     * @param xvel          X velocity of the pointer as it left the screen in pixels per second
     * @param yvel          Y velocity of the pointer as it left the screen in pixels per second
     */
    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    /**
     * Returns the shader handle. On a failed compile, the shader is deleted, the info log is
     * logged and an IllegalStateException carrying it is thrown.
     */
    public static int compileShader(final int type, final String shaderCode) {
        // GLES20 calls act on the GL context that is current on the calling thread, so this must
        // run on such a thread.
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // A GL_COMPILE_STATUS of 0 means failure; the info log is read before the shader is
        // deleted, because it cannot be read afterwards.
        if (compileStatus[0] == 0) {
            final String log = "Error compiling shader. Info: " + GLES20.glGetShaderInfoLog(shader);
            Log.e("ArShaderUtil", log);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException(log);
        }
        return shader;
    }

    /**
     * On a failed link, the program is deleted and an IllegalStateException carrying the log is
     * thrown.
     */
    public static int linkShaderProgram(final String vertexShaderCode, final String fragmentShaderCode) {
        // The vertex shader is compiled first, so a bad vertex source throws from compileShader
        // before the fragment shader is created.
        final int shader1 = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        final int shader2 = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        final int shaderProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(shaderProgram, shader1);
        GLES20.glAttachShader(shaderProgram, shader2);
        GLES20.glLinkProgram(shaderProgram);
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A GL_LINK_STATUS of 0 means the link failed; the log is taken before glDeleteProgram for
        // the same reason as in compileShader.
        if (linkStatus[0] == 0) {
            final String log = "Error linking program. Info: " + GLES20.glGetProgramInfoLog(shaderProgram);
            Log.e("ArShaderUtil", log);
            GLES20.glDeleteProgram(shaderProgram);
            throw new IllegalStateException(log);
        }
        return shaderProgram;
    }

    public abstract boolean tryCaptureView(View child, int pointerId);

    /**
     * Called when the captured view's position changes as the result of a drag or settle.
     *
     * @param changedView View whose position changed
     * @param left        New X coordinate of the left edge of the view
     * @param top         New Y coordinate of the top edge of the view
     */
    public abstract void onViewPositionChanged(View changedView, int left, int top);

    /**
     * Restricts the motion of the dragged child view along the horizontal axis.
     *
     * @param child The child view being dragged
     * @param left  Attempted motion along the X axis
     * @return The new clamped position for left
     */
    public abstract int clampHorizontal(final View child, final int left);

    /**
     * Restricts the motion of the dragged child view along the vertical axis.
     * The default implementation keeps the view at its current top.
     *
     * @param child The child view being dragged
     * @param top   Attempted motion along the Y axis
     * @return The new clamped position for the top
     */
    public int clampVertical(final View child, final int top) {
        return child.getTop();
    }

    /**
     * Return the magnitude of a draggable child view's range of motion in pixels.
     *
     * @param child Child view to check
     * @return range of motion in pixels
     */
    public int getViewDragRange(final View child) {
        return 0;
    }

    /**
     * Return the magnitude of the vertical range of motion in pixels.
     *
     * @return range of vertical motion in pixels
     */
    public int getViewVerticalDragRange() {
        return 0;
    }

    /**
     * Called when the drag state changes.
     *
     * @param state The new drag state
     */
    public void onViewDragStateChanged(final int state) {

    }

    /**
     * Called when a child view is captured.
     *
     * @param capturedChild The child view that was just captured
     * @param activePointerId The pointer id tracked by this capture
     */
    public void onViewCaptured(final View capturedChild, final int activePointerId) {

    }

    /**
     * Caches the "flag_" entries of the given bundle and records the sync time
     * when at least one of them was stored.
     *
     * @param context Context
     * @param featureFlags Bundle containing feature flags
     */
    public static void cacheFeatureFlags(final Context context, final Bundle featureFlags) {
        if (featureFlags == null) {
            return;
        }

        // The file name and the timestamp key must stay in step with isFeatureFlagStale, which
        // reads them back.
        final SharedPreferences prefs = context.getSharedPreferences("hsdp_feature_cache", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        boolean hasChanges = false;
        // Only keys starting with "flag_" are cached; null keys and the timestamp key itself are
        // skipped.
        for (final String flagName : featureFlags.keySet()) {
            if (flagName == null || !flagName.startsWith("flag_") || "last_sync_timestamp".equals(flagName)) {
                continue;
            }
            final Object flagValue = featureFlags.get(flagName);

            // Only these seven value kinds are stored. Any other type, such as a Double or a null
            // value, is skipped and does not count as a change.
            if (flagValue instanceof Boolean) {
                editor.putBoolean(flagName, (Boolean) flagValue);
                hasChanges = true;
            } else if (flagValue instanceof Integer) {
                editor.putInt(flagName, (Integer) flagValue);
                hasChanges = true;
            } else if (flagValue instanceof Long) {
                editor.putLong(flagName, (Long) flagValue);
                hasChanges = true;
            } else if (flagValue instanceof Float) {
                editor.putFloat(flagName, (Float) flagValue);
                hasChanges = true;
            } else if (flagValue instanceof String) {
                editor.putString(flagName, (String) flagValue);
                hasChanges = true;
            } else if (flagValue instanceof String[]) {
                // The array becomes an unordered set, so null items and duplicates are lost; for
                // example, ["a", null, "a"] is stored as {"a"}.
                final String[] valueArray = (String[]) flagValue;
                final java.util.HashSet<String> set = new java.util.HashSet<>();
                for (final String item : valueArray) {
                    if (item != null) set.add(item);
                }
                editor.putStringSet(flagName, set);
                hasChanges = true;
            } else if (flagValue instanceof java.util.ArrayList<?>) {
                // Items in the list that are not Strings are dropped, so a list holding only
                // numbers is stored as an empty set.
                final java.util.ArrayList<?> valueArray = (java.util.ArrayList<?>) flagValue;
                final java.util.HashSet<String> set = new java.util.HashSet<>();
                for (int valueIndex = 0, n = valueArray.size(); valueIndex < n; valueIndex++) {
                    Object item = valueArray.get(valueIndex);
                    if (item instanceof String) set.add((String) item);
                }
                editor.putStringSet(flagName, set);
                hasChanges = true;
            }
        }

        // The timestamp moves only when at least one flag was written. Keys already in the file
        // but missing from the bundle are left as they were, and apply saves asynchronously.
        if (hasChanges) {
            editor.putLong("last_sync_timestamp", System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * Checks whether the cached feature flags need a refresh.
     *
     * @param context Context needed for preferences
     * @param featureName Feature name to check
     * @return true if the flags were never synced, the flag is set or unreadable, or the
     *     last sync is older than four hours; false otherwise
     */
    public static boolean isFeatureFlagStale(
            final Context context, final String featureName) {
        final SharedPreferences cache =
                context.getSharedPreferences("hsdp_feature_cache", Context.MODE_PRIVATE);

        // A timestamp stored under another type throws ClassCastException and is treated like 0,
        // so the result is true.
        long lastSync = 0;
        try {
            lastSync = cache.getLong("last_sync_timestamp", 0);
        } catch (final ClassCastException ignored) {}

        if (lastSync != 0) {
            try {
                // A true flag always counts as stale. A value of another type under featureName
                // throws ClassCastException and also counts as stale.
                if (cache.getBoolean(featureName, false)) {
                    return true;
                }
            } catch (final ClassCastException ignored) {
                return true;
            }

            long currentTime = System.currentTimeMillis();
            // 14,400,000 ms is four hours. With lastSync 1,000, a current time of 14,401,000 gives
            // false and 14,401,001 gives true. A clock earlier than lastSync also gives true.
            if (currentTime >= lastSync && currentTime - lastSync <= 14400000) {
                return false;
            }
        }

        return true;
    }

    public static int combineOffsets(
            int viewportOffset,
            int lowerOffset,
            int lowerLimit,
            int upperOffset) {
        // Example: combineOffsets(10, 5, 3, 2) is 10 + 5 - 3 + 2 = 14; no overflow check is made.
        return viewportOffset + lowerOffset - lowerLimit + upperOffset;
    }

    public static String badPositionIndexMessage(int index, String desc, int size) {
        // A negative index is reported before the size is looked at, so a negative size throws
        // IllegalArgumentException only when the index is not negative.
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {                       // index > size
            return String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // Valid when 0 <= start <= end <= size. Start is reported first: start 6, end 7, size 5
        // gives the start-index message. Start 2, end 1, size 5 gives "end index (1) must not be
        // less than start index (2)".
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(
                    start < 0 || start > size
                            ? badPositionIndexMessage(start, "start index", size)
                            : end < 0 || end > size
                                ? badPositionIndexMessage(end, "end index", size)
                                    : String.format("end index (%s) must not be less than start index (%s)", end, start));
        }
    }

    public static void checkElementIndex(int index, int size) {
        // Valid indexes run from 0 to size - 1. Index 5 with size 5 gives "index (5) must be less
        // than size (5)".
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        // A non-negative index with a negative size throws IllegalArgumentException instead of
        // IndexOutOfBoundsException.
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            }
            message = String.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = String.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static final void closeWithSuppressed(
            Closeable closeable, Throwable th) {
        // With no pending throwable, a failure from close propagates. With one, the close failure
        // is attached to it as suppressed and nothing is thrown here, leaving the caller to throw
        // it.
        try {
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeThrowable) {
                        th.addSuppressed(closeThrowable);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException leave this method unchanged, without being
            // wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    public static Handler createHandler(final Looper looper) {
        // From API 28 the public factory makes a Handler whose messages are asynchronous and not
        // held back by synchronization barriers.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            // Below API 28 the same behaviour is sought through the (Looper, Callback, boolean)
            // constructor, found by reflection, with the async flag set to true.
            final Constructor<Handler> constructor =
                    Handler.class.getDeclaredConstructor(
                            new Class[] {Looper.class, Handler.Callback.class, boolean.class});
            return constructor.newInstance(looper, null, true);
        } catch (final IllegalAccessException e) {
            // falls back to a plain handler below
        } catch (final InstantiationException e) {
            // falls back to a plain handler below
        } catch (final NoSuchMethodException e) {
            // falls back to a plain handler below
        } catch (final InvocationTargetException e) {
            // An exception thrown inside the constructor is unwrapped: RuntimeExceptions and
            // Errors are rethrown as they are, and anything else is wrapped in a RuntimeException.
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new RuntimeException(cause);
            }
        }
        // Reached only when the constructor cannot be found or called; the result is an ordinary
        // synchronous Handler.
        return new Handler(looper);
    }

    public static String urlDecode(String str, boolean plusAsSpace) {
        // A string with nothing to decode is returned as the same instance without copying.
        if (str.indexOf('%') < 0 && (!plusAsSpace || str.indexOf('+') < 0)) {
            return str;
        }
        // Each char becomes at most three UTF-8 bytes and each escape becomes one byte, so three
        // bytes per char always fit.
        int bufLen = str.length() * 3;
        byte[] buf = new byte[bufLen];
        int out = 0;
        int i = 0;
        while (i < str.length()) {
            char ch = str.charAt(i);
            if (plusAsSpace && ch == '+') {
                buf[out] = (byte) 32;
                i++;
                out++;
            } else if (ch != '%' || i + 2 >= str.length()) {
                if (ch < 128) {
                    buf[out] = (byte) ch;
                    i++;
                    out++;
                } else {
                    // A non-ASCII char is written as its UTF-8 bytes, so the final decode gives it
                    // back.
                    String s = String.valueOf(ch);
                    byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
                    System.arraycopy(bytes, 0, buf, out, bytes.length);
                    out += bytes.length;
                    i++;
                }
            } else {
                int hi = hexDigitValue(str.charAt(i + 1));
                int lo = hexDigitValue(str.charAt(i + 2));
                // An invalid escape such as "%zz" keeps only the '%' and moves on one char, so
                // "zz" is then copied as plain text.
                if (hi < 0 || lo < 0) {
                    String s2 = String.valueOf(ch);
                    byte[] bytes2 = s2.getBytes(StandardCharsets.UTF_8);
                    System.arraycopy(bytes2, 0, buf, out, bytes2.length);
                    out += bytes2.length;
                    i++;
                } else {
                    // Example: "%2F" gives hi 2 and lo 15, which is byte 0x2F ('/').
                    buf[out] = (byte) ((hi << 4) | lo);
                    i += 3;
                    out++;
                }
            }
        }
        // The bytes are decoded together, so a multi-byte escape such as "%C3%A9" becomes a single
        // char, é.
        return new String(buf, 0, out, StandardCharsets.UTF_8);
    }

    public static GeoUri findCoordinatesInParams(List<Pair2> queryParams) {
        if (queryParams.isEmpty()) {
            return null;
        }

        // Key pairs are tried in list order. For each pair, the first parameter with a matching
        // name supplies the value.
        for (StringPair pair : GeoUri.LAT_LON_PARAM_KEYS) {
            String latKey = pair.first;
            String lonKey = pair.second;

            Iterator<Pair2> it = queryParams.iterator();
            Pair2 latPair = null;
            while (it.hasNext()) {
                Pair2 candidate = it.next();
                if (Objects.equals(candidate.first, latKey)) {
                    latPair = candidate;
                    break;
                }
            }
            String latStr = latPair != null ? (String) latPair.second : null;

            Iterator<Pair2> it2 = queryParams.iterator();
            Pair2 lonPair = null;
            while (it2.hasNext()) {
                Pair2 candidate = it2.next();
                if (Objects.equals(candidate.first, lonKey)) {
                    lonPair = candidate;
                    break;
                }
            }
            String lonStr = lonPair != null ? (String) lonPair.second : null;

            // Both values must be present. A pair that does not parse lets the next key pair be
            // tried, and the first valid point wins.
            if (latStr != null && lonStr != null) {
                GeoUri point = parseCoordinatePair(
                    StringsKt.trim((CharSequence) latStr).toString(),
                    StringsKt.trim((CharSequence) lonStr).toString()
                );
                if (point != null) return point;
            }
        }
        return null;
    }

    public static int hexDigitValue(char c) {
        // ':' and 'g'/'G' are the chars just past '9' and 'f'/'F', so the bounds are exclusive.
        // For example, 'B' gives 11 and 'x' gives -1.
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            return c - 'a' + 10;
        }
        if ('A' <= c && c < 'G') {
            return c - 'A' + 10;
        }
        return -1;
    }

    public static GeoUri parseCoordinatePair(String latStr, String lonStr) {
        // Either value failing to parse as a number rejects the whole pair.
        Double latValue = StringsKt.toDoubleOrNull(latStr);
        if (latValue == null) {
            return null;
        }
        double lat = latValue;

        Double lonValue = StringsKt.toDoubleOrNull(lonStr);
        if (lonValue == null) {
            return null;
        }
        double lon = lonValue;

        if (!(Math.abs(lat) <= Double.MAX_VALUE && Math.abs(lon) <= Double.MAX_VALUE)) {
            return null;
        }
        // Example: ("91", "0") is rejected here, while ("45.5", "-73.6") passes both range checks.
        if (!(-90.0 <= lat && lat <= 90.0)) {
            return null;
        }
        if (!(-180.0 <= lon && lon <= 180.0)) {
            return null;
        }

        return new GeoUri(lat, lon);
    }

    public static GeoUri parseGeoUrl(String url) {
        // Matching works on the trimmed URL, but the logs show the URL as it was given.
        String normalizedUrl = StringsKt.trim((CharSequence) url).toString();

        MatchResult matchResult = GeoUri.URL_PATTERN.find(normalizedUrl, 0);
        if (matchResult == null) {
            Log.d("GeoUri", "Not a valid HTTP(S) URL: " + url);
            return null;
        }

        MatchGroupCollection groups = matchResult.getGroups();
        // The code reads group 1 as host, 2 as path, 3 as query and 4 as fragment; a missing
        // optional group is read as "".
        MatchGroup hostGroup = groups.get(1);
        if (hostGroup == null) {
            Log.d("GeoUri", "Missing host in URL: " + url);
            return null;
        }

        // Any port is stripped and the host is lower-cased, so "Example.COM:8080" becomes
        // "example.com".
        String hostname = StringsKt.substringBefore(hostGroup.getValue(), ':', hostGroup.getValue()).toLowerCase(Locale.ROOT);

        // A host without a dot, such as "localhost", is rejected.
        if (hostname.indexOf('.') < 0) {
            Log.d("GeoUri", "Invalid host in URL: " + url);
            return null;
        }

        MatchGroup pathGroup = groups.get(2);
        String path = pathGroup != null ? pathGroup.getValue() : "";

        MatchGroup queryGroup = groups.get(3);
        String queryString = queryGroup != null ? queryGroup.getValue() : "";

        MatchGroup hashGroup = groups.get(4);
        String hash = hashGroup != null ? hashGroup.getValue() : "";

        List<Pair2> queryParams = parseQueryParams(queryString);
        GeoUri point;

        // Strategies run from most to least explicit, and each one falls through to the next when
        // it yields no valid point.
        point = findCoordinatesInParams(queryParams);
        if (point != null) return point;

        // Only "cp" parameters are tried; their value is trimmed and CP_PATTERN's groups 1 and 2
        // are read as latitude and longitude.
        for (Pair2 param : queryParams) {
            String key = (String) param.first;
            String value = (String) param.second;
            if (Objects.equals(key, "cp")) {
                MatchResult cpMatch = GeoUri.CP_PATTERN.find(StringsKt.trim((CharSequence) value).toString(), 0);
                if (cpMatch != null) {
                    point = parseCoordinatePair(
                        cpMatch.getGroupValues().get(1),
                        cpMatch.getGroupValues().get(2)
                    );
                    if (point != null) return point;
                }
            }
        }

        // The outer loop runs over keys, so key order decides priority over the order of the
        // parameters in the URL.
        for (String paramKey : GeoUri.DMS_PARAM_KEYS) {
            for (Pair2 param : queryParams) {
                String key = (String) param.first;
                String value = (String) param.second;
                if (Objects.equals(key, paramKey)) {
                    point = parseDmsCoordinates(value);
                    if (point != null) return point;
                }
            }
        }

        // The fragment is tried three ways: first as decoded text for
        // FRAGMENT_COORDINATES_PATTERN, then as query-style parameters, then for DMS keys.
        if (hash.length() > 0) {
            String decodedHash = urlDecode(hash, false);
            MatchResult hashMatch = GeoUri.FRAGMENT_COORDINATES_PATTERN.find(decodedHash, 0);
            if (hashMatch != null) {
                point = parseCoordinatePair(
                    hashMatch.getGroupValues().get(1),
                    hashMatch.getGroupValues().get(2)
                );
                if (point != null) return point;
            }

            List<Pair2> hashParams = parseQueryParams(hash);
            point = findCoordinatesInParams(hashParams);
            if (point != null) return point;

            for (String fragmentKey : GeoUri.DMS_PARAM_KEYS) {
                for (Pair2 fragmentParam : hashParams) {
                    String key = (String) fragmentParam.first;
                    String value = (String) fragmentParam.second;
                    if (Objects.equals(key, fragmentKey)) {
                        point = parseDmsCoordinates(value);
                        if (point != null) return point;
                    }
                }
            }
        }

        String decodedPath = urlDecode(path, false);
        Regex pathCoordinatesPattern = GeoUri.PATH_COORDINATES_PATTERN;
        // Every match in the decoded path is collected so that the last one can be used.
        List<MatchResult> atMatchList = SequencesKt.toList(pathCoordinatesPattern.findAll(decodedPath, 0));

        if (!atMatchList.isEmpty()) {
            // When the path holds several coordinate matches, only the last is tried.
            MatchResult atMatch = CollectionsKt.last(atMatchList);
            point = parseCoordinatePair(
                atMatch.getGroupValues().get(1),
                atMatch.getGroupValues().get(2)
            );
            if (point != null) return point;
        }

        // PLACE_PATTERN runs on the raw path, and only its captured group is decoded, with '+'
        // read as a space.
        MatchResult pathMatch = GeoUri.PLACE_PATTERN.find(path, 0);
        if (pathMatch != null) {
            MatchGroup placeGroup = pathMatch.getGroups().get(1);
            if (placeGroup != null) {
                point = parseDmsCoordinates(urlDecode(placeGroup.getValue(), true));
                if (point != null) return point;
            }
        }

        // The encoded-coordinates pattern runs on the decoded path and then on the decoded
        // fragment.
        Regex encodedCoordinatesPattern = GeoUri.ENCODED_COORDINATES_PATTERN;
        MatchResult encodedMatch = encodedCoordinatesPattern.find(decodedPath, 0);
        if (encodedMatch != null) {
            point = parseCoordinatePair(
                encodedMatch.getGroupValues().get(1),
                encodedMatch.getGroupValues().get(2)
            );
            if (point != null) return point;
        }

        if (hash.length() > 0) {
            MatchResult hashPathMatch = encodedCoordinatesPattern.find(urlDecode(hash, false), 0);
            if (hashPathMatch != null) {
                point = parseCoordinatePair(
                    hashPathMatch.getGroupValues().get(1),
                    hashPathMatch.getGroupValues().get(2)
                );
                if (point != null) return point;
            }
        }

        // Null is returned only after every strategy above has failed.
        Log.d("GeoUri", "No offline-resolvable coordinates found in URL: " + url);
        return null;
    }

    public static GeoUri parseDmsCoordinates(String input) {
        // Blank input, or input that becomes blank once the two patterns have removed text, gives
        // null without calling the parser.
        String normalized = StringsKt.trim((CharSequence) input).toString();
        if (normalized.length() == 0) {
            return null;
        }

        String normalizedText = GeoUri.NORMALIZE_PATTERN.replace(normalized, "");
        String cleaned = GeoUri.STRIP_PATTERN.replace(normalizedText, "");
        String trimmed = StringsKt.trim((CharSequence) cleaned).toString();
        if (trimmed.length() == 0) {
            return null;
        }

        try {
            GeoHelper geoHelper = CoordinateFormatter.ORIGIN;
            // N/S and E/W are passed as the hemisphere letters that the parser is to recognise.
            CoordinateFormatter coord = GeoHelper.parseCoordinates(trimmed, "N", "S", "E", "W");

            double lon = coord.longitude;
            double lat = coord.latitude;

            // NaN or infinite values are rejected, and so is any latitude outside -90 to 90.
            if (!(Math.abs(lat) <= Double.MAX_VALUE && Math.abs(lon) <= Double.MAX_VALUE)) {
                return null;
            }
            if (!(-90.0 <= lat && lat <= 90.0)) {
                return null;
            }

            GeoUri geoUri = new GeoUri(lat, lon);
            // The resulting point keeps the coordinate type that the parser reports.
            CoordinateSource source = coord.coordinateType;
            geoUri.source = source;
            return geoUri;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static List<Pair2> parseQueryParams(String queryString) {
        // An empty query gives an immutable empty list.
        if (queryString.length() == 0) {
            return Collections.emptyList();
        }

        // Splitting with limit -1 keeps empty segments, including trailing ones; the loop then
        // skips them.
        List<String> segments = Arrays.asList(queryString.split("&", -1));
        List<Pair2> result = new ArrayList<>(segments.size());

        for (String segment : segments) {
            if (segment.length() == 0) {
                continue;
            }

            int equalsIndex = segment.indexOf('=');
            // Segments without '=' or with an empty name, such as "x" or "=3", are dropped.
            if (equalsIndex <= 0) {
                continue;
            }

            // Only the first '=' splits, so "a=b=c" gives the name "a" and the value "b=c".
            String nameRaw = segment.substring(0, equalsIndex);
            String valueRaw = segment.substring(equalsIndex + 1);

            // Names are decoded, trimmed and lower-cased, while values are only decoded. Example:
            // "Q=1+2&&x&=3" yields one pair, ("q", "1 2"). Duplicate names are kept in order.
            String name = StringsKt.trim((CharSequence) urlDecode(nameRaw, true)).toString().toLowerCase(Locale.ROOT);
            String value = urlDecode(valueRaw, true);
            result.add(new Pair2(name, value));
        }

        return result;
    }

    /** Throws the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and the cast has no effect at run
        // time, so any Throwable leaves this method unchanged. The method never returns normally,
        // so callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
