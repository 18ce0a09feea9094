/*
 * Value implementation of java.lang.reflect.ParameterizedType. The constructor checks that the
 * owner type agrees with the raw class and validates every type argument, then stores a private
 * copy of the argument array. getActualTypeArguments also hands out copies, so neither the
 * caller's original array nor a returned one can change the stored state. Equality goes through
 * TypeSupport.typesEqual against any ParameterizedType, not just this class. toString renders the
 * form raw<arg, arg>.
 */
package net.peltetix.compass.support;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType {

    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        // An owner type is expected exactly when the raw class is enclosed by another class
        if (rawType instanceof Class
                && (ownerType == null) != (((Class<?>) rawType).getEnclosingClass() == null)) {
            // If ArgumentChecks.fail returns normally, throw null still ends the branch, with a
            // NullPointerException.
            ArgumentChecks.fail();
            throw null;
        }

        for (Type typeArgument : typeArguments) {
            // A null argument fails here with this message, before TypeSupport sees it.
            Objects.requireNonNull(typeArgument, "typeArgument == null");
            TypeSupport.validateTypeArgument(typeArgument);
        }

        this.ownerType = ownerType;
        this.rawType = rawType;
        // Cloning means later writes to the caller's array, which varargs callers may still hold,
        // do not reach this object.
        this.typeArguments = (Type[]) typeArguments.clone();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        } else {
            return TypeSupport.typesEqual(this, (ParameterizedType) o);
        }
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return (Type[]) typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return ownerType;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override
    public final int hashCode() {
        // A null owner contributes 0. The three parts are combined with XOR, so the raw type and
        // the arguments are always included.
        return (ownerType != null ? ownerType.hashCode() : 0) ^ rawType.hashCode() ^ Arrays.hashCode(typeArguments);
    }

    @Override
    public final String toString() {
        // With no arguments the result is only the raw type, without angle brackets.
        if (typeArguments.length == 0) {
            return TypeSupport.typeToString(rawType);
        }

        // Capacity estimate of 30 characters per type. For two arguments this is (2 + 1) * 30 =
        // 90.
        StringBuilder stringBuilder = new StringBuilder((typeArguments.length + 1) * 30);
        stringBuilder.append(TypeSupport.typeToString(rawType));
        stringBuilder.append("<").append(TypeSupport.typeToString(typeArguments[0]));

        // Starts at 1 because the first argument was appended without a leading separator. Two
        // arguments give raw<first, second>.
        for (int i = 1; i < typeArguments.length; ++i) {
            stringBuilder.append(", ").append(TypeSupport.typeToString(typeArguments[i]));
        }

        return stringBuilder.append(">").toString();
    }
}
