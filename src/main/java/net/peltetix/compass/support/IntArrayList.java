/*
 * A random-access list base holding an int array, with resizing and lookup left to subclasses.
 */
package net.peltetix.compass.support;

import java.util.RandomAccess;

public abstract class IntArrayList extends AbstractListBase implements RandomAccess {

    public int[] values;

    public abstract void resize(int index);

    public abstract int lookup(int index);
}
