/*
 * Base for function references that stores an arity and builds equality, hashing and text from the
 * reference's name, signature and owner; equals also compares the bound receiver.
 */
package net.peltetix.compass.support;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

public abstract class FunctionReferenceBase extends CallableReferenceBase implements FunctionBase {
    private final byte arity;

    public FunctionReferenceBase(int i, Class cls, String str, String str2, int i2) {
        // Uses EmptySerializable.INSTANCE as the receiver when none is bound.
        this(i, EmptySerializable.INSTANCE, cls, str, str2, i2);
    }

    public FunctionReferenceBase(int i, Object obj, Class cls, String str, String str2, int i2) {
        // Only bit 0 of the flags argument is passed on, as a boolean. The arity is narrowed to a
        // byte, so an arity of 200 would be stored as -56.
        super(obj, cls, str, str2, (i2 & 1) == 1);
        this.arity = (byte) i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FunctionReferenceBase) {
            return getName().equals(((FunctionReferenceBase) obj).getName()) && getSignature().equals(((FunctionReferenceBase) obj).getSignature()) && Intrinsics.areEqual(this.receiver, ((FunctionReferenceBase) obj).receiver) && getOwner().equals(((FunctionReferenceBase) obj).getOwner());
        }
        if (obj instanceof FunctionReferenceBase) {
            return obj.equals(compute());
        }
        return false;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final int hashCode() {
        // The receiver is left out, which keeps hashing consistent with equals. With an owner hash
        // of 2, a name hash of 3 and a signature hash of 5, the result is ((2*31)+3)*31+5 = 2020.
        int ownerHash = getOwner().hashCode() * 31;
        int nameHash = (getName().hashCode() + ownerHash) * 31;
        return getSignature().hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        KCallable compute = compute();
        return compute != this ? compute.toString() : "<init>".equals(getName()) ? "constructor (Kotlin reflection is not available)" : "function " + getName() + " (Kotlin reflection is not available)";
    }
}
