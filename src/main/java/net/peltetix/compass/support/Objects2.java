/*
 * Unrelated static helpers whose only shared state is the cached trace reflection fields. The
 * trace helpers call android.os.Trace directly on API 29 and later; below that they reach hidden
 * Trace members by reflection and cache them in static fields on first use. traceCounter reads the
 * tag that isTraceEnabled loads, so on older releases it depends on that method having run first.
 * The index checks build their messages through badPositionIndex or inline formats. The future
 * helpers connect Guava ListenableFuture with the androidx CallbackToFutureAdapter.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers: text fitting, a Base64 image background, trace counters, index precondition
 * checks and future utilities.
 */
public abstract class Objects2 {
    /**
     * Loaded from Trace.TRACE_TAG_APP by isTraceEnabled on releases before 29, and 0 until then.
     */
    public static long traceTag;
    /**
     * Filled in lazily without locking; concurrent first calls at most repeat the same lookup.
     */
    public static Method isTagEnabledMethod;
    public static Method traceCounterMethod;

    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return Trace.isEnabled();
        }
        try {
            // The field and the method are looked up together, so traceTag is loaded whenever the
            // method is cached.
            if (Objects2.isTagEnabledMethod == null) {
                long tag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Objects2.traceTag = tag;
                Objects2.isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return ((Boolean) Objects2.isTagEnabledMethod.invoke(null, Long.valueOf(Objects2.traceTag))).booleanValue();
        } catch (Exception e) {
            // Lookup failures, such as a missing hidden member, simply report tracing as off; only
            // an exception thrown inside the invoked method is unwrapped.
            if (!(e instanceof InvocationTargetException)) {
                return false;
            }
            Throwable cause = e.getCause();
            // A RuntimeException thrown by Trace itself is rethrown as is; other causes are logged
            // and treated as off.
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            Log.v("Trace", "Unable to call the trace method", cause);
            return false;
        }
    }

    public static void traceCounter(int value, String name) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Names are cut to 127 characters on both paths before they are passed to Trace.
            String truncateTraceName = truncateTraceName(name);
            Trace.setCounter(truncateTraceName, value);
            return;
        }
        String truncateTraceName2 = truncateTraceName(name);
        try {
            if (Objects2.traceCounterMethod == null) {
                Objects2.traceCounterMethod = Trace.class.getMethod("traceCounter", Long.TYPE, String.class, Integer.TYPE);
            }
            // Passes traceTag as isTraceEnabled loaded it; if that has not run yet on this
            // release, the tag passed is 0.
            Objects2.traceCounterMethod.invoke(null, Long.valueOf(Objects2.traceTag), truncateTraceName2, Integer.valueOf(value));
        } catch (Exception e) {
            if (!(e instanceof InvocationTargetException)) {
                return;
            }
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            Log.v("Trace", "Unable to call the trace method", cause);
        }
    }

    public static String truncateTraceName(String str) {
        // A 200-character name keeps its first 127 characters; names of 127 or fewer come back
        // unchanged.
        return str.length() <= 127 ? str : str.substring(0, 127);
    }

    /**
     * Valid element indexes run from 0 to size - 1, so index 5 with size 5 fails with "index (5)
     * must be less than size (5)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            // A negative size is reported only when the index is non-negative; a negative index
            // gets the "must not be negative" message instead.
            if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            }
            message = String.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
        } else {
            message = String.format("%s (%s) must not be negative", "index", Integer.valueOf(index));
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Position check: index may equal size, so index 5 with size 5 passes and 6 fails. A
     * non-negative index with a negative size ends in IllegalArgumentException from
     * badPositionIndex.
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return;
        }
        throw new IndexOutOfBoundsException(badPositionIndex(index, "index", size));
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        // Valid only when 0 <= start <= end <= size. A bad start is reported first, then a bad
        // end, then the order; start 3, end 2, size 5 gives "end index (2) must not be less than
        // start index (3)".
        if (start < 0 || end < start || end > size) {
            if (start >= 0 && start <= size) {
                if (end < 0 || end > size) {
                    message = badPositionIndex(end, "end index", size);
                } else {
                    message = String.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                }
            } else {
                message = badPositionIndex(start, "start index", size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Called only for a position already known to lie outside 0..size, so a non-negative index
     * here means it exceeds size.
     */
    public static String badPositionIndex(int index, String desc, int size) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, Integer.valueOf(index));
        } else if (size >= 0) {
            return String.format("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
        } else {
            throw new IllegalArgumentException("negative size: " + size);
        }
    }

    public static void setBase64Background(Context context, FrameLayout view, String imageData) {
        byte[] decode;

        // Clicks and focus are turned off even when no image ends up being set.
        view.setClickable(false);
        view.setFocusable(false);
        if (!TextUtils.isEmpty(imageData)) {
            // The application context is preferred, with the given context as fallback when it is
            // null.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) applicationContext = context;
            Resources resources = applicationContext.getResources();
            if (resources != null) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                if (metrics != null) {
                    try {
                        // Flag 0 is Base64.DEFAULT. Malformed input returns early and leaves the
                        // current background in place, as do empty data, missing resources and
                        // missing metrics.
                        decode = Base64.decode(imageData, 0);
                    } catch (IllegalArgumentException e) {
                        return;
                    }

                    // decodeByteArray returns null for bytes that are not a decodable image, and
                    // the drawable is built and set from that result all the same.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    BitmapDrawable bgDrawable = new BitmapDrawable(resources, bitmap);
                    // Setting the display density scales the bitmap to the screen, and REPEAT on
                    // both axes tiles it across the view instead of stretching it.
                    bgDrawable.setTargetDensity(metrics.densityDpi);
                    Shader.TileMode mode = Shader.TileMode.REPEAT;
                    bgDrawable.setTileModeXY(mode, mode);

                    view.setBackground(bgDrawable);
                }
            }
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and a null first argument equals only null.
     */
    public static boolean objectsEqual(Object obj, Object other) {
        if (obj == other) {
            return true;
        }
        return obj != null && obj.equals(other);
    }

    /**
     * Searches for the text size at which the lines fit targetWidth by targetHeight. The search
     * starts at targetHeight, grows by the remaining error while both errors keep shrinking, and
     * halves back toward the last fitting size when too big. Null paint or bounds fail at once
     * through getClass.
     */
    public static int fitTextSize(int targetWidth, int targetHeight, Paint paint, Rect bounds, String... lines) {
        paint.getClass();
        bounds.getClass();
        paint.setTextSize(targetHeight);
        StringBuilder builder = new StringBuilder();
        String longestLine = "";
        int maxWidth = 0;
        for (String line : lines) {
            builder.append(line);
            // The widest line at the starting size sets the width test for the whole search; it is
            // not chosen again as the size changes.
            paint.getTextBounds(line, 0, line.length(), bounds);
            if (bounds.width() > maxWidth) {
                maxWidth = bounds.width();
                longestLine = line;
            }
        }
        // Height is measured on all lines joined into one string, which gives the combined
        // vertical extent of their glyphs on a single line, not a stacked height.
        String allLines = builder.toString();
        int currentTextSize = targetHeight;
        int lowerBound = 0;
        int bestWidthError = Integer.MAX_VALUE;
        int bestHeightError = Integer.MAX_VALUE;
        while (true) {
            paint.setTextSize(currentTextSize);
            paint.getTextBounds(allLines, 0, allLines.length(), bounds);
            int measuredHeight = bounds.height();
            paint.getTextBounds(longestLine, 0, longestLine.length(), bounds);
            int measuredWidth = bounds.width();
            if (measuredHeight == targetHeight && measuredWidth == targetWidth) break;

            int heightError = targetHeight - measuredHeight;
            // Too tall or too wide: move halfway back toward lowerBound, the last size known to
            // fit; from the start, with lowerBound 0, size 40 becomes 20.
            if (heightError < 0) {
                currentTextSize = (currentTextSize + lowerBound) / 2;
            } else {
                int widthError = targetWidth - measuredWidth;
                if (widthError < 0) {
                    currentTextSize = (currentTextSize + lowerBound) / 2;
                } else if (heightError < bestHeightError && widthError < bestWidthError) {
                    int increment = Math.min(heightError, widthError);
                    bestHeightError = heightError;
                    bestWidthError = widthError;
                    lowerBound = currentTextSize;
                    currentTextSize = currentTextSize + increment;
                } else {
                    // Fits but is no closer than the best so far: fall back to the floor, which
                    // ends the loop just below.
                    currentTextSize = lowerBound;
                }
            }
            // Ends when the size comes back to or below the floor. From the example, if 50 is too
            // wide the size becomes 45, and if 46 is then too wide it becomes (46 + 45) / 2 = 45
            // and stops there.
            if (currentTextSize <= lowerBound) {
                currentTextSize = lowerBound;
                break;
            }
        }
        // Leaves the paint at the returned size and bounds holding the joined-lines measurement
        // for the caller.
        paint.setTextSize(currentTextSize);
        paint.getTextBounds(allLines, 0, allLines.length(), bounds);
        return currentTextSize;
    }

    /**
     * For futures that are already complete: get then returns at once, and a pending future is
     * rejected instead of waited on.
     */
    public static Object getDone(Future futureHolder) {
        boolean isDone = futureHolder.isDone();
        if (!isDone) {
            throw new IllegalStateException("Future was expected to be done, " + futureHolder);
        }
        return getUninterruptibly(futureHolder);
    }

    /**
     * Calls get again after each interrupt and restores the thread's interrupt flag once a result
     * or failure arrives, so the interrupt is held back rather than lost.
     */
    public static Object getUninterruptibly(Future future) {
        try {
            boolean interrupted = false;
            while (true) {
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                    continue;
                } catch (Throwable e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
        } catch (Throwable thrown) {
            // Failures such as ExecutionException or CancellationException leave unchanged,
            // neither wrapped nor declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Null arguments fail at once. The future's outcome is passed to the completer on executor.
     * With propagateCancellation, cancelling the completer's future also cancels this future.
     */
    public static void addCallback(boolean propagateCancellation, ListenableFuture futureHolder, CallbackToFutureAdapter.Completer futureCompleter, Executor executor) {
        futureHolder.getClass();
        futureCompleter.getClass();
        executor.getClass();
        // A CancellationException cancels the completer rather than failing it, so cancellation
        // stays visible to its consumers.
        Futures.addCallback(futureHolder, new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                futureCompleter.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof CancellationException) {
                    futureCompleter.setCancelled();
                } else {
                    futureCompleter.setException(t);
                }
            }
        }, executor);
        if (propagateCancellation) {
            // The listener runs on the thread that cancels the completer's future.
            futureCompleter.addCancellationListener(new CancelOrRethrowTask(futureHolder, (byte) 0), MoreExecutors.directExecutor());
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * The completer is fully wired before attachCompleter runs, so the resolver may complete it
     * during the call. The tag defaults to the resolver's class. An Exception fails the future,
     * while an Error propagates.
     */
    public static ListenableFuture startAsync(CallbackToFutureAdapter.Resolver resolver) {
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
