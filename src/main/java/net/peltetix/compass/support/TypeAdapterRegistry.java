/*
 * Registry holding encoders for types in two maps: typeAdapters for those added through
 * registerAdapter and typeFactories for the built-in String, Boolean and Date adapters. Each
 * registration puts the type in one map and removes it from the other, so a later registration for
 * a type replaces an earlier one.
 */
package net.peltetix.compass.support;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements AdapterRegistry {

    public static final ReflectiveTypeAdapterFactory DEFAULT_FACTORY = new ReflectiveTypeAdapterFactory((byte) 0);
    public static final PrimitiveTypeAdapter STRING_ADAPTER = new PrimitiveTypeAdapter((byte) 0);
    public static final PrimitiveTypeAdapter BOOLEAN_ADAPTER = new PrimitiveTypeAdapter((byte) 1);
    public static final DateTypeAdapter DATE_ADAPTER = new DateTypeAdapter();

    public final HashMap typeAdapters = new HashMap();
    public final HashMap typeFactories = new HashMap();
    public final ReflectiveTypeAdapterFactory defaultFactory;
    public boolean nullSafe;

    public TypeAdapterRegistry() {
        defaultFactory = DEFAULT_FACTORY;
        nullSafe = false;
        typeFactories.put(String.class, STRING_ADAPTER);
        typeAdapters.remove(String.class);
        typeFactories.put(Boolean.class, BOOLEAN_ADAPTER);
        typeAdapters.remove(Boolean.class);
        typeFactories.put(Date.class, DATE_ADAPTER);
        typeAdapters.remove(Date.class);
    }

    /**
     * Returns this so calls can be chained; an adapter registered here also displaces any built-in
     * factory for that type.
     */
    @Override
    public final AdapterRegistry registerAdapter(Class type, Encoder adapter) {
        typeAdapters.put(type, adapter);
        typeFactories.remove(type);
        return this;
    }
}
