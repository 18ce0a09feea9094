/*
 * A LinkedHashMap, so insertion order is kept, that can be frozen. Every mutator calls
 * ensureMutable first and throws UnsupportedOperationException once mutable is false. put and
 * putAll reject null keys and values. equals and hashCode compare byte[] values by content, so two
 * maps holding equal arrays are equal. EMPTY is a shared frozen empty map, and copy() returns a
 * mutable copy of any map, frozen or not.
 */
package net.peltetix.compass.support;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableMap extends LinkedHashMap {

    public static final FreezableMap EMPTY;
    /**
     * The no-arg constructor sets this to true. The Map-copying constructor leaves it at the
     * default false, which is why copy() sets it explicitly.
     */
    public boolean mutable;

    static {
        FreezableMap emptyFreezableMap = new FreezableMap();
        EMPTY = emptyFreezableMap;
        // Frozen, so clear, put, putAll and remove on EMPTY all throw.
        emptyFreezableMap.mutable = false;
    }

    public FreezableMap() {
        this.mutable = true;
    }

    /**
     * Byte arrays hash by content: h starts at the array length and each byte is folded in as h*31
     * + b. Example: {1, 2} gives (2*31 + 1)*31 + 2 = 1955.
     */
    public static int hashOf(Object key) {
        if (key instanceof byte[]) {
            byte[] bytes = (byte[]) key;
            int h = bytes.length;
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            int n = bytes.length;
            for (int i = 0; i < n; i++) {
                h = (h * 31) + bytes[i];
            }
            // A result of 0 is mapped to 1, so an array hash is never 0.
            return h != 0 ? h : 1;
        } else if (key instanceof com.google.protobuf.Internal.EnumLite) {
            if (true) throw new UnsupportedOperationException();
            return 0;
        } else {
            return key.hashCode();
        }
    }

    public final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * An empty source yields a fresh mutable map; any other source is copied with its entries in
     * the same order.
     */
    public final FreezableMap copy() {
        FreezableMap result;
        if (isEmpty()) {
            result = new FreezableMap();
        } else {
            result = new FreezableMap(this);
            result.mutable = true;
        }
        return result;
    }

    public final void clear() {
        ensureMutable();
        super.clear();
    }

    /**
     * An empty map returns the shared immutable empty set instead of a live view.
     */
    public final Set entrySet() {
        return this.isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }

        // Sizes already match, so finding each of this map's keys in the other map with an equal
        // value proves equality; byte[] pairs are compared by content with Arrays.equals.
        for (Object entryObj : entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            if (map.containsKey(entry.getKey())) {
                Object leftValue = entry.getValue();
                Object rightValue = map.get(entry.getKey());

                if (leftValue instanceof byte[] && rightValue instanceof byte[]) {
                    if (!Arrays.equals((byte[]) leftValue, (byte[]) rightValue)) {
                        return false;
                    }
                } else if (!leftValue.equals(rightValue)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int total = 0;
        for (Object entryObj : entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            // Sums hashOf(key) XOR hashOf(value) over the entries, so the result does not depend
            // on order and agrees with equals for byte[] values.
            total += hashOf(entry.getKey()) ^ hashOf(entry.getValue());
        }
        return total;
    }

    public final Object put(Object key, Object value) {
        ensureMutable();
        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        // getClass() throws NullPointerException for a null key or value, after the mutability
        // check.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    public final void putAll(Map m) {
        Map source = m;
        ensureMutable();
        // Every entry is checked before super.putAll runs, so a null key or value throws while the
        // map is still unchanged.
        for (Object key : source.keySet()) {
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            key.getClass();
            source.get(key).getClass();
        }
        super.putAll(source);
    }

    public final Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    public FreezableMap(Map map) {
        super(map);
    }
}
