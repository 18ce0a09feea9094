/*
 * Value key pairing a Uri with a cacheable flag. Equality requires exactly the CacheKey class and
 * equal fields on both sides, and hashCode mixes the same two fields, so equal keys hash alike.
 */
package net.peltetix.compass.support;

import android.net.Uri;

public final class CacheKey {
    public final boolean cacheable;
    public final Uri uri;

    public CacheKey(Uri uri, boolean z) {
        this.uri = uri;
        this.cacheable = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            Class<?> cls = null;
            if (obj != null) {
                cls = obj.getClass();
            }
            if (CacheKey.class.equals(cls)) {
                obj.getClass();
                CacheKey cacheKey = (CacheKey) obj;
                if (this.uri.equals(cacheKey.uri) && this.cacheable == cacheKey.cacheable) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uri hash times 31 plus Boolean.hashCode (1231 for true, 1237 for false). The same Uri
        // with different flags therefore hashes differently.
        return Boolean.hashCode(this.cacheable) + (this.uri.hashCode() * 31);
    }
}
