package net.peltetix.compass.support;

public final class TypeBinding {
    public final TypeHandler handler;
    public final Class type;

    public TypeBinding(Class cls, TypeHandler handler) {
        this.handler = handler;
        this.type = cls;
    }
}
