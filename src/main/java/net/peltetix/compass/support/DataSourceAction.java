/*
 * Implements a coroutine body as a small state machine. invoke builds a fresh copy through create,
 * which carries over the target and kind and stores the argument in value, and then starts it with
 * invokeSuspend. label records progress: 0 before the target is called and 1 after it has
 * suspended. A resumed run therefore takes the target's result instead of calling the target
 * again.
 */
package net.peltetix.compass.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambdas handed to a data store's updateData, one body per kind. Kind 8 (from
 * {@link DataSourceWrapper}) runs the caller's transform on the current preferences and freezes
 * the result before the store keeps it, so it can no longer be changed.
 */
public final class DataSourceAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object target;
    public final byte kind;
    public Object value;
    public int label;

    public DataSourceAction(Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DataSourceAction action = new DataSourceAction(this.target, continuation, this.kind);
        action.value = value;
        return action;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Each invoke works on a new instance, so label always starts at 0 and the same lambda can
        // be invoked many times.
        return ((DataSourceAction) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 8: {
                Object transformed;
                if (this.label == 0) {
                    ResultKt.throwOnFailure(result);
                    // label is set before the target is called, so a resume after suspension
                    // enters the label-1 branch.
                    this.label = 1;
                    transformed = ((Function2) this.target).invoke(this.value, this);
                    if (transformed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        // If the target suspended, the sentinel goes back to the caller, and the
                        // transformed value arrives later through the label-1 branch.
                        return transformed;
                    }
                } else if (this.label == 1) {
                    ResultKt.throwOnFailure(result);
                    transformed = result;
                } else {
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                ((MutablePreferences) transformed).mutated.set(true);
                // The flag is set on both the direct path and the resumed path before the
                // preferences are returned.
                return transformed;
            }
            default:
                // Any kind other than 8 throws.
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
