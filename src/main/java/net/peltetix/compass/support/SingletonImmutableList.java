/*
 * An immutable collection of one element; every query is answered from the single stored element,
 * with no backing array.
 */
package net.peltetix.compass.support;

import java.util.Iterator;

/**
 * An immutable collection of exactly one element.
 */
public final class SingletonImmutableList extends ImmutableCollectionBase {
    public final transient Object element;

    public SingletonImmutableList(Object obj) {
        // Calling getClass on null throws, so a null element is rejected here.
        obj.getClass();
        this.element = obj;
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership uses the element's own equals, so a null argument depends on that equals.
        return this.element.equals(obj);
    }

    @Override
    public final UnmodifiableIterator singletonIterator() {
        return new SingletonIterator(this.element);
    }

    /**
     * Writes only slot 0 and returns 1, the number of slots written; the array needs at least one
     * slot.
     */
    @Override
    public final int copyIntoArray(Object[] array) {
        array[0] = this.element;
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return singletonIterator();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "[" + this.element.toString() + "]";
    }

    /**
     * Returns false because no larger collection backs this one.
     */
    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final ImmutableList2 asList() {
        // Builds a new one-element array on each call and checks it for nulls before wrapping it.
        Object[] elements = {this.element};
        ArrayChecks.checkElementsNotNull(1, elements);
        return ImmutableList2.fromArray(1, elements);
    }
}
