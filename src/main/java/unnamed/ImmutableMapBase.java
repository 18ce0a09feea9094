/*
 * Base for immutable maps that picks its behaviour from a kind byte fixed in the constructor: 0
 * treats this as a SmallArrayMap, 1 as a LargeArrayMap, and any other value as a
 * RegularImmutableMap, casting this accordingly in each branch. Entry, key and value views are
 * built lazily over the subclass's table and size, then kept in three transient fields so later
 * calls reuse them and deserialized copies rebuild them. Lookups go through the abstract get.
 * clear, put, putAll and remove(key) throw UnsupportedOperationException, and the remaining update
 * methods hand off to the j$ default implementations. fromHashMap copies a HashMap into a
 * RegularImmutableMap through a builder.
 */
package unnamed;

import j$.util.Map$_CC;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public abstract class ImmutableMapBase<K, V> implements Map<K, V>, Serializable, j$.util.Map {
    /**
     * Holds whichever entry-set view the current kind created; each branch casts it back to its
     * own view class.
     */
    public transient AbstractCollection<Map.Entry<K, V>> entrySetCache;
    /**
     * Lazily built key-set view, filled by keySet.
     */
    public transient AbstractCollection<K> keySetCache;
    /**
     * Must match the subclass's actual class, because every switch below casts this to the class
     * tied to the value; a mismatch fails with ClassCastException.
     */
    public final byte kind;
    /**
     * Lazily built values view; values and containsValue fill and read the same field, so they
     * share one instance.
     */
    public transient AbstractCollection<V> valuesCache;

    /**
     * Sizes the builder from the entry count, then puts every entry and builds. A HashMap holds no
     * duplicate keys, so each put adds a new key.
     */
    public static <K, V> RegularImmutableMap<K, V> fromHashMap(HashMap<K, V> hashMap) {
        Set<Map.Entry<K, V>> entrySet = hashMap.entrySet();
        ComplexColor complexColor = new ComplexColor((byte) 13, entrySet != null ? entrySet.size() : 4);
        if (entrySet != null) {
            // grow the builder's key/value array so it can hold every entry
            int entryCount = entrySet.size();
            Object[] entries = (Object[]) complexColor.entries;
            int length = entries.length;
            // Each entry takes two slots in the builder's array: 10 entries need 20, so a 16-slot
            // array is grown to CapacityUtil.expandedCapacity(16, 20), while a 24-slot array is
            // left as is.
            int required = entryCount << 1;
            if (required > length) {
                complexColor.entries = Arrays.copyOf(entries, CapacityUtil.expandedCapacity(length, required));
            }
        }
        for (Map.Entry<K, V> entry : entrySet) {
            complexColor.put(entry.getKey(), entry.getValue());
        }
        return complexColor.build();
    }

    /**
     * Entry set for the regular kind, built once over the table and size of RegularImmutableMap
     * and cached. Callers must only use it when kind is neither 0 nor 1, or the cast fails.
     */
    public final ImmutableSet<Map.Entry<K, V>> regularEntrySet() {
        RegularEntrySet<K, V> regularEntrySet = (RegularEntrySet) this.entrySetCache;
        if (regularEntrySet != null) {
            return regularEntrySet;
        }
        RegularEntrySet<K, V> regularEntrySet2 = new RegularEntrySet<>((RegularImmutableMap) this, ((RegularImmutableMap) this).table, ((RegularImmutableMap) this).size);
        this.entrySetCache = regularEntrySet2;
        return regularEntrySet2;
    }

    @Override // java.util.Map
    public final void clear() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // j$.util.Map
    public final V compute(K k, BiFunction<? super K, ? super V, ? extends V> biFunction) {
        return (V) Map$_CC.$default$compute(this, k, biFunction);
    }

    @Override // j$.util.Map
    public final V computeIfAbsent(K k, Function<? super K, ? extends V> function) {
        return (V) Map$_CC.$default$computeIfAbsent(this, k, function);
    }

    @Override // j$.util.Map
    public final V computeIfPresent(K k, BiFunction<? super K, ? super V, ? extends V> biFunction) {
        return (V) Map$_CC.$default$computeIfPresent(this, k, biFunction);
    }

    @Override // java.util.Map
    public final boolean containsKey(Object key) {
        switch (this.kind) {
            case 0:
                return get(key) != null;
            case 1:
                return get(key) != null;
            default:
                return get(key) != null;
        }
    }

    @Override // java.util.Map
    public final boolean containsValue(Object value) {
        switch (this.kind) {
            case 0:
                SmallArrayMap smallArrayMap = (SmallArrayMap) this;
                SmallValues smallValues = (SmallValues) this.valuesCache;
                if (smallValues != null) {
                    return smallValues.contains(value);
                }
                SmallValues smallValues2 = new SmallValues(1, smallArrayMap.size, smallArrayMap.table);
                this.valuesCache = smallValues2;
                return smallValues2.contains(value);
            case 1:
                LargeArrayMap largeArrayMap = (LargeArrayMap) this;
                LargeValues largeValues = (LargeValues) this.valuesCache;
                if (largeValues != null) {
                    return largeValues.contains(value);
                }
                LargeValues largeValues2 = new LargeValues(1, largeArrayMap.size, largeArrayMap.table);
                this.valuesCache = largeValues2;
                return largeValues2.contains(value);
            default:
                RegularImmutableMap regularImmutableMap = (RegularImmutableMap) this;
                RegularValues regularValues = (RegularValues) this.valuesCache;
                if (regularValues != null) {
                    return regularValues.contains(value);
                }
                RegularValues regularValues2 = new RegularValues(1, regularImmutableMap.size, regularImmutableMap.table);
                this.valuesCache = regularValues2;
                return regularValues2.contains(value);
        }
    }

    @Override // java.util.Map
    public final Set entrySet() {
        SmallEntrySet smallEntrySet;
        LargeEntrySet largeEntrySet;
        switch (this.kind) {
            case 0:
                SmallEntrySet smallEntrySet2 = (SmallEntrySet) this.entrySetCache;
                if (smallEntrySet2 != null) {
                    return smallEntrySet2;
                }
                SmallArrayMap smallArrayMap = (SmallArrayMap) this;
                smallEntrySet = new SmallEntrySet(smallArrayMap, smallArrayMap.table, smallArrayMap.size);
                this.entrySetCache = smallEntrySet;
                return smallEntrySet;
            case 1:
                LargeEntrySet largeEntrySet2 = (LargeEntrySet) this.entrySetCache;
                if (largeEntrySet2 != null) {
                    return largeEntrySet2;
                }
                LargeArrayMap largeArrayMap = (LargeArrayMap) this;
                largeEntrySet = new LargeEntrySet(largeArrayMap, largeArrayMap.table, largeArrayMap.size);
                this.entrySetCache = largeEntrySet;
                return largeEntrySet;
            default:
                return regularEntrySet();
        }
    }

    @Override // java.util.Map
    public final boolean equals(Object object) {
        switch (this.kind) {
            case 0:
                if (this == object) {
                    return true;
                }
                if (object instanceof Map) {
                    return ((ImmutableEntrySet) entrySet()).equals(((Map) object).entrySet());
                }
                return false;
            case 1:
                if (this == object) {
                    return true;
                }
                if (object instanceof Map) {
                    return entrySet().equals(((Map) object).entrySet());
                }
                return false;
            default:
                return AdsLog.mapEquals(object, this);
        }
    }

    @Override // j$.util.Map
    public final void forEach(BiConsumer<? super K, ? super V> biConsumer) {
        Map$_CC.$default$forEach(this, biConsumer);
    }

    @Override // java.util.Map
    public abstract V get(Object key);

    @Override // j$.util.Map
    public final V getOrDefault(Object obj, V v) {
        switch (this.kind) {
            case 0:
                V v2 = get(obj);
                if (v2 == null) {
                    return v;
                }
                return v2;
            case 1:
                V v3 = get(obj);
                if (v3 == null) {
                    return v;
                }
                return v3;
            default:
                V v4 = get(obj);
                if (v4 == null) {
                    return v;
                }
                return v4;
        }
    }

    @Override // java.util.Map
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                SmallEntrySet smallEntrySet = (SmallEntrySet) this.entrySetCache;
                if (smallEntrySet == null) {
                    SmallArrayMap smallArrayMap = (SmallArrayMap) this;
                    smallEntrySet = new SmallEntrySet(smallArrayMap, smallArrayMap.table, smallArrayMap.size);
                    this.entrySetCache = smallEntrySet;
                }
                int i = 0;
                for (Object entry : smallEntrySet) {
                    i += entry != null ? entry.hashCode() : 0;
                }
                return i;
            case 1:
                LargeEntrySet largeEntrySet = (LargeEntrySet) this.entrySetCache;
                if (largeEntrySet == null) {
                    LargeArrayMap largeArrayMap = (LargeArrayMap) this;
                    largeEntrySet = new LargeEntrySet(largeArrayMap, largeArrayMap.table, largeArrayMap.size);
                    this.entrySetCache = largeEntrySet;
                }
                int hash = 0;
                for (Object entry : largeEntrySet) {
                    hash += entry != null ? entry.hashCode() : 0;
                }
                return hash;
            default:
                return ThemeUtils.hashOf(regularEntrySet());
        }
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return ((SmallArrayMap) this).size() == 0;
            case 1:
                return ((LargeArrayMap) this).size() == 0;
            default:
                return ((RegularImmutableMap) this).size() == 0;
        }
    }

    @Override // java.util.Map
    public final Set keySet() {
        switch (this.kind) {
            case 0:
                SmallKeySet smallKeySet = (SmallKeySet) this.keySetCache;
                if (smallKeySet != null) {
                    return smallKeySet;
                }
                SmallArrayMap smallArrayMap = (SmallArrayMap) this;
                SmallValues smallValues = new SmallValues(0, smallArrayMap.size, smallArrayMap.table);
                SmallKeySet smallKeySet2 = new SmallKeySet(smallArrayMap, smallValues);
                this.keySetCache = smallKeySet2;
                return smallKeySet2;
            case 1:
                LargeKeySet largeKeySet = (LargeKeySet) this.keySetCache;
                if (largeKeySet != null) {
                    return largeKeySet;
                }
                LargeArrayMap largeArrayMap = (LargeArrayMap) this;
                LargeValues largeValues = new LargeValues(0, largeArrayMap.size, largeArrayMap.table);
                LargeKeySet largeKeySet2 = new LargeKeySet(largeArrayMap, largeValues);
                this.keySetCache = largeKeySet2;
                return largeKeySet2;
            default:
                RegularKeySet regularKeySet = (RegularKeySet) this.keySetCache;
                if (regularKeySet != null) {
                    return regularKeySet;
                }
                RegularImmutableMap regularImmutableMap = (RegularImmutableMap) this;
                RegularValues regularValues = new RegularValues(0, regularImmutableMap.size, regularImmutableMap.table);
                RegularKeySet regularKeySet2 = new RegularKeySet(regularImmutableMap, regularValues);
                this.keySetCache = regularKeySet2;
                return regularKeySet2;
        }
    }

    @Override // j$.util.Map
    public final V merge(K k, V v, BiFunction<? super V, ? super V, ? extends V> biFunction) {
        return (V) Map$_CC.$default$merge(this, k, v, biFunction);
    }

    @Override // java.util.Map
    public final V put(K k, V v) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.Map
    public final void putAll(Map<? extends K, ? extends V> map) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // j$.util.Map
    public final V putIfAbsent(K k, V v) {
        return (V) Map$_CC.$default$putIfAbsent(this, k, v);
    }

    @Override // java.util.Map
    public final V remove(Object key) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // j$.util.Map
    public final boolean remove(Object key, Object value) {
        return Map$_CC.$default$remove(this, key, value);
    }

    @Override // j$.util.Map
    public final V replace(K k, V v) {
        return (V) Map$_CC.$default$replace(this, k, v);
    }

    @Override // j$.util.Map
    public final boolean replace(K k, V v, V v2) {
        return Map$_CC.$default$replace(this, k, v, v2);
    }

    @Override // j$.util.Map
    public final void replaceAll(BiFunction<? super K, ? super V, ? extends V> biFunction) {
        Map$_CC.$default$replaceAll(this, biFunction);
    }

    @Override // java.util.Map
    public final String toString() {
        int i = 1;
        switch (this.kind) {
            case 0:
                SmallArrayMap smallArrayMap = (SmallArrayMap) this;
                int smallSize = smallArrayMap.size;
                // A negative size is rejected here before any capacity is computed.
                Checks.checkNonNegative(smallSize, "size");
                StringBuilder sb = new StringBuilder((int) Math.min((long) smallSize << 3, 1073741824L));
                sb.append('{');
                EntryIterator entryIterator = (EntryIterator) ((SmallEntrySet) entrySet()).iterator();
                while (true) {
                    UnmodifiableIterator unmodifiableIterator = (UnmodifiableIterator) entryIterator;
                    if (!unmodifiableIterator.hasNext()) {
                        sb.append('}');
                        return sb.toString();
                    }
                    Map.Entry entry = (Map.Entry) unmodifiableIterator.next();
                    if (i == 0) {
                        sb.append(", ");
                    }
                    sb.append(entry.getKey());
                    sb.append('=');
                    sb.append(entry.getValue());
                    i = 0;
                }
            case 1:
                LargeArrayMap largeArrayMap = (LargeArrayMap) this;
                int largeSize = largeArrayMap.size;
                String result;
                // The large kind checks the size inline and passes a negative one to
                // ArgumentChecks.fail with its message.
                if (largeSize >= 0) {
                    StringBuilder sb2 = new StringBuilder((int) Math.min((long) largeSize << 3, 1073741824L));
                    sb2.append('{');
                    Iterator it = ((LargeEntrySet) entrySet()).iterator();
                    while (it.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it.next();
                        if (i == 0) {
                            sb2.append(", ");
                        }
                        sb2.append(entry2.getKey());
                        sb2.append('=');
                        sb2.append(entry2.getValue());
                        i = 0;
                    }
                    sb2.append('}');
                    result = sb2.toString();
                } else {
                    ArgumentChecks.fail(StringAppender.concat(largeSize, "size cannot be negative but was: "));
                    result = null;
                }
                return result;
            default:
                RegularImmutableMap regularImmutableMap = (RegularImmutableMap) this;
                int regularSize = regularImmutableMap.size;
                // The regular kind checks the size through SizeChecks instead.
                SizeChecks.checkNonNegative(regularSize, "size");
                StringBuilder sb3 = new StringBuilder((int) Math.min((long) regularSize << 3, 1073741824L));
                sb3.append('{');
                Iterator it2 = ((RegularEntrySet) regularEntrySet()).iterator();
                while (it2.hasNext()) {
                    Map.Entry entry3 = (Map.Entry) it2.next();
                    if (i == 0) {
                        sb3.append(", ");
                    }
                    sb3.append(entry3.getKey());
                    sb3.append('=');
                    sb3.append(entry3.getValue());
                    i = 0;
                }
                sb3.append('}');
                return sb3.toString();
        }
    }

    @Override // java.util.Map
    public final Collection values() {
        switch (this.kind) {
            case 0:
                SmallValues smallValues = (SmallValues) this.valuesCache;
                if (smallValues != null) {
                    return smallValues;
                }
                SmallArrayMap smallArrayMap = (SmallArrayMap) this;
                SmallValues smallValues2 = new SmallValues(1, smallArrayMap.size, smallArrayMap.table);
                this.valuesCache = smallValues2;
                return smallValues2;
            case 1:
                LargeValues largeValues = (LargeValues) this.valuesCache;
                if (largeValues != null) {
                    return largeValues;
                }
                LargeArrayMap largeArrayMap = (LargeArrayMap) this;
                LargeValues largeValues2 = new LargeValues(1, largeArrayMap.size, largeArrayMap.table);
                this.valuesCache = largeValues2;
                return largeValues2;
            default:
                RegularValues regularValues = (RegularValues) this.valuesCache;
                if (regularValues != null) {
                    return regularValues;
                }
                RegularImmutableMap regularImmutableMap = (RegularImmutableMap) this;
                RegularValues regularValues2 = new RegularValues(1, regularImmutableMap.size, regularImmutableMap.table);
                this.valuesCache = regularValues2;
                return regularValues2;
        }
    }

    /**
     * Subclasses pass the kind that selects their branch in every switch above.
     */
    public ImmutableMapBase(byte b) {
        this.kind = b;
    }
}
