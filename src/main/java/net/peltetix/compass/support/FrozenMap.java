/*
 * An insertion-ordered map that can be frozen: clear, put, putAll and remove check the mutable
 * flag first and throw UnsupportedOperationException once it is false. put and putAll reject null
 * keys and values. equals compares byte-array values by content, and hashCode hashes byte-array
 * keys and values by content instead of identity. EMPTY is a shared frozen instance.
 */
package net.peltetix.compass.support;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FrozenMap extends LinkedHashMap {
    public static final FrozenMap EMPTY;
    /**
     * Starts true for the no-argument constructor; the copy constructor leaves it at its default
     * false, and once false each overridden mutator throws.
     */
    public boolean mutable;

    public FrozenMap() {
        this.mutable = true;
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map reports the shared empty set instead of its own entry view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        // Sizes are compared first, so once every entry of this map is found in the other, the two
        // key sets are known to match.
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj2 = map.get(entry.getKey());
            // byte arrays are compared by content
            if ((value instanceof byte[]) && (obj2 instanceof byte[])) {
                if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                    return false;
                }
            } else if (!value.equals(obj2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iBytesDefaultValue;
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            Object key = entry.getKey();
            // byte arrays hash by content, an empty hash becomes 1
            if (key instanceof byte[]) {
                byte[] bArr = (byte[]) key;
                int length = bArr.length;
                Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                int iBytesDefaultValue2 = length;
                // For bytes {1, 2} the hash starts at the length 2, then 2*31+1 = 63, then 63*31+2
                // = 1955.
                for (int i2 = 0; i2 < length; i2++) {
                    iBytesDefaultValue2 = (iBytesDefaultValue2 * 31) + bArr[i2];
                }
                iBytesDefaultValue = iBytesDefaultValue2 == 0 ? 1 : iBytesDefaultValue2;
            } else {
                iBytesDefaultValue = key.hashCode();
            }
            Object value = entry.getValue();
            int iBytesDefaultValue3;
            if (value instanceof byte[]) {
                byte[] valueBytes = (byte[]) value;
                int valueLength = valueBytes.length;
                Charset valueCharset = java.nio.charset.StandardCharsets.UTF_8;
                int valueHash = valueLength;
                for (int i3 = 0; i3 < valueLength; i3++) {
                    valueHash = (valueHash * 31) + valueBytes[i3];
                }
                iBytesDefaultValue3 = valueHash == 0 ? 1 : valueHash;
            } else {
                iBytesDefaultValue3 = value.hashCode();
            }
            // Each entry contributes key hash XOR value hash and the entries are summed, so the
            // result does not depend on iteration order.
            i += iBytesDefaultValue ^ iBytesDefaultValue3;
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        // getClass() on each argument throws NullPointerException for a null key or value before
        // anything is stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value of the source is checked for null before super.putAll runs, so a
        // null anywhere leaves this map unchanged.
        for (Object obj : map.keySet()) {
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    static {
        // EMPTY is frozen immediately after it is built, so each mutator on it goes to
        // an UnsupportedOperationException.
        FrozenMap frozenMap = new FrozenMap();
        EMPTY = frozenMap;
        frozenMap.mutable = false;
    }

    public FrozenMap(Map map) {
        super(map);
    }
}
