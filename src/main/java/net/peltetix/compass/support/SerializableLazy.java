package net.peltetix.compass.support;

import java.io.Serializable;

public final class SerializableLazy implements Lazy, Serializable {
    public Supplier3 initializer;
    public Object value;
    
    @Override
    public final Object getValue() {
        Object result = value;
        if (result == SessionCodec.UNINITIALIZED) {
            Supplier3 init = initializer;
            result = init.invoke();
            value = result;
            initializer = null;
        }
        return result;
    }
    
    @Override
    public final String toString() {
        if (value != SessionCodec.UNINITIALIZED) {
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }
}
