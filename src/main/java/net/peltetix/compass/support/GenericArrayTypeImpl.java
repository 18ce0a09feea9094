/*
 * Represents an array type of a given component type for Gson's type handling. equals accepts any
 * GenericArrayType that $Gson$Types.equals judges equal, and hashCode uses only the component's
 * hash. toString appends "[]", e.g. a String component gives "java.lang.String[]".
 */
package net.peltetix.compass.support;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Types;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = type;
    }

    public final boolean equals(Object obj) {
        return obj instanceof GenericArrayType && $Gson$Types.equals(this, (GenericArrayType) obj);
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    public final int hashCode() {
        return this.componentType.hashCode();
    }

    public final String toString() {
        return $Gson$Types.typeToString(this.componentType) + "[]";
    }
}
