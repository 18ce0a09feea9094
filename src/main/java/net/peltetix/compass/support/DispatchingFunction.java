/*
 * A Kotlin function reference whose invoke chooses a branch by variant. The only branch present
 * treats the argument as a number and passes it as an int to the receiver's
 * onLocationPermissionStepGranted; the receiver must be a PermissionBaseActivity.
 */
package net.peltetix.compass.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A function reference whose invoke behaviour is picked by variant. Every branch returns
 * Unit.INSTANCE.
 */
public final class DispatchingFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * Every variant value falls into the single default branch.
     */
    public final byte variant;

    public DispatchingFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, byte variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public Object invoke(Object p1) {
        final byte mode = variant;
        final Unit unit = Unit.INSTANCE;
        Object obj = this.receiver;
        switch (mode) {
            default:
                // A non-Number argument or a receiver of another type fails with
                // ClassCastException.
                int intValue = ((Number) p1).intValue();
                final PermissionBaseActivity permissionBaseActivity = ((PermissionBaseActivity) obj);
                permissionBaseActivity.onLocationPermissionStepGranted(intValue);
                return unit;
        }
    }
}
