/*
 * Collects static helpers and a few overridable callbacks used across the app. Logging methods
 * gate on isLoggable, which always passes warnings and errors. Verbose output also needs a feature
 * flag, and long messages are split through LOG_SPLITTER into an "Ads" chunk followed by
 * "Ads-cont" chunks. The check methods test a precondition and, on failure, either throw directly
 * or pass a built message to Checks, Errors, ConstantSupplier or Unsupported. Other static members
 * cover a lazily created single-thread executor, string formatting for arrays and bytes, block
 * doubling, a StrictMode disk wrapper, edge-effect compatibility and typed reads from shared
 * preferences, while the instance methods give defaults for drag callbacks and client building
 * that subclasses override.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EdgeEffect;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.peltetix.compass.R;

public abstract class AdsLog {
    public static ExecutorService backgroundExecutor;
    public static byte logLevel = 2;
    public static final TaggedTask TASK = new TaggedTask((byte) 1);
    public static final TaggedFunction FIRST_FUNCTION = new TaggedFunction((byte) 7);
    public static final TaggedCallback CALLBACK = new TaggedCallback((byte) 8);
    public static final TaggedFunction SECOND_FUNCTION = new TaggedFunction((byte) 8);
    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] CLIENT_TELEMETRY_FEATURES = {AdsLog.CLIENT_TELEMETRY};
    public static final TaggedListener LISTENER = new TaggedListener((byte) 16);
    /**
     * Splitter read by every chunked logging method; each casts its strategy to SplitStrategy to
     * get the chunk iterator, so a strategy that is not a SplitStrategy makes those casts throw
     * ClassCastException.
     */
    public static final TextSplitter LOG_SPLITTER = new TextSplitter(new ChunkStrategy((byte) 14), (byte) 25);
    public static final TaggedProvider PROVIDER = new TaggedProvider((byte) 15);

    // Messages longer than 4000 characters are logged in chunks; later chunks use the "Ads-cont" tag.
    public static void logVerboseChunked(String str) {
        // A null message skips the length test and goes straight to Log.v. Example: a
        // 9000-character message logs its first chunk under "Ads" and every later chunk under
        // "Ads-cont", because z is cleared after the first pass.
        if (isVerboseLoggable()) {
            if (str != null && str.length() > 4000) {
                Iterator<String> it = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
                boolean z = true;
                while (it.hasNext()) {
                    String next = it.next();
                    if (z) {
                        Log.v("Ads", next);
                    } else {
                        Log.v("Ads-cont", next);
                    }
                    z = false;
                }
                return;
            }
            Log.v("Ads", str);
        }
    }

    public static boolean isVerboseLoggable() {
        // The flag value is unboxed, so both the system level for "Ads" and VERBOSE_LOGGING must
        // allow verbose output; the level is tested first, so the flag is read only when the level
        // passes.
        return isLoggable(2) && (Boolean) AdsFlags.VERBOSE_LOGGING.get();
    }

    // Multiplies a 16-byte block by x in GF(2^128).
    public static byte[] doubleBlock(byte[] bArr) {
        int i = 0;
        // Anything but exactly 16 bytes goes to Checks.fail, and null is the result if that call
        // returns.
        if (bArr.length != 16) {
            Checks.fail("value must be a block.");
            return null;
        }
        byte[] bArr2 = new byte[16];
        while (true) {
            int i2 = i + 1;
            // Each output byte is its input byte shifted left with the top bit of the next byte
            // carried into its lowest bit, so the whole block moves left by one bit.
            bArr2[i] = (byte) ((bArr[i] << 1) & 255);
            if (i2 < 16) {
                bArr2[i] = (byte) (bArr2[i] | ((bArr[i2] >> 7) & 1));
                i = i2;
            } else {
                // The bit shifted out of byte 0 decides the reduction: a negative byte shifts
                // arithmetically to -1 and -1 & 135 keeps 135 (0x87), while a non-negative byte
                // gives 0. Example: byte 0 = 0x80 with the rest zero yields all zeros except byte
                // 15 = 0x87.
                bArr2[15] = (byte) (bArr2[15] ^ ((bArr[0] >> 7) & 135));
                return bArr2;
            }
        }
    }

    public static void logVerboseWithThrowable(String str, Throwable th) {
        if (isVerboseLoggable()) {
            Log.v("Ads", str, th);
        }
    }

    public static void logDebugChunked(String str) {
        // The message must be non-null here, since length is read without a null test; otherwise
        // this matches the verbose variant at DEBUG level.
        if (isLoggable(3)) {
            if (str.length() > 4000) {
                Iterator<String> it = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
                boolean z = true;
                while (it.hasNext()) {
                    String next = it.next();
                    if (z) {
                        Log.d("Ads", next);
                    } else {
                        Log.d("Ads-cont", next);
                    }
                    z = false;
                }
                return;
            }
            Log.d("Ads", str);
        }
    }

    public static void logDebugWithThrowable(String str, Throwable th) {
        if (isLoggable(3)) {
            Log.d("Ads", str, th);
        }
    }

    public static void logErrorChunked(String str) {
        // ERROR (6) always passes isLoggable, so this logs whenever called; chunking works as in
        // the verbose variant.
        if (isLoggable(6)) {
            if (str != null && str.length() > 4000) {
                Iterator<String> it = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
                boolean z = true;
                while (it.hasNext()) {
                    String next = it.next();
                    if (z) {
                        Log.e("Ads", next);
                    } else {
                        Log.e("Ads-cont", next);
                    }
                    z = false;
                }
                return;
            }
            Log.e("Ads", str);
        }
    }

    public static void logErrorWithThrowable(String str, Throwable th) {
        if (isLoggable(6)) {
            Log.e("Ads", str, th);
        }
    }

    public static void logInfoChunked(String str) {
        // Same non-null requirement as the debug variant, at INFO level.
        if (isLoggable(4)) {
            if (str.length() > 4000) {
                Iterator<String> it = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
                boolean z = true;
                while (it.hasNext()) {
                    String next = it.next();
                    if (z) {
                        Log.i("Ads", next);
                    } else {
                        Log.i("Ads-cont", next);
                    }
                    z = false;
                }
                return;
            }
            Log.i("Ads", str);
        }
    }

    public static void logWarnChunked(String str) {
        // WARN (5) always passes isLoggable; a null message is logged as is instead of being
        // chunked.
        if (isLoggable(5)) {
            if (str != null && str.length() > 4000) {
                Iterator<String> it = ((SplitStrategy) LOG_SPLITTER.strategy).iterator(LOG_SPLITTER, str);
                boolean z = true;
                while (it.hasNext()) {
                    String next = it.next();
                    if (z) {
                        Log.w("Ads", next);
                    } else {
                        Log.w("Ads-cont", next);
                    }
                    z = false;
                }
                return;
            }
            Log.w("Ads", str);
        }
    }

    public static void logWarnWithThrowable(String str, Throwable th) {
        if (isLoggable(5)) {
            Log.w("Ads", str, th);
        }
    }

    public static Executor getBackgroundExecutor() {
        ExecutorService executorService;
        // The executor is created on the first call and the same instance is returned afterwards;
        // the class lock stops two racing first calls from creating two. Its single thread runs
        // tasks one at a time in submission order.
        synchronized (AdsLog.class) {
            if (backgroundExecutor == null) {
                backgroundExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ExoPlayer:BackgroundExecutor", (byte) 3));
            }
            executorService = backgroundExecutor;
        }
        return executorService;
    }

    public static void appendTo(StringBuilder appendable, Object obj, Transformer transformer) throws IOException {
        // Takes the first matching case: the transformer's result, then the object itself when it
        // is null or a CharSequence (null appends the text "null"), then a Character as one char,
        // and otherwise its toString.
        if (transformer != null) {
            appendable.append((CharSequence) transformer.invoke(obj));
        } else if (obj == null || (obj instanceof CharSequence)) {
            appendable.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            appendable.append(((Character) obj).charValue());
        } else {
            appendable.append((CharSequence) obj.toString());
        }
    }

    // Appends the caller's line number to the message.
    public static String prefixWithLine(String str) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length >= 4) {
            int lineNumber = stackTrace[3].getLineNumber();
            int length = str.length();
            int length2 = String.valueOf(lineNumber).length();
            StringBuilder sb = new StringBuilder(length + 2 + length2);
            sb.append(str);
            sb.append(" @");
            sb.append(lineNumber);
            return sb.toString();
        }
        return str;
    }

    public static void logWarnException(String str, Exception exception) {
        // The level test always passes for WARN, so the branch only chooses between logging with
        // the exception's stack trace and logging the prefixed message alone when exception is
        // null.
        if (isLoggable(5)) {
            if (exception != null) {
                AdsLog.logWarnWithThrowable(AdsLog.prefixWithLine(str), (Throwable) exception);
            } else {
                AdsLog.logWarnChunked(AdsLog.prefixWithLine(str));
            }
        }
    }

    public static boolean isLoggable(int i) {
        // WARN (5), ERROR (6) and anything higher are loggable whatever the "Ads" tag setting;
        // VERBOSE, DEBUG and INFO (2 to 4) defer to Log.isLoggable.
        return i >= 5 || Log.isLoggable("Ads", i);
    }

    public static void checkArgumentWithMessage(String str, boolean z) {
        if (!z) {
            Checks.fail(str);
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            Errors.failArgument();
        }
    }

    public static void checkArgumentFormatted(boolean z, String str, Object... objArr) {
        // String.format runs only on failure, so passing checks cost no formatting.
        if (!z) {
            throw new IllegalArgumentException(String.format(str, objArr));
        }
    }

    public static void checkElementIndex(int i, int i2) {
        String message;
        // Valid when 0 <= i < i2. A negative index is reported first even if the size is also
        // negative, and a negative size with a non-negative index goes to Checks.fail instead of
        // throwing here. Example: i = 5, i2 = 5 throws with the "must be less than size" pattern
        // filled with "index", 5 and 5.
        if (i < 0 || i >= i2) {
            String str = "%s (%s) must be less than size (%s)";
            if (i < 0) {
                message = MessageFormatter.format("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 < 0) {
                message = StringAppender.withPrefix(i2, "negative size: ");
                Checks.fail(message);
                return;
            } else {
                message = MessageFormatter.format(str, "index", Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkOnHandlerThread(Handler handler) {
        Looper looper = Looper.myLooper();
        // Loopers are compared by identity, so a thread without a looper never matches and is
        // named "null current looper" in the message.
        if (looper != handler.getLooper()) {
            String name;
            if (looper != null) {
                name = looper.getThread().getName();
            } else {
                name = "null current looper";
            }
            String handlerThreadName = handler.getLooper().getThread().getName();
            int length = String.valueOf(handlerThreadName).length();
            // 35 is the combined length of "Must be called on " (18) and " thread, but got " (17);
            // the extra 1 leaves room for the closing period.
            int capacity = String.valueOf(name).length() + (length + 35);
            StringBuilder builder = new StringBuilder(capacity + 1);
            StringAppender.appendAll(builder, "Must be called on ", handlerThreadName, " thread, but got ", name);
            BuilderFailures.appendAndThrow(builder, ".");
        }
    }

    public static void checkNoNullElements(int i, Object[] objArr) {
        int i2 = 0;
        // Only the first i slots are scanned, and the lowest index holding null is reported; the 9
        // extra capacity covers "at index ". Example: {a, null, null} with i = 3 reports index 1.
        while (i2 < i) {
            if (objArr[i2] == null) {
                int length = String.valueOf(i2).length();
                ConstantSupplier.fail(StringBuilders.appendPrefixAndInt(new StringBuilder(length + 9), "at index ", i2));
                return;
            }
            i2++;
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            ConstantSupplier.fail("null reference");
        }
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            ConstantSupplier.fail(str);
        }
    }

    public static void checkOnMainThread(String str) {
        // A thread without a looper has a null myLooper, so it fails this check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Errors.failState(str);
        }
    }

    public static void checkNotEmpty(String str) {
        // TextUtils.isEmpty treats null and "" alike, so both fail.
        if (TextUtils.isEmpty(str)) {
            Checks.fail("Given String is empty or null");
        }
    }

    public static void checkNotEmptyWithMessage(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            Checks.fail(str2);
        }
    }

    public static void checkNotOnMainThread(String str) {
        // A thread without a looper passes this check.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Errors.failState(str);
        }
    }

    public static void checkFromToIndex(int i, int i2, int i3) {
        String str = "end index (%s) must not be less than start index (%s)";
        String str2;
        // Accepts 0 <= i <= i2 <= i3, i.e. start, end and size. Start is checked first, then end,
        // and only when both lie within [0, i3] is their order reported. Example: i = 3, i2 = 2,
        // i3 = 5 fails with the end-before-start message built from 2 and 3.
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                str2 = badPositionIndex(i, "start index", i3);
            } else if (i2 < 0 || i2 > i3) {
                str2 = badPositionIndex(i2, "end index", i3);
            } else {
                str2 = MessageFormatter.format(str, Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(str2);
        }
    }

    public static String badPositionIndex(int index, String desc, int size) {
        int flags = 4 ^ 2;
        // From checkFromToIndex the index lies outside [0, size]: a negative index wins over a
        // negative size, a non-negative size gives the "greater than size" message, and a negative
        // size goes to Checks.fail, leaving null if that returns.
        if (index < 0) {
            return MessageFormatter.format("%s (%s) must not be negative", desc, Integer.valueOf(index));
        }
        if (size >= 0) {
            return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
        }
        Checks.fail(StringAppender.withPrefix(size, "negative size: "));
        return null;
    }

    public static void checkStateWithMessage(String str, boolean z) {
        if (!z) {
            Errors.failState(str);
        }
    }

    public static void checkStateOrFail(boolean z) {
        if (!z) {
            Unsupported.fail();
        }
    }

    public static Object runWithDiskAccess(DiskTask diskTask) {
        // Starts from a copy of the current policy so its other rules stay, adds permission for
        // disk reads and writes while the task runs, and restores the saved policy in finally even
        // when call throws.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
            return diskTask.call();
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    public static boolean mapsEqual(Object obj, Map<?, ?> thisMap) {
        // Equal when obj is the same map or any Map with an equal entry set; a non-Map, including
        // null, is unequal.
        if (thisMap == obj) {
            return true;
        }
        if (obj instanceof Map) {
            return thisMap.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    public static String arrayToString(Object[] array, int from, int to, Container o) {
        // Here to is a count: array[from] through array[from + to - 1] are printed. Capacity
        // allows three characters per element plus the brackets, and an element identical to o is
        // printed as "(this Collection)" instead of through its own toString.
        StringBuilder r = new StringBuilder((to * 3) + 2);
        r.append("[");
        for (int i = 0; i < to; i++) {
            if (i > 0) {
                r.append(", ");
            }
            Object next = array[i + from];
            if (next == o) {
                r.append("(this Collection)");
            } else {
                r.append(next);
            }
        }
        r.append("]");
        return r.toString();
    }

    public static String escapeBytes(ByteString byteString) {
        // Printable ASCII 32 to 126 is copied as is, quotes and backslash get a leading backslash,
        // bytes 7 to 13 use their C escapes, and every other byte becomes a backslash and three
        // octal digits.
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte byteAt = byteString.byteAt(i);
            if (byteAt == (byte) 34) {
                sb.append("\\\"");
            } else if (byteAt == (byte) 39) {
                sb.append("\\'");
            } else if (byteAt != (byte) 92) {
                switch (byteAt) {
                    case (byte) 7:
                        sb.append("\\a");
                        break;
                    case (byte) 8:
                        sb.append("\\b");
                        break;
                    case (byte) 9:
                        sb.append("\\t");
                        break;
                    case (byte) 10:
                        sb.append("\\n");
                        break;
                    case (byte) 11:
                        sb.append("\\v");
                        break;
                    case (byte) 12:
                        sb.append("\\f");
                        break;
                    case (byte) 13:
                        sb.append("\\r");
                        break;
                    default:
                        if (byteAt < (byte) 32 || byteAt > (byte) 126) {
                            sb.append('\\');
                            // Bytes are signed, so the shifts run on a sign-extended int, but the
                            // masks keep only the low 8 bits. Example: 0xFF (-1) gives digits 3,
                            // 7, 7, i.e. \377, and byte 0 gives \000.
                            sb.append((char) (((byteAt >>> 6) & 3) + 48));
                            sb.append((char) (((byteAt >>> 3) & 7) + 48));
                            sb.append((char) ((byteAt & 7) + 48));
                            break;
                        }
                        sb.append((char) byteAt);
                        break;
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    public static void clearArrayRange(int from, int to, Object[] r) {
        // Nulls r[from] up to but not including r[to]; getClass throws NullPointerException on a
        // null array even when from >= to leaves nothing to clear.
        r.getClass();
        while (from < to) {
            r[from] = null;
            from++;
        }
    }

    /**
     * These defaults give no vertical range and clamp to the child's current top, so vertical
     * position stays put unless a subclass overrides them.
     */
    public int getViewVerticalDragRange(View child) {
        return 0;
    }

    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public void onViewDragStateChanged(int state) {
    }

    public int clampViewPositionVertical(View child, int top) {
        return child.getTop();
    }

    public int getDragRange() {
        return 0;
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        // Stretch distance can only be read from API 31; older versions report 0.
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.distance(edgeEffect);
        }
        return 0.0f;
    }

    public static float pullEdge(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.pullDistance(edgeEffect, deltaDistance, displacement);
        }
        // Before API 31 there is no distance to query, so the full deltaDistance is returned as
        // consumed.
        EdgeEffectApi.pull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public abstract boolean tryCaptureView(View child, int pointerId);

    public Client createClient(Context context, Looper looper,
                                     ClientSettings clientSettings,
                                     Object apiOptions, ConnectionCallbacks connectionCallbacks,
                                     ConnectionFailedListener connectionFailedListener) {
        // Both callbacks are cast to ConnectionListener before forwarding, so objects not
        // implementing it throw ClassCastException here.
        return buildClient(context, looper, clientSettings,
                apiOptions, (ConnectionListener) connectionCallbacks,
                (ConnectionListener) connectionFailedListener);
    }

    public Client buildClient(Context context, Looper looper,
                                    ClientSettings clientSettings,
                                    Object apiOptions, ConnectionListener connectionCallbacks,
                                    ConnectionListener connectionFailedListener) {
        // Throws unless overridden, so a subclass must override this or createClient.
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public static String[] getDirectionNames(Context context) {
        // The pref_translate flag falls back to a boolean resource when unset and picks which
        // direction-name array is loaded.
        if (context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0).getBoolean("pref_translate", context.getResources().getBoolean(R.bool.translate_option_default))) {
            return context.getResources().getStringArray(R.array.c4j_directions);
        }
        return context.getResources().getStringArray(R.array.directions_no_translate);
    }

    public static ColorScheme getColorScheme(Context context) {
        // These getters read a stored name from the app's named preferences file and pass it to
        // the type's valueOf; the default string applies only when the key is absent, not when it
        // holds a name valueOf does not know.
        return ColorScheme.valueOf(context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0).getString("pref_colors", "red"));
    }

    public static CoordinateFormat getCoordinateSystem(Context context) {
        return CoordinateFormat.valueOf(context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0).getString("pref_coordinate_system", "dd"));
    }

    public static AngleUnit getAngleUnit(Context context) {
        return AngleUnit.valueOf(context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0).getString("pref_unit_angle", context.getString(R.string.default_unit_angle)));
    }

    public static AltitudeUnit getAltitudeUnit(Context context) {
        return AltitudeUnit.valueOf(context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0).getString("pref_unit_altitude", context.getString(R.string.default_unit_altitude)));
    }

    public boolean isPairLarge(SizePair pair) {
        // A side that is not FixedSize counts as Integer.MAX_VALUE, so it is treated as large.
        // Both sides must exceed 100, e.g. FixedSize 100 with a non-fixed partner gives false.
        return (pair.first instanceof FixedSize ? ((FixedSize) pair.first).size : Integer.MAX_VALUE) > 100 && (pair.second instanceof FixedSize ? ((FixedSize) pair.second).size : Integer.MAX_VALUE) > 100;
    }

    // Recounts the directory entries at most every 30 calls or every 30 seconds.
    public boolean hasFewFiles() {
        boolean z;
        // The counter, timestamp and cached answer are shared static state and are read and
        // written only under FileCache.LOCK.
        synchronized (FileCache.LOCK) {
            // The post-increment compares the old count, so starting from 0 the directory is
            // listed on the 31st call unless uptime has moved more than 30000 ms past the last
            // check; either path resets both trackers.
            if (FileCache.checkCount++ >= 30 || SystemClock.uptimeMillis() > FileCache.lastCheckMillis + 30000) {
                FileCache.checkCount = 0;
                FileCache.lastCheckMillis = SystemClock.uptimeMillis();
                String[] list = FileCache.DIRECTORY.list();
                // A null listing counts as zero entries, so the cached answer becomes true; it
                // stays true only while fewer than 800 entries exist.
                String[] strArr = list == null ? new String[0] : list;
                FileCache.belowLimit = strArr.length < 800;
            }
            // Between recounts the last cached answer is returned.
            z = FileCache.belowLimit;
        }
        return z;
    }
}
