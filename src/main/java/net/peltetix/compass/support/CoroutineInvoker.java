/*
 * Suspend-lambda continuation that holds an sdk of type z13 and an ActivityUiRunner. create and
 * invoke both copy these two fields into a fresh instance bound to the given continuation. invoke
 * then runs that instance at once, passing InitializedMarker.INSTANCE, and returns the same
 * marker. invokeSuspend first rethrows any failure carried in its argument, then builds a qp1 from
 * the activity and passes it to sdk.a.
 */
package net.peltetix.compass.support;

import dramerex.qp1;
import dramerex.z13;
import net.peltetix.compass.ActivityUiRunner;

public final class CoroutineInvoker extends CoroutineContinuation implements Converter {
    public final ActivityUiRunner activity;
    public final z13 sdk;

    public CoroutineInvoker(z13 adSdk, ActivityUiRunner activityUiRunner, Continuation continuation) {
        super(1, continuation);
        this.sdk = adSdk;
        this.activity = activityUiRunner;
    }

    @Override // net.peltetix.compass.support.CoroutineContinuation
    public final Continuation create(Continuation continuation) {
        return new CoroutineInvoker(this.sdk, this.activity, continuation);
    }

    @Override // net.peltetix.compass.support.Converter
    public final Object invoke(Object obj) {
        CoroutineInvoker coroutineInvoker = new CoroutineInvoker(this.sdk, this.activity, (Continuation) obj);
        InitializedMarker initializedMarker = InitializedMarker.INSTANCE;
        coroutineInvoker.invokeSuspend(initializedMarker);
        return initializedMarker;
    }

    @Override // net.peltetix.compass.support.CoroutineContinuation
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        qp1 listener = new qp1(this.activity);
        this.sdk.a(listener);
        return InitializedMarker.INSTANCE;
    }
}
