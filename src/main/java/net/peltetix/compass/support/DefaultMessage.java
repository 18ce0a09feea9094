/*
 * Value that gets its source from ValueBase, and whose clone() returns copyValue() rather than
 * calling Object.clone().
 */
package net.peltetix.compass.support;

public final class DefaultMessage extends ValueBase implements Copyable {
    @Override
    public final ValueSource getSource() {
        return source;
    }

    @Override
    public final Object clone() {
        return copyValue();
    }

    public DefaultMessage(ValueSource source) {
        super(source);
    }
}
