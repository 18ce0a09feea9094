/*
 * Iterator over one value: hasNext is true until next has returned value once, after which next
 * goes through Checks.throwNoSuchElement; a null value is still returned once.
 */
package net.peltetix.compass.support;

public final class SingleValueIterator extends BaseIterator {

    public final String value;
    public boolean consumed;

    public SingleValueIterator(String str) {
        super((byte) 2);
        this.value = str;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.consumed) {
            Checks.throwNoSuchElement();
            return null;
        }
        this.consumed = true;
        return this.value;
    }
}
