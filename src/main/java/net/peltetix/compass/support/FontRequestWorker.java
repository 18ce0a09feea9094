package net.peltetix.compass.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Worker class for fetching fonts.
 */
public abstract class FontRequestWorker {

    /**
     * Holds created typefaces keyed by buildFontKey strings.
     */
    public static final TypefaceCache typefaceCache = new TypefaceCache(16);

    // Thread pool with 0 core threads, 1 thread at most, a 10s keepalive time and
    // a blocking queue.
    public static final ThreadPoolExecutor executor;

    public static final Object lock;

    public static final RequestMap pendingRequests;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory((byte) 0);
        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                /* corePoolSize = */ 0, /* maximumPoolSize = */1,
                /* keepAliveTime = */10000L, /* units = */TimeUnit.MILLISECONDS,
                /* workQueue = */workQueue, threadFactory);
        // With zero core threads and an unbounded queue, tasks run one at a time on a single
        // thread. That thread exits after 10 seconds idle.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        lock = new Object();
        pendingRequests = new RequestMap(0);
    }

    /**
     * Constructs a cache key from the request identifiers and the style.
     */
    public static String buildFontKey(int style, List requests) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < requests.size(); i++) {
            final FontQuery request =
                    (FontQuery) requests.get(i);
            builder.append(request.identifier);
            builder.append("-");
            builder.append(style);
            // The separator goes only between entries, never after the last one.
            if (i < requests.size() - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Result codes: -1 means the provider package was not found, -2 a provider error, 1 an empty
     * first family, and -3 a load failure or no typeface. Any other non-zero font status passes
     * through unchanged. Only successes are cached.
     */
    public static TypefaceResult getFontSync(String cacheKey, Context context, List requests,
            int style) {
        Trace.beginSection(TraceHelper.sectionName("getFontSync"));
        TypefaceResult result;
        try {
            // Synchronously check cache and use the result if it exists in cache.
            Typeface typeface = (Typeface) typefaceCache.get(cacheKey);
            if (typeface != null) {
                result = new TypefaceResult(typeface);
            } else {
                // We don't have a match in the cache. Try to get a family result from the provider.
                FontFetchResult providerResult;
                try {
                    providerResult = FontProviderHelper.fetchFonts(
                            context, requests);
                } catch (PackageManager.NameNotFoundException e) {
                    // This early return still passes through the outer finally, so the trace
                    // section is closed.
                    return new TypefaceResult(-1);
                }

                int resultCode;
                List fontFamilies = providerResult.fonts;
                if (providerResult.hasError) {
                    resultCode = -2;
                } else {
                    // Only the first family's statuses are checked. fontFamilies must not be
                    // empty, or get(0) throws.
                    FontEntry[] fonts = (FontEntry[]) fontFamilies.get(0);
                    if (fonts == null || fonts.length == 0) {
                        resultCode = 1;
                    } else {
                        resultCode = 0;
                        for (FontEntry font : fonts) {
                            if (font.resultCode == 0) {
                                continue;
                            }
                            // A negative status code becomes a load error; other
                            // non-zero status codes are returned as they are.
                            resultCode = font.resultCode < 0 ? -3 : font.resultCode;
                            break;
                        }
                    }
                }

                if (resultCode != 0) {
                    result = new TypefaceResult(resultCode);
                } else {
                    Typeface created;
                    // Fallback chains are used only from API 29. Below that, only the first family
                    // is used even when more were returned.
                    if (fontFamilies.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                        Trace.beginSection(TraceHelper.sectionName("TypefaceCompat.createFromFontInfoWithFallback"));
                        try {
                            created = TypefaceCreator.IMPL.createFromFontInfoWithFallback(
                                    context, fontFamilies, style);
                        } finally {
                            Trace.endSection();
                        }
                    } else {
                        // Only a single family provided, create the typeface directly.
                        FontEntry[] fonts = (FontEntry[]) fontFamilies.get(0);
                        Trace.beginSection(TraceHelper.sectionName("TypefaceCompat.createFromFontInfo"));
                        try {
                            created = TypefaceCreator.IMPL.createFromFontInfo(context, fonts, style);
                        } finally {
                            Trace.endSection();
                        }
                    }
                    // If we got a Typeface back, cache and return it.
                    if (created != null) {
                        // Failures are not cached, so the next call asks the provider again.
                        typefaceCache.put(cacheKey, created);
                        result = new TypefaceResult(created);
                    } else {
                        result = new TypefaceResult(-3);
                    }
                }
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

}
