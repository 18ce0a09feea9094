/*
 * Wraps a ValueSource for KeysetBuilder, exposing the inherited source through getSource and
 * making clone return duplicate().
 */
package net.peltetix.compass.support;

public final class CloneableValue extends KeysetBuilder implements Copyable {

    @Override
    public final ValueSource getSource() {
        return source;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public CloneableValue(ValueSource wrapped) {
        super(wrapped);
    }
}
