/*
 * Static WeakHashMap shared process-wide, whose entries disappear once their keys are no longer
 * strongly reachable.
 */
package net.peltetix.compass.support;

import java.util.WeakHashMap;

public final class WeakCache {

    public static final WeakCache INSTANCE = new WeakCache();

    public static final WeakHashMap cache = new WeakHashMap();
}
