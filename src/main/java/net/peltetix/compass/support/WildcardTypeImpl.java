/*
 * Implements a reflective wildcard type in the two shapes Java allows. One is ? extends U, with a
 * single upper bound. The other is ? super L, with a single lower bound and Object as the upper
 * bound. The constructor validates the bounds, and equals, hashCode and toString follow
 * WildcardType conventions through Gson's type helpers.
 */
package net.peltetix.compass.support;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType {

    public final Type lowerBound;

    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // Allows at most one lower bound and exactly one upper bound; otherwise
        // checkArgument(false) throws IllegalArgumentException.
        if (lowerBounds.length > 1) {
            $Gson$Preconditions.checkArgument(false);
            throw null;
        }
        if (upperBounds.length != 1) {
            $Gson$Preconditions.checkArgument(false);
            throw null;
        }
        if (lowerBounds.length == 1) {
            // A null bound throws NullPointerException, and primitive classes such as int are
            // rejected.
            lowerBounds[0].getClass();
            $Gson$Preconditions.checkArgument(!(lowerBounds[0] instanceof Class && ((Class) lowerBounds[0]).isPrimitive()));
            // A ? super bound requires the upper bound to be exactly Object.
            if (upperBounds[0] != Object.class) {
                $Gson$Preconditions.checkArgument(false);
                throw null;
            }
            this.lowerBound = lowerBounds[0];
            this.upperBound = Object.class;
            return;
        }
        upperBounds[0].getClass();
        $Gson$Preconditions.checkArgument(!(upperBounds[0] instanceof Class && ((Class) upperBounds[0]).isPrimitive()));
        this.lowerBound = null;
        this.upperBound = upperBounds[0];
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof WildcardType && $Gson$Types.equals(this, (WildcardType) obj);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        if (type != null) {
            // Returns a fresh array on each call, so callers cannot change the stored bound.
            return new Type[]{type};
        }
        return new Type[0];
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    @Override
    public final int hashCode() {
        Type type = this.lowerBound;
        // Equals Arrays.hashCode of the lower bounds XOR Arrays.hashCode of the upper bounds. An
        // empty array hashes to 1, and a one-element array hashes to 31 plus the element's hash.
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    @Override
    public final String toString() {
        Type type = this.lowerBound;
        if (type != null) {
            // Prints, for example, ? super Integer, while an Object upper bound alone prints ?.
            return "? super " + $Gson$Types.typeToString(type);
        }
        Type type2 = this.upperBound;
        if (type2 == Object.class) {
            return "?";
        }
        return "? extends " + $Gson$Types.typeToString(type2);
    }
}
