/*
 * Supplier whose kind picks between returning the owner generator's child serializers and
 * combining the owner with its type parameter descriptors.
 */
package net.peltetix.compass.support;

public final class LazyInvoker implements Supplier3 {

    public final byte kind;
    public final GeneratedDescriptor owner;

    public LazyInvoker(GeneratedDescriptor owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return owner.generator.childSerializers();
            // Every kind other than 0 takes this branch.
            default:
                return RuntimeChecks.combine(owner, (ElementDescriptor[])owner.typeParameters.getValue());
        }
    }
}
