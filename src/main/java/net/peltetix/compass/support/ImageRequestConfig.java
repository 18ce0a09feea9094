/*
 * Holds the settings of one image request as an immutable value whose equality and hash cover all
 * twelve fields. equals checks identity first. It then compares bitmapConfig, diskCache and the
 * three CacheStrategy fields by reference, and the rest through Intrinsics.e or their own equals.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Bitmap;

import okhttp3.Headers;

public final class ImageRequestConfig {
    public final Context context;
    public final Bitmap.Config bitmapConfig;
    public final Size2 memoryCache;
    public final DiskPolicy diskCache;
    public final boolean allowRgb565;
    public final boolean allowHardware;
    public final Headers headers;
    public final Tags resizeOptions;
    public final ImageSize imageSize;
    public final CacheStrategy memoryPolicy;
    public final CacheStrategy diskPolicy;
    public final CacheStrategy networkPolicy;

    public ImageRequestConfig(Context context, Bitmap.Config bitmapConfig, Size2 memoryCache, DiskPolicy diskCache, boolean allowRgb565, boolean allowHardware, Headers headers, Tags resizeOptions, ImageSize imageSize, CacheStrategy memoryPolicy, CacheStrategy diskPolicy, CacheStrategy networkPolicy) {
        this.context = context;
        this.bitmapConfig = bitmapConfig;
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
        this.allowRgb565 = allowRgb565;
        this.allowHardware = allowHardware;
        this.headers = headers;
        this.resizeOptions = resizeOptions;
        this.imageSize = imageSize;
        this.memoryPolicy = memoryPolicy;
        this.diskPolicy = diskPolicy;
        this.networkPolicy = networkPolicy;
    }

    /**
     * resizeOptions and imageSize are compared by calling their own equals, so on this object both
     * must be non-null.
     */
    @Override
    public final boolean equals(Object o) {
        // Identity counts as equal at once, skipping every field comparison.
        if (this != o) {
            if (!(o instanceof ImageRequestConfig local)) return false;
            else if (!Intrinsics.e(this.context, local.context)) return false;
            else if (this.bitmapConfig != local.bitmapConfig) return false;
            else if (!Intrinsics.e(this.memoryCache, local.memoryCache)) return false;
            else if (this.diskCache != local.diskCache) return false;
            else if (this.allowRgb565 != local.allowRgb565) return false;
            else if (this.allowHardware != local.allowHardware) return false;
            else if (!Intrinsics.e(this.headers, local.headers)) return false;
            else if (!this.resizeOptions.equals(local.resizeOptions)) return false;
            else if (!this.imageSize.equals(local.imageSize)) return false;
            else if (this.memoryPolicy != local.memoryPolicy) return false;
            else if (this.diskPolicy != local.diskPolicy) return false;
            else if (this.networkPolicy != local.networkPolicy) return false;
            else {
                return true;
            }
        }
        return true;
    }

    /**
     * Calls hashCode on every field directly, so all must be non-null; it hashes the tags and
     * values members of resizeOptions and imageSize rather than those objects.
     */
    @Override
    public final int hashCode() {
        // 961 is 31 * 31 and 1231 is Boolean.hashCode(true)
        int temp = this.context.hashCode() * 31;
        // Multiplying by 961 rather than 31 leaves an empty slot in the running sum, as if a
        // zero-hash field sat between bitmapConfig and memoryCache.
        temp = (this.bitmapConfig.hashCode() + temp) * 961;
        temp = (this.memoryCache.hashCode() + temp) * 31;
        temp = (this.diskCache.hashCode() + temp) * 31;
        temp = (Boolean.hashCode(this.allowRgb565) + temp) * 31;
        // Adds a fixed true-boolean term after allowHardware and another empty slot before
        // headers; these constants shift every hash alike and change no equal-or-not outcome.
        temp = ((Boolean.hashCode(this.allowHardware) + temp) * 31 + 1231) * 961;
        temp = (this.headers.hashCode() + temp) * 31;
        temp = (this.resizeOptions.tags.hashCode() + temp) * 31;
        temp = (this.imageSize.values.hashCode() + temp) * 31;
        temp = (this.memoryPolicy.hashCode() + temp) * 31;
        temp = (this.diskPolicy.hashCode() + temp) * 31;
        return this.networkPolicy.hashCode() + temp;
    }
}
