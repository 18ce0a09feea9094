/*
 * A LinkedHashMap, so it keeps insertion order, that can be frozen: clear, put, putAll and remove
 * throw UnsupportedOperationException once the mutable flag is false. EMPTY is a shared instance
 * frozen at class load. put and putAll reject null keys and values, and equals and hashCode
 * compare byte[] values by content instead of by identity.
 */
package net.peltetix.compass.support;

import java.util.Arrays;
import java.util.Collections;

public final class FrozenMap2 extends java.util.LinkedHashMap<Object, Object> {

    public static final FrozenMap2 EMPTY;

    static {
        FrozenMap2 emptyMap = new FrozenMap2();
        EMPTY = emptyMap;
        // Frozen straight away, so any put, clear or remove on the shared empty map throws.
        emptyMap.mutable = false;
    }

    public boolean mutable;

    public FrozenMap2() {
        super();
        mutable = true;
    }

    /**
     * Returns a new writable map. A copy is made only when there are entries, because the copy
     * constructor alone leaves the flag false.
     */
    public final FrozenMap2 mutableCopy() {
        if (isEmpty()) {
            return new FrozenMap2();
        }
        FrozenMap2 freeze = new FrozenMap2(this);
        freeze.mutable = true;
        return freeze;
    }

    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Leaves mutable at its default of false, so a map built this way starts frozen unless the
     * caller sets the flag.
     */
    public FrozenMap2(java.util.Map<?, ?> map) {
        super(map);
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "rawtypes"})
    @Override
    public final java.util.Set entrySet() {
        // An empty map returns the shared empty set instead of its own view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final boolean equals(Object o) {
        if (o instanceof java.util.Map) {
            java.util.Map t = (java.util.Map) o;
            if (this == o) {
                return true;
            } else {
                if (this.size() != t.size()) return false;

                for (Object o2 : this.entrySet()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) o2;
                    if (!t.containsKey(entry.getKey())) {
                        return false;
                    }

                    // Values cannot be null through put or putAll, so value.equals is reached only
                    // for non-null values. Byte arrays on both sides are compared element by
                    // element.
                    Object value = entry.getValue(), v = t.get(entry.getKey());
                    if (value instanceof byte[] && v instanceof byte[]) {
                        if (!Arrays.equals((byte[]) value, (byte[]) v))
                            return false;
                    } else if (!value.equals(v)) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final int hashCode() {
        int a = 0;
        for (Object o : this.entrySet()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) o;
            int hashCode;
            int v1, v2;

            // Key
            Object key = entry.getKey();
            if (key instanceof byte[]) {
                byte[] keyBytes = (byte[]) key;
                int length = keyBytes.length;
                hashCode = com.google.protobuf.Internal.hashCode(keyBytes);
                // A byte-array content hash of 0 is changed to 1.
                v1 = hashCode != 0 ? hashCode : 1;
            } else {
                v1 = key.hashCode();
            }

            // Value
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] valueBytes = (byte[]) value;
                int length = valueBytes.length;
                hashCode = com.google.protobuf.Internal.hashCode(valueBytes);
                v2 = hashCode != 0 ? hashCode : 1;
            } else {
                v2 = value.hashCode();
            }

            // Keeps the Map contract of summing key hash XOR value hash over the entries, while
            // hashing byte[] keys and values by content.
            a += v1 ^ v2;
        }
        return a;
    }

    @Override
    public final Object put(Object k, Object v) {
        ensureMutable();
        byte[] defaultBytes = com.google.protobuf.Internal.EMPTY_BYTE_ARRAY;
        // getClass is a null check: a null key or value throws NullPointerException before
        // anything is stored.
        k.getClass();
        v.getClass();
        return super.put(k, v);
    }

    @Override
    public final void putAll(java.util.Map<?, ?> map) {
        ensureMutable();
        // Every key and value is checked before the super call, so one null leaves the map
        // unchanged.
        for (Object k : map.keySet()) {
            byte[] defaultBytes = com.google.protobuf.Internal.EMPTY_BYTE_ARRAY;
            k.getClass();
            map.get(k).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }
}
