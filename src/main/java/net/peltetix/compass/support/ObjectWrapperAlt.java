/*
 * Has the same body as ObjectWrapper: returns the ValueSource held by ValueBase, and clone calls
 * inherited duplicate.
 */
package net.peltetix.compass.support;

public final class ObjectWrapperAlt extends ValueBase implements Copyable {
    @Override
    public final ValueSource getSource() {
        return this.source;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public ObjectWrapperAlt(ValueSource source) {
        super(source);
    }
}
