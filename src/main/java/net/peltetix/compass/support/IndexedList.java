/*
 * A List that allows random access and can return a slice that begins at a given index.
 */
package net.peltetix.compass.support;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    public abstract IndexedList slice(int start);
}
