/*
 * Attaches trace context to throwables in weak-keyed maps, so entries disappear once the
 * throwables are collected. The first time a throwable is recorded and neither it nor any cause
 * was seen before, it either inherits the ThrowableInfo of a cause that already has one, or gets a
 * new ThrowableInfo. The new one snapshots the current trace: span names, span extras and the
 * trace id of the innermost span. The two maps are locked separately.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

public abstract class ThrowableTracker {
    public static final WeakHashMap stackTraceCache = new WeakHashMap();
    public static final WeakHashMap processedCache = new WeakHashMap();

    public static void recordThrowable(Throwable th) {
        Throwable processed;
        synchronized (processedCache) {
            processed = th;
            // Walks the cause chain from the throwable itself and stops at the first link already
            // recorded.
            while (processed != null && !processedCache.containsKey(processed)) {
                processed = processed.getCause();
            }
            // Every call records the throwable. The stored flag tells whether it or a cause had
            // been seen, but only the key's presence is checked later.
            processedCache.put(th, processed != null);
        }
        // the throwable or one of its causes was already seen
        if (processed != null) {
            return;
        }
        boolean inherited = false;
        WeakHashMap weakHashMap = stackTraceCache;
        synchronized (weakHashMap) {
            // The first link in the chain, starting with the throwable itself, that has info
            // passes it on, and the search stops there.
            for (Throwable th4 = th; th4 != null; th4 = th4.getCause()) {
                if (weakHashMap.containsKey(th4)) {
                    weakHashMap.put(th, (ThrowableInfo) weakHashMap.get(th4));
                    inherited = true;
                    break;
                }
            }
        }
        // The marker is non-null only after inheriting, and then no new snapshot is taken.
        PresenceMarker marker = inherited ? new PresenceMarker() : null;
        if (marker == null) {
            TraceNode traceNode = TraceContext.current().top;
            // With no active span nothing is stored for this throwable.
            if (traceNode != null) {
                ArrayList arrayList = new ArrayList();
                // Collects spans from the innermost to the root by following parent links.
                while (traceNode != null) {
                    arrayList.add(traceNode);
                    traceNode = traceNode.parent;
                }
                // The trace id comes from the innermost span at index 0.
                UUID uuid = ((TraceNode) arrayList.get(0)).traceId;
                int size = arrayList.size();
                IndexedIterator emptyIterator = ImmutableList2.EMPTY_ITERATOR;
                CountChecks.checkCount(size, "expectedSize");
                CountChecks.checkCount(size, "initialCapacity");
                Object[] objArr = new Object[size];
                int size2 = arrayList.size();
                CountChecks.checkCount(size2, "expectedSize");
                CountChecks.checkCount(size2, "initialCapacity");
                Object[] objArr2 = new Object[size2];
                int i = 0;
                int i2 = 0;
                // Names and extras are filled in the same order, innermost first. i2 and i count
                // the entries written to each array.
                for (TraceNode traceNode2 : (List<TraceNode>) Checks2.toList(arrayList)) {
                    String str = traceNode2.spanName;
                    int i3 = i2 + 1;
                    if (objArr2.length < i3) {
                        objArr2 = Arrays.copyOf(objArr2, ArrayCapacity.expand(objArr2.length, i3));
                    } else if (false) {
                        objArr2 = (Object[]) objArr2.clone();
                    }
                    int i4 = i2 + 1;
                    objArr2[i2] = str;
                    TraceElement traceElement = traceNode2.getExtra();
                    // Fails with a NullPointerException when a span has no extra.
                    traceElement.getClass();
                    int i5 = i + 1;
                    if (objArr.length < i5) {
                        objArr = Arrays.copyOf(objArr, ArrayCapacity.expand(objArr.length, i5));
                    } else if (false) {
                        objArr = (Object[]) objArr.clone();
                    }
                    objArr[i] = traceElement;
                    i = i5;
                    i2 = i4;
                }
                WeakHashMap weakHashMap2 = stackTraceCache;
                synchronized (weakHashMap2) {
                    // Only the filled prefix of each array goes into the list, i2 names and i
                    // extras.
                    FixedList spanNames = ImmutableList2.ofArray(i2, objArr2);
                    if (spanNames == null) {
                        throw new NullPointerException("Null spansNames");
                    }
                    FixedList extras = ImmutableList2.ofArray(i, objArr);
                    if (extras == null) {
                        throw new NullPointerException("Null extras");
                    }
                    weakHashMap2.put(th, new ThrowableInfo(spanNames, extras, uuid));
                }
            }
        }
    }
}
