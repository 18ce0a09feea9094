/*
 * CloseableHolder subclass adding one public, raw-typed, insertion-ordered LinkedHashMap.
 */
package net.peltetix.compass.support;

import java.util.LinkedHashMap;

public final class CacheMap extends CloseableHolder {
    public final LinkedHashMap entries = new LinkedHashMap();
}
