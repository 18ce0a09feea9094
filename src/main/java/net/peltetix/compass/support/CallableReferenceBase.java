/*
 * Base for Kotlin callable references: it stores an owner class, a name, a signature, a receiver
 * and a top-level flag, and caches the reflected callable lazily. compute returns the cached
 * value, or calls computeReflected once and stores the result; by default computeReflected returns
 * this object.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

public abstract class CallableReferenceBase implements KCallable, Serializable {
    public final KDeclarationContainer getOwner() {
        // Top-level declarations resolve to a Kotlin package built from the owner class; members
        // resolve to a Kotlin class.
        if (this.isTopLevel) {
            return Reflection.getOrCreateKotlinPackage(this.owner);
        }
        return Reflection.getOrCreateKotlinClass(this.owner);
    }

    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;
    protected final Object receiver;

    /**
     * Transient, so the cache is not serialized and compute fills it again after deserialization.
     */
    private transient KCallable reflected;

    public CallableReferenceBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public KCallable computeReflected() {
        return this;
    }

    public KCallable compute() {
        // There is no locking, so concurrent callers may each compute and store a value.
        KCallable callable = reflected;
        if (callable != null) {
            return callable;
        }
        KCallable computeReflected = computeReflected();
        reflected = computeReflected;
        return computeReflected;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    public final String getSignature() {
        return this.signature;
    }
}
