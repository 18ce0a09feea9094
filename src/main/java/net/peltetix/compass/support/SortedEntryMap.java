/*
 * Implements a map with Comparable keys that holds its smallest keys in an array searched by
 * binary search and the rest in a TreeMap. putEntry shifts entries to insert and pushes the
 * array's largest entry into the overflow when the array is full. removeAt pulls the overflow's
 * smallest entry back into the freed slot, so every array key sorts before every overflow key.
 * putEntry, removeAt, remove and clear each call checkMutable first.
 */
package net.peltetix.compass.support;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

// Keeps up to 16 entries in a sorted array, the rest in an overflow TreeMap.
public final class SortedEntryMap extends AbstractMap
{
    /**
     * Slots below entryCount hold SortedEntry objects in ascending key order; the array gets 16
     * slots on first insert and is dropped by clear.
     */
    public Object[] entries;
    /**
     * Stays a shared empty map until ensureOverflowMap swaps in a TreeMap, so reads need no null
     * checks.
     */
    public Map overflow;
    public int entryCount;
    public boolean immutable;

    {
        overflow = Collections.EMPTY_MAP;
        overflowDescending = Collections.EMPTY_MAP;
    }

    public final Set overflowEntrySet()
    {
        return (Set) (overflow.isEmpty() ? Collections.EMPTY_SET : overflow.entrySet());
    }

    public volatile EntrySetView entrySetView;

    public final Object putEntry(Comparable comparable, Object obj)
    {
        checkMutable();
        int i1 = findIndex(comparable);
        if (i1 >= 0)
            return ((SortedEntry) entries[i1]).setValue(obj);
        checkMutable();
        Object aobj[] = entries;
        if (aobj == null)
        {
            aobj = new Object[16];
            entries = aobj;
        }
        // Decodes the insertion point: findIndex returning -4 gives slot 3.
        int i = -(i1 + 1);
        // Reached only with a full array and a key above its last one (findIndex gives -17, so i
        // is 16); a key already in the overflow is replaced there.
        if (i >= 16)
            return ensureOverflowMap().put(comparable, obj);
        // Evicting the largest array entry before the shift keeps the array keys below the
        // overflow keys.
        if (entryCount == 16)
        {
            SortedEntry sortedentry = (SortedEntry) aobj[15];
            entryCount--;
            ensureOverflowMap().put(sortedentry.key, sortedentry.value);
        }
        Object aobj1[] = entries;
        int j = aobj1.length;
        // Moves slots i to 14 up by one, overwriting slot 15, which lies past the live entries.
        System.arraycopy(aobj1, i, aobj1, i + 1, 15 - i);
        entries[i] = new SortedEntry(this, comparable, obj);
        entryCount++;
        return null;
    }

    public final SortedEntry getEntry(int i)
    {
        // Bounded by entryCount rather than the array length, so slots past the live entries are
        // never returned.
        if (i >= entryCount)
            throw new ArrayIndexOutOfBoundsException(i);
        else
            return (SortedEntry) entries[i];
    }

    public final void clear()
    {
        checkMutable();
        if (entryCount != 0)
        {
            entries = null;
            entryCount = 0;
        }
        if (!overflow.isEmpty())
            overflow.clear();
    }

    public final boolean containsKey(Object obj)
    {
        Comparable comparable = (Comparable) obj;
        return findIndex(comparable) >= 0 || overflow.containsKey(comparable);
    }

    // Index of the key in the array, or -(insertion point + 1) if absent.
    public final int findIndex(Comparable comparable)
    {
        int i = entryCount;
        int j = i - 1;
        int k = 0;
        if (j >= 0)
        {
            // Checking the last key first makes appending a larger key cost one comparison: with
            // keys [2, 5, 9], key 12 returns -4.
            int l = comparable.compareTo(((SortedEntry) entries[j]).key);
            if (l > 0)
                return -(i + 1);
            if (l == 0)
                return j;
        }
        while (k <= j) 
        {
            // Key 6 in [2, 5, 9]: mid 1 moves k to 2, mid 2 moves j to 1, and the loop ends
            // returning -3.
            int i1 = (k + j) / 2;
            int j1 = comparable.compareTo(((SortedEntry) entries[i1]).key);
            if (j1 < 0)
                j = i1 - 1;
            else
            if (j1 > 0)
                k = i1 + 1;
            else
                return i1;
        }
        return -(k + 1);
    }

    public final Object removeAt(int i)
    {
        checkMutable();
        Object aobj[] = entries;
        // The caller must pass an index below entryCount; it is not checked here.
        Object obj = ((SortedEntry)aobj[i]).value;
        System.arraycopy(aobj, i + 1, aobj, i, (entryCount - i) - 1);
        entryCount--;
        // Refills the freed last slot with the overflow's smallest key, keeping the array full
        // while the overflow has entries.
        if (!overflow.isEmpty())
        {
            Iterator iterator = ensureOverflowMap().entrySet().iterator();
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            entries[entryCount] = new SortedEntry(this, (Comparable)entry.getKey(), entry.getValue());
            entryCount++;
            iterator.remove();
        }
        return obj;
    }

    public final Set entrySet()
    {
    	if (entrySetView == null)
            entrySetView = new EntrySetView(this, (byte) 5);
    	return entrySetView;
    }

    public final boolean equals(Object obj)
    {
        if (this != obj)
            if (!(obj instanceof SortedEntryMap))
            {
                return super.equals(obj);
            } else
            {
                SortedEntryMap sortedentrymap = (SortedEntryMap)obj;
                int i = size();
                if (i != sortedentrymap.size())
                    return false;
                int j;
                // The sizes match but the array/overflow split differs, so the maps are compared
                // as entry sets.
                if ((j = entryCount) != sortedentrymap.entryCount)
                    return entrySet().equals(sortedentrymap.entrySet());
                for (int k = 0; k < j; k++)
                    if (!getEntry(k).equals(sortedentrymap.getEntry(k)))
                        return false;

                // All array entries matched, so only the overflow maps remain to compare.
                if (j != i)
                    return overflow.equals(sortedentrymap.overflow);
            }
        return true;
    }

    public final SortedMap ensureOverflowMap()
    {
        checkMutable();
        // A TreeMap is created only while the shared empty map is in place; one emptied by clear
        // is reused.
        if (overflow.isEmpty() && !(overflow instanceof TreeMap))
        {
            TreeMap map = new TreeMap();
            overflow = map;
            overflowDescending = map.descendingMap();
        }
        return (SortedMap) overflow;
    }

    public final Object get(Object obj)
    {
        Comparable comparable = (Comparable) obj;
        int i = findIndex(comparable);
        Object obj1;
        if (i >= 0)
            obj1 = ((SortedEntry) entries[i]).value;
        else
            obj1 = overflow.get(comparable);
        return obj1;
    }

    public final void checkMutable()
    {
        if (!immutable)
            return;
        MutationGuard.fail();
    }

    public final int hashCode()
    {
        int i = entryCount;
        int j = 0;
        for (int k = 0; k < i; k++)
            j += entries[k].hashCode();

        if (overflow.size() > 0)
            j += overflow.hashCode();
        return j;
    }

    public final Object put(Object obj, Object obj1)
    {
        return putEntry((Comparable) obj, obj1);
    }

    public final Object remove(Object obj)
    {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int i = findIndex(comparable);
        Object obj1;
        // An array hit goes through removeAt, which refills from the overflow; the overflow is
        // touched only when non-empty, so the shared empty map is never modified.
        if (i >= 0)
            obj1 = removeAt(i);
        else
        if (overflow.isEmpty())
            obj1 = null;
        else
            obj1 = overflow.remove(comparable);
        return obj1;
    }

    public final int size()
    {
        return entryCount + overflow.size();
    }

	public static final int DEFAULT_VALUE;

    /**
     * Reverse-order view of the overflow TreeMap, set alongside it in ensureOverflowMap.
     */
    public Map overflowDescending;

    static
    {
        DEFAULT_VALUE = 0;
    }
}
