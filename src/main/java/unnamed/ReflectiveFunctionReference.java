/*
 * Kotlin property reference bound to a receiver. Reading it returns the simple class name of that
 * receiver, and computeReflected calls Reflection.property0 on this reference and then returns the
 * reference itself.
 */
package unnamed;

public final class ReflectiveFunctionReference extends kotlin.jvm.internal.PropertyReference0Impl implements kotlin.jvm.functions.Function0 {

    public ReflectiveFunctionReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return this.receiver.getClass().getSimpleName();
    }

    @Override
    public final kotlin.reflect.KCallable computeReflected() {
        kotlin.jvm.internal.Reflection.property0(this);
        return this;
    }
}
