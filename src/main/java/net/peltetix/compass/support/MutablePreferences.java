/*
 * Mutable holder for DataStore preference values, kept in an insertion-ordered LinkedHashMap and
 * guarded by an AtomicBoolean flag. Writes go through putValue, which checks the flag and then
 * stores defensive copies of sets and byte arrays. Reads through asMap return an unmodifiable
 * snapshot. equals and hashCode compare byte arrays by content, so two holders with equal bytes in
 * different arrays count as equal.
 */
package net.peltetix.compass.support;

import androidx.datastore.preferences.core.Preferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MutablePreferences {

    /**
     * Keyed by Preferences.Key; null values are never stored, because putValue turns null into a
     * removal.
     */
    public final LinkedHashMap values;
    /**
     * Initialised from the constructor's boolean. While it is true, every putValue call throws
     * IllegalStateException.
     */
    public final AtomicBoolean mutated;

    public MutablePreferences(LinkedHashMap preferencesMap, boolean mutable) {
        this.values = preferencesMap;
        this.mutated = new AtomicBoolean(mutable);
    }

    public final Map asMap() {
        Iterable iterable = (Iterable) this.values.entrySet();
        // Capacity is sized from the entry count and then raised to at least 16; for 3 entries,
        // for example, Kotlin's mapCapacity gives 5, which becomes 16.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }

        Map destination = new LinkedHashMap(mapCapacity);

        for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
            Object value = entry.getValue();
            Pair2 pair;
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                // Byte arrays are copied so a caller cannot change the stored bytes through the
                // returned map.
                pair = new Pair2(entry.getKey(), Arrays.copyOf(bytes, bytes.length));
            } else {
                pair = new Pair2(entry.getKey(), entry.getValue());
            }

            destination.put(pair.first, pair.second);
        }

        return Collections.unmodifiableMap(destination);
    }

    public final void checkNotMutated() {
        // A no-op while the flag is false; it throws only once the flag is true.
        if (!this.mutated.get()) {
            return;
        }

        throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
    }

    public final void setPreference(final Preferences.Key key, final Object o) {
        this.putValue(key, (Object) o);
    }

    public final void putValue(final Preferences.Key key, final Object o) {
        this.checkNotMutated();
        final LinkedHashMap values = this.values;
        // Null removes the key. A Set is copied into an unmodifiable set, so later changes to the
        // caller's set do not show. A byte[] is copied. Any other value is stored as given.
        if (o == null) {
            this.checkNotMutated();
            values.remove(key);
        } else if (o instanceof Set) {
            final Set seq = (Set) o;
            final Set unmodifiableSet = Collections.unmodifiableSet(CollectionsKt.toSet((Iterable) seq));
            values.put(key, unmodifiableSet);
        } else if (o instanceof byte[]) {
            final byte[] original = (byte[]) o;
            values.put(key, Arrays.copyOf(original, original.length));
        } else {
            values.put(key, o);
        }
    }

    @Override
    public final boolean equals(Object that) {
        if (that instanceof MutablePreferences) {
            LinkedHashMap thatValues = ((MutablePreferences) that).values;
            LinkedHashMap thisValues = this.values;
            // Checks run in order: same map instance, then size, then emptiness, then entry by
            // entry. Each key of the other holder must map here to a non-null equal value.
            if (thatValues == thisValues) {
                return true;
            } else if (thatValues.size() != thisValues.size()) {
                return false;
            } else if (thatValues.isEmpty()) {
                return true;
            } else {
                for (Map.Entry entry : (Set<Map.Entry>) thatValues.entrySet()) {
                    Object other = thisValues.get(entry.getKey());
                    if (other != null) {
                        Object value = entry.getValue();
                        if (value instanceof byte[]) {
                            // Byte arrays match by content, so {1,2} equals a separate {1,2}
                            // array.
                            if ((other instanceof byte[]) && Arrays.equals((byte[]) value, (byte[]) other)) {
                                continue;
                            }
                        } else if (Intrinsics.areEqual(value, other)) {
                            continue;
                        }
                    }

                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Sums the value hashes, hashing byte arrays by content to stay consistent with equals.
        // Keys are not included, and the sum does not depend on entry order.
        int result = 0;

        for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                result += Arrays.hashCode((byte[]) value);
            } else {
                result += value.hashCode();
            }
        }

        return result;
    }

    @Override
    public final String toString() {
        // Produces "{", then one "  name = value" per entry joined by a comma and newline, then
        // "}". A limit of -1 means the list is never truncated.
        return CollectionsKt.joinToString((Iterable<Map.Entry>) this.values.entrySet(), ",\n", "{\n", "\n}", -1, "...", entry -> "  " + ((Preferences.Key) entry.getKey()).getName() + " = " + entry.getValue());
    }

    public MutablePreferences(boolean mutable) {
        // Starts from an empty map.
        this(new LinkedHashMap(), mutable);
    }
}
