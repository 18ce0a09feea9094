/*
 * Wrapper over a ValueSource whose clone() returns copy().
 */
package net.peltetix.compass.support;

public final class CloneableWrapper extends KeysetBuilder implements Copyable {

    public CloneableWrapper(ValueSource cloneable) {
        super(cloneable);
    }

    @Override
    public final ValueSource getSource() {
        return source;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
