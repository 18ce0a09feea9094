/*
 * Iterator that drains one key iterator and then another, wrapping every key in a StringKey; the
 * container argument is not kept.
 */
package net.peltetix.compass.support;

import java.util.Iterator;

// Yields the integer keys as strings first, then the string keys.
public final class ConcatStringIterator implements Iterator {
    public final Iterator intKeys;
    public final Iterator stringKeys;

    public ConcatStringIterator(KeyedContainer container, Iterator intKeys, Iterator stringKeys) {
        this.intKeys = intKeys;
        this.stringKeys = stringKeys;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.intKeys.hasNext() || this.stringKeys.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object key;
        Iterator ints = this.intKeys;
        Iterator strings = this.stringKeys;
        // Integer keys are used up first, so a string key comes out only after intKeys is empty;
        // e.g. ints [1, 2] and strings ["a"] yield "1", "2", "a".
        if (ints.hasNext()) {
            key = new StringKey(((Integer) ints.next()).toString());
        } else if (strings.hasNext()) {
            key = new StringKey((String) strings.next());
        } else {
            // With both sources exhausted this reports that no element remains; the null return is
            // reached only if that call returns normally.
            Errors.throwNoSuchElement();
            return null;
        }
        return key;
    }
}
