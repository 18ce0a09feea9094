package net.peltetix.compass.support;

import java.io.Serializable;

public abstract class CallableReferenceBase implements KCallable, Serializable {
    public final DeclarationContainer getOwner() {
        if (this.isTopLevel) {
            Reflections.factory.getClass();
            return new PackageDeclarationContainer(this.owner);
        }
        return Reflections.getOrCreateClass(this.owner);
    }

    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;
    protected final Object receiver;

    private transient KCallable reflected;

    public CallableReferenceBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public KCallable computeReflected() {
        Reflections.factory.getClass();
        return this;
    }

    public KCallable compute() {
        KCallable callable = reflected;
        if (callable != null) {
            return callable;
        }
        KCallable computeReflected = computeReflected();
        reflected = computeReflected;
        return computeReflected;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSignature() {
        return this.signature;
    }
}
