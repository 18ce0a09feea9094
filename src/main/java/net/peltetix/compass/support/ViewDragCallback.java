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
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Callback for dragging a view, also holding a set of shared static helpers.
 */
public abstract class ViewDragCallback implements DragEventSource {

    public static long lastSyncTimestamp = -1L;
    public static long lastFetchTimestamp = -1L;
    public static boolean featureFlagSet;
    public static int shaderCount;
    /**
     * The type URL strings used by these registrations must match the literal checked in
     * parseChaChaKey, parseChaChaParams and serializeChaChaKey.
     */
    public static final KeyManagerWrapper tinkAeadKeyType = new KeyManagerWrapper(
            ChaChaParameters.class,
            new ErrorReporter((byte) 14));
    public static final LabeledValue tinkKeyTypeUrl =
            new LabeledValue(
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                    new ErrorReporter((byte) 15));
    public static final TypeBinding tinkKeyManager =
            new TypeBinding(
                    ChaChaKey.class,
                    new ErrorReporter((byte) 16));
    public static final KeyTemplateSerializer tinkKeyParser =
            new KeyTemplateSerializer(
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                    new ErrorReporter((byte) 17));
    public static volatile int parserState = 1;
    public static final byte[] prefixVersion015 = new byte[] {0x30, 0x31, 0x35, 0};
    public static final byte[] prefixVersion010 = new byte[] {0x30, 0x31, 0x30, 0};
    public static final byte[] prefixVersion009 = new byte[] {0x30, 0x30, 0x39, 0};
    public static final byte[] prefixVersion005 = new byte[] {0x30, 0x30, 0x35, 0};
    public static final byte[] prefixVersion001 = new byte[] {0x30, 0x30, 0x31, 0};
    public static final byte[] prefixVersion001Legacy = new byte[] {48, 48, 49, 0};
    public static final byte[] prefixVersion002 = new byte[] {0x30, 0x30, 0x32, 0};
    public static final SerializationFactory serializationHelper = new SerializationFactory((byte) 16);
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
     * Returns the shader handle. On a failed compile, the shader is deleted and the info log is
     * logged and passed to Failures.fail before 0 is returned.
     */
    public static int compileShader(final int type, final String shaderCode) {
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            final String log = "Error compiling shader. Info: " + GLES20.glGetShaderInfoLog(shader);
            Log.e("ArShaderUtil", log);
            GLES20.glDeleteShader(shader);
            Failures.fail(log);
            return 0;
        }
        return shader;
    }

    /**
     * On a failed link, the program is deleted and 0 is returned after the log is reported.
     */
    public static int linkShaderProgram(final String vertexShaderCode, final String fragmentShaderCode) {
        final int shader1 = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        final int shader2 = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        final int shaderProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(shaderProgram, shader1);
        GLES20.glAttachShader(shaderProgram, shader2);
        GLES20.glLinkProgram(shaderProgram);
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            final String log = "Error linking program. Info: " + GLES20.glGetProgramInfoLog(shaderProgram);
            Log.e("ArShaderUtil", log);
            GLES20.glDeleteProgram(shaderProgram);
            Failures.fail(log);
            return 0;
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
     * The switch is on ordinal(), so reordering the HashFunction constants silently changes which
     * algorithm name each one maps to.
     */
    public static String hashAlgorithmName(final HashFunction hashType)
            throws GeneralSecurityException {
        switch (hashType.ordinal()) {
            case 0:
                return "SHA-1";
            case 1:
                return "SHA-224";
            case 2:
                return "SHA-256";
            case 3:
                return "SHA-384";
            case 4:
                return "SHA-512";
            default:
                throw new GeneralSecurityException(
                        "Unsupported hash " + hashType);
        }
    }

    public static PrefixVariant variantToProto(
            PrefixVariant variant) throws GeneralSecurityException {
        if (variant == PrefixVariant.VARIANT_TINK) {
            return PrefixVariant.PREFIX_TINK;
        } else if (variant == PrefixVariant.VARIANT_CRUNCHY) {
            return PrefixVariant.PREFIX_CRUNCHY;
        } else if (variant == PrefixVariant.VARIANT_NO_PREFIX) {
            return PrefixVariant.PREFIX_RAW;
        } else {
            throw new GeneralSecurityException(
                    "Unable to serialize variant: " + variant);
        }
    }

    /**
     * PREFIX_LEGACY parses to VARIANT_CRUNCHY, so a legacy key written back through variantToProto
     * comes out as PREFIX_CRUNCHY, not PREFIX_LEGACY.
     */
    public static PrefixVariant parseOutputPrefixType(
            PrefixVariant prefixType) throws GeneralSecurityException {
        if (prefixType == PrefixVariant.PREFIX_TINK) {
            return PrefixVariant.VARIANT_TINK;
        } else if (prefixType == PrefixVariant.PREFIX_CRUNCHY) {
            return PrefixVariant.VARIANT_CRUNCHY;
        } else if (prefixType == PrefixVariant.PREFIX_RAW) {
            return PrefixVariant.VARIANT_NO_PREFIX;
        } else if (prefixType == PrefixVariant.PREFIX_LEGACY) {
            return PrefixVariant.VARIANT_CRUNCHY;
        } else {
            throw new GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + prefixType);
        }
    }

    /**
     * Shifts each value up by one, e.g. 2 gives 3. Anything outside 0..4 maps to 0.
     */
    public static int toProtoEnumValue(int enumValue) {
        switch (enumValue) {
            case 4:
                return 5;
            case 3:
                return 4;
            case 2:
                return 3;
            case 1:
                return 2;
            case 0:
                return 1;
            default:
                return 0;
        }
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

        // The preference file name and the "last_sync_timestamp" key must match those read in
        // isFeatureFlagStale.
        final SharedPreferences prefs = context.getSharedPreferences("hsdp_feature_cache", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        boolean hasChanges = false;
        for (final String flagName : featureFlags.keySet()) {
            if (flagName == null || !flagName.startsWith("flag_") || "last_sync_timestamp".equals(flagName)) {
                continue;
            }
            final Object flagValue = featureFlags.get(flagName);

            // Only these value types are stored; a key with any other type, or a null value, is
            // skipped and does not count as a change.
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
                final String[] valueArray = (String[]) flagValue;
                final java.util.HashSet<String> set = new java.util.HashSet<>();
                // Null entries are dropped, and duplicates collapse in the set.
                for (final String item : valueArray) {
                    if (item != null) set.add(item);
                }
                editor.putStringSet(flagName, set);
                hasChanges = true;
            } else if (flagValue instanceof java.util.ArrayList<?>) {
                final java.util.ArrayList<?> valueArray = (java.util.ArrayList<?>) flagValue;
                final java.util.HashSet<String> set = new java.util.HashSet<>();
                for (int valueIndex = 0, n = valueArray.size(); valueIndex < n; valueIndex++) {
                    Object item = valueArray.get(valueIndex);
                    // Non-String entries are dropped from the stored set.
                    if (item instanceof String) set.add((String) item);
                }
                editor.putStringSet(flagName, set);
                hasChanges = true;
            }
        }

        // The timestamp is written only when at least one flag was stored, so a bundle with no
        // usable flags does not refresh the sync time.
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

        long lastSync = 0;
        try {
            lastSync = cache.getLong("last_sync_timestamp", 0);
        } catch (final ClassCastException ignored) {}

        // A missing or wrongly typed timestamp reads as 0 and means never synced, so it is always
        // stale.
        if (lastSync != 0) {
            try {
                if (cache.getBoolean(featureName, false)) {
                    return true;
                }
            } catch (final ClassCastException ignored) {
                return true;
            }

            long currentTime = System.currentTimeMillis();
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
        // Example: 10 + 5 - 3 + 2 = 14.
        return viewportOffset + lowerOffset - lowerLimit + upperOffset;
    }

    /**
     * Callers reach this only when index < 0, size < 0, or index > size; the last branch assumes
     * that.
     */
    public static String badPositionIndexMessage(int index, String desc, int size) {
        if (index < 0) {
            return Messages.format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            ErrorReporter.report(Bits.prefixed(size, "negative size: "));
            return null;
        } else {                       // index > size
            return Messages.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Start is blamed before end. With start = 2, end = 1, size = 5, both are in range, so the
     * message is "end index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(
                    start < 0 || start > size
                            ? badPositionIndexMessage(start, "start index", size)
                            : end < 0 || end > size
                                ? badPositionIndexMessage(end, "end index", size)
                                    : Messages.format("end index (%s) must not be less than start index (%s)", end, start));
        }
    }

    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            // A negative size is reported instead of producing an out-of-range message.
            if (size < 0) {
                ErrorReporter.report(Bits.prefixed(size, "negative size: "));
                return;
            }
            message = Messages.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = Messages.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * With no primary throwable, a close failure propagates. Otherwise it is attached to the
     * primary as suppressed so the primary is not masked.
     */
    public static final void closeWithSuppressed(
            Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeThrowable) {
                        NavigationUtils.addSuppressed(th, closeThrowable);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as IOException from close() escape without a throws
            // clause.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * From API 28 an async handler is created through the compat call. Earlier releases reach the
     * hidden (Looper, Callback, boolean async) constructor by reflection, and fall back to a plain
     * synchronous Handler if it is unavailable.
     */
    public static Handler createHandler(final Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AndroidCompat.createAsyncHandlerCompat(looper);
        }
        try {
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
            // Exceptions thrown inside the constructor are unwrapped so callers see the real
            // cause.
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                Logger2.propagate(cause);
                return null;
            }
        }
        return new Handler(looper);
    }

    public static String urlDecode(String str, boolean plusAsSpace) {
        if (!StringHelpers.contains(str, '%') && (!plusAsSpace || !StringHelpers.contains(str, '+'))) {
            return str;
        }
        // One input char never yields more than three UTF-8 bytes, so length * 3 is enough even if
        // nothing is decoded; "a%20b" needs 5 and fills 3.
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
                    String s = String.valueOf(ch);
                    Charset charset = TextCharsets.UTF_8;
                    byte[] bytes = s.getBytes(charset);
                    Arrays2.copyInto(bytes, buf, out, 0, 0, 12);
                    out += bytes.length;
                    i++;
                }
            } else {
                int hi = hexDigitValue(str.charAt(i + 1));
                int lo = hexDigitValue(str.charAt(i + 2));
                // A '%' not followed by two hex digits is kept, and only the '%' is consumed; the
                // next chars are read again as plain text.
                if (hi < 0 || lo < 0) {
                    String s2 = String.valueOf(ch);
                    Charset charset2 = TextCharsets.UTF_8;
                    byte[] bytes2 = s2.getBytes(charset2);
                    Arrays2.copyInto(bytes2, buf, out, 0, 0, 12);
                    out += bytes2.length;
                    i++;
                } else {
                    // Bytes are gathered first and decoded as UTF-8 once at the end, so multi-byte
                    // escapes such as "%C3%A9" become a single char.
                    buf[out] = (byte) ((hi << 4) | lo);
                    i += 3;
                    out++;
                }
            }
        }
        ReadOnlyList.Companion.getClass();
        RangeChecks.checkBoundsIndexes(0, out, bufLen);
        return new String(buf, 0, out, TextCharsets.UTF_8);
    }

    /**
     * For each key pair in LAT_LON_PARAM_KEYS order, only the first occurrence of each key is
     * used; a pair whose values do not parse falls through to the next key pair.
     */
    public static GeoUri findCoordinatesInParams(List<Pair2> queryParams) {
        if (queryParams.isEmpty()) {
            return null;
        }

        for (Pair2 pair : GeoUri.LAT_LON_PARAM_KEYS) {
            String latKey = (String) pair.first;
            String lonKey = (String) pair.second;

            Iterator<Pair2> it = queryParams.iterator();
            Pair2 latPair = null;
            while (it.hasNext()) {
                Pair2 candidate = it.next();
                if (Equality.areEqual(candidate.first, latKey)) {
                    latPair = candidate;
                    break;
                }
            }
            String latStr = latPair != null ? (String) latPair.second : null;

            Iterator<Pair2> it2 = queryParams.iterator();
            Pair2 lonPair = null;
            while (it2.hasNext()) {
                Pair2 candidate = it2.next();
                if (Equality.areEqual(candidate.first, lonKey)) {
                    lonPair = candidate;
                    break;
                }
            }
            String lonStr = lonPair != null ? (String) lonPair.second : null;

            if (latStr != null && lonStr != null) {
                GeoUri point = parseCoordinatePair(
                    StringHelpers.trim(latStr).toString(),
                    StringHelpers.trim(lonStr).toString()
                );
                if (point != null) return point;
            }
        }
        return null;
    }

    /**
     * ':' and 'g'/'G' are the chars just after '9' and 'f'/'F', so the ranges are 0-9 and a-f in
     * either case; 'c' gives 12, anything else -1.
     */
    public static int hexDigitValue(char c) {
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
        Double latValue = NumberParsing.toDoubleOrNull(latStr);
        if (latValue == null) {
            return null;
        }
        double lat = latValue;

        Double lonValue = NumberParsing.toDoubleOrNull(lonStr);
        if (lonValue == null) {
            return null;
        }
        double lon = lonValue;

        // NaN fails every comparison and infinity exceeds MAX_VALUE, so this rejects both before
        // the range checks.
        if (!(Math.abs(lat) <= Double.MAX_VALUE && Math.abs(lon) <= Double.MAX_VALUE)) {
            return null;
        }
        // Both bounds are inclusive: "90" and "-180" are accepted, "90.5" and "181" give null.
        if (!(-90.0 <= lat && lat <= 90.0)) {
            return null;
        }
        if (!(-180.0 <= lon && lon <= 180.0)) {
            return null;
        }

        return new GeoUri(lat, lon);
    }

    /**
     * Sources are tried in a fixed order and the first that yields a valid point wins: lat/lon
     * query pairs, "cp", DMS query keys, the fragment, the last path match, the place segment,
     * then encoded coordinates in the path and in the fragment.
     */
    public static GeoUri parseGeoUrl(String url) {
        String normalizedUrl = StringHelpers.trim(url).toString();

        PatternMatch matchResult = GeoUri.URL_PATTERN.find(normalizedUrl);
        if (matchResult == null) {
            Logger2.logPrefixed(url, "Not a valid HTTP(S) URL: ");
            return null;
        }

        PatternGroups groups = matchResult.groups;
        PatternGroup hostGroup = groups.get(1);
        if (hostGroup == null) {
            Logger2.logPrefixed(url, "Missing host in URL: ");
            return null;
        }

        // The port is dropped and the host lowercased before the dot check, so a host with no dot
        // is rejected with or without a port.
        String hostname = StringHelpers.substringBefore(hostGroup.value, ':').toLowerCase(Locale.ROOT);

        if (!StringHelpers.contains(hostname, '.')) {
            ErrorReporter.reportPrefixed(url, "Invalid host in URL: ");
            return null;
        }

        PatternGroup pathGroup = groups.get(2);
        String path = pathGroup != null ? pathGroup.value : "";

        PatternGroup queryGroup = groups.get(3);
        String queryString = queryGroup != null ? queryGroup.value : "";

        PatternGroup hashGroup = groups.get(4);
        String hash = hashGroup != null ? hashGroup.value : "";

        List<Pair2> queryParams = parseQueryParams(queryString);
        GeoUri point;

        point = findCoordinatesInParams(queryParams);
        if (point != null) return point;

        for (Pair2 param : queryParams) {
            String key = (String) param.first;
            String value = (String) param.second;
            if (Equality.areEqual(key, "cp")) {
                PatternMatch cpMatch = GeoUri.CP_PATTERN.find(StringHelpers.trim(value).toString());
                if (cpMatch != null) {
                    point = parseCoordinatePair(
                        (String) ((GroupValues) cpMatch.getGroupValues()).get(1),
                        (String) ((GroupValues) cpMatch.getGroupValues()).get(2)
                    );
                    if (point != null) return point;
                }
            }
        }

        for (String paramKey : GeoUri.DMS_PARAM_KEYS) {
            for (Pair2 param : queryParams) {
                String key = (String) param.first;
                String value = (String) param.second;
                if (Equality.areEqual(key, paramKey)) {
                    point = parseDmsCoordinates(value);
                    if (point != null) return point;
                }
            }
        }

        if (hash.length() > 0) {
            String decodedHash = urlDecode(hash, false);
            PatternMatch hashMatch = TextPattern.findFirst(GeoUri.FRAGMENT_COORDINATES_PATTERN, decodedHash);
            if (hashMatch != null) {
                point = parseCoordinatePair(
                    (String) ((GroupValues) hashMatch.getGroupValues()).get(1),
                    (String) ((GroupValues) hashMatch.getGroupValues()).get(2)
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
                    if (Equality.areEqual(key, fragmentKey)) {
                        point = parseDmsCoordinates(value);
                        if (point != null) return point;
                    }
                }
            }
        }

        String decodedPath = urlDecode(path, false);
        TextPattern pathCoordinatesPattern = GeoUri.PATH_COORDINATES_PATTERN;
        if (decodedPath.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + decodedPath.length());
        }
        // collects every match of the pattern in the decoded path
        MatchSeed firstMatch = new MatchSeed(pathCoordinatesPattern, decodedPath, (byte) 1);
        // Every match is collected so that the last one in the path is used, not the first.
        List atMatchList = SequenceHelpers.toList(new GeneratedSequence(firstMatch, NextMatch.INSTANCE));

        if (!atMatchList.isEmpty()) {
            PatternMatch atMatch = (PatternMatch) ListHelpers.last(atMatchList);
            point = parseCoordinatePair(
                (String) ((GroupValues) atMatch.getGroupValues()).get(1),
                (String) ((GroupValues) atMatch.getGroupValues()).get(2)
            );
            if (point != null) return point;
        }

        // This match runs on the raw path; only the captured place text is decoded, with '+' read
        // as a space.
        PatternMatch pathMatch = TextPattern.findFirst(GeoUri.PLACE_PATTERN, path);
        if (pathMatch != null) {
            PatternGroup placeGroup = pathMatch.groups.get(1);
            if (placeGroup != null) {
                point = parseDmsCoordinates(urlDecode(placeGroup.value, true));
                if (point != null) return point;
            }
        }

        TextPattern encodedCoordinatesPattern = GeoUri.ENCODED_COORDINATES_PATTERN;
        PatternMatch encodedMatch = TextPattern.findFirst(encodedCoordinatesPattern, decodedPath);
        if (encodedMatch != null) {
            point = parseCoordinatePair(
                (String) ((GroupValues) encodedMatch.getGroupValues()).get(1),
                (String) ((GroupValues) encodedMatch.getGroupValues()).get(2)
            );
            if (point != null) return point;
        }

        if (hash.length() > 0) {
            PatternMatch hashPathMatch = TextPattern.findFirst(encodedCoordinatesPattern, urlDecode(hash, false));
            if (hashPathMatch != null) {
                point = parseCoordinatePair(
                    (String) ((GroupValues) hashPathMatch.getGroupValues()).get(1),
                    (String) ((GroupValues) hashPathMatch.getGroupValues()).get(2)
                );
                if (point != null) return point;
            }
        }

        Logger2.logPrefixed(url, "No offline-resolvable coordinates found in URL: ");
        return null;
    }

    /**
     * Returns null for blank input, input left blank after cleaning, or coordinates the parser
     * rejects with IllegalArgumentException.
     */
    public static GeoUri parseDmsCoordinates(String input) {
        String normalized = StringHelpers.trim(input).toString();
        if (normalized.length() == 0) {
            return null;
        }

        String normalizedText = GeoUri.NORMALIZE_PATTERN.rewrite(normalized);
        String cleaned = GeoUri.STRIP_PATTERN.replace(normalizedText, "");
        String trimmed = StringHelpers.trim(cleaned).toString();
        if (trimmed.length() == 0) {
            return null;
        }

        try {
            GeoHelper geoHelper = CoordinateFormatter.ORIGIN;
            CoordinateFormatter coord = GeoHelper.parseCoordinates(trimmed, "N", "S", "E", "W");

            double lon = coord.longitude;
            double lat = coord.latitude;

            if (!(Math.abs(lat) <= Double.MAX_VALUE && Math.abs(lon) <= Double.MAX_VALUE)) {
                return null;
            }
            // Only latitude is bounded here; longitude only has to be finite.
            if (!(-90.0 <= lat && lat <= 90.0)) {
                return null;
            }

            GeoUri geoUri = new GeoUri(lat, lon);
            CoordinateSource source = coord.coordinateType;
            geoUri.source = source;
            return geoUri;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Segments with no '=' or with '=' first (an empty name) are skipped. Names are decoded,
     * trimmed and lowercased; values are decoded but not trimmed. Duplicates stay in order.
     * "Q=1+2&=x&ll" gives [("q", "1 2")].
     */
    public static List<Pair2> parseQueryParams(String queryString) {
        if (queryString.length() == 0) {
            return DefaultDependencies.EMPTY;
        }

        List<String> segments = StringHelpers.split(queryString, new char[]{'&'});
        List<Pair2> result = new ArrayList<>(segments.size());

        for (String segment : segments) {
            if (segment.length() == 0) {
                continue;
            }

            int equalsIndex = StringHelpers.indexOf(segment, '=', 0, 6);
            if (equalsIndex <= 0) {
                continue;
            }

            String nameRaw = segment.substring(0, equalsIndex);
            String valueRaw = segment.substring(equalsIndex + 1);

            String name = StringHelpers.trim(urlDecode(nameRaw, true)).toString().toLowerCase(Locale.ROOT);
            String value = urlDecode(valueRaw, true);
            result.add(new Pair2(name, value));
        }

        return result;
    }

    /**
     * Only version 0 keys are accepted; a wrong type URL is reported instead of throwing a
     * GeneralSecurityException.
     */
    public static ChaChaKey parseChaChaKey(SerializedKey keyData) throws GeneralSecurityException {
        if (!((String) keyData.typeUrl)
                .equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            ErrorReporter.report(
                    "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
            return null;
        }
        ChaChaKeyProto chacha20Poly1305Key;
        try {
            chacha20Poly1305Key =
                    ChaChaKeyProto.parseFrom(
                            (ProtoBytes) keyData.value,
                            ExtensionRegistry2.getInstance());
        } catch (ProtoParseException e) {
            Failures.failParsing("Parsing ChaCha20Poly1305Key failed");
            return null;
        }
        if (chacha20Poly1305Key.getVersion() != 0) {
            throw new GeneralSecurityException("Only version 0 keys are accepted");
        }
        PrefixVariant outputPrefixType =
                parseOutputPrefixType((PrefixVariant) keyData.outputPrefixType);
        return ChaChaKey.create(
                outputPrefixType,
                new ResultCallback3(
                        ByteArrayWrapper.copyOf(chacha20Poly1305Key.getKeyValue().toByteArray()), (byte) 6),
                (Integer) keyData.idRequirement);
    }

    public static ChaChaParameters parseChaChaParams(ParametersData keyData) throws GeneralSecurityException {
        String typeUrl = (String) keyData.typeUrl;
        if (!typeUrl
                .equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            ErrorReporter.report(
                    Texts.concat("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization"
                            + ".parseParameters: ", typeUrl));
            return null;
        }
        // The proto is parsed only to reject malformed bytes; only the output prefix type is
        // carried into the parameters.
        try {
            ChaChaParamsProto.parseFrom((ProtoBytes) keyData.value,
                            ExtensionRegistry2.getInstance());
        } catch (ProtoParseException e) {
            throw new GeneralSecurityException(
                    "Parsing ChaCha20Poly1305Parameters failed: ", e);
        }
        PrefixVariant outputPrefixType =
                parseOutputPrefixType((PrefixVariant) keyData.outputPrefixType);
        return new ChaChaParameters(outputPrefixType);
    }

    public static SerializedKey serializeChaChaKey(final ChaChaKey key) throws GeneralSecurityException {
        ProtoBuilder chacha20Poly1305KeyBuilder = ChaChaKeyProto.newBuilder();
        byte[] keyValueBytes = ((ByteArrayWrapper) key.keyBytes.value).getBytes();
        LiteralProtoBytes keyValueBS = ProtoBytes.copyFrom(keyValueBytes, 0, keyValueBytes.length);
        // copyOnWrite must come before touching the builder's instance, so messages already built
        // from this builder are not changed.
        chacha20Poly1305KeyBuilder.copyOnWrite();
        ((ChaChaKeyProto) chacha20Poly1305KeyBuilder.instance).setKeyValue(keyValueBS);
        // Only the key value is set, so the version stays 0, which is what parseChaChaKey
        // requires. Variants that variantToProto cannot map throw here.
        return SerializedKey.create(
                "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                ((ChaChaKeyProto) chacha20Poly1305KeyBuilder.build()).toByteString(),
                KeyVariant.SYMMETRIC,
                variantToProto(key.parameters.variant),
                key.idRequirement);
    }

    /** Throws the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
