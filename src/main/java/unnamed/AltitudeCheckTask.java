/*
 * A coroutine lambda in the standard SuspendLambda form. invoke builds a fresh copy through create
 * and runs its invokeSuspend at once, which first rethrows a failed result and then checks the
 * altitude with the stored context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import net.peltetix.compass.AltitudeBr;
import net.peltetix.compass.AltitudeCheckKt;

/**
 * Coroutine body AltitudeBr launches for its broadcast: checks the altitude (checkAltitude) with
 * the application context the init provider stored, since the receiver is handed none. Nothing is
 * done before that context is set.
 */
public final class AltitudeCheckTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AltitudeBr receiver;
    public final Intent intent;

    public AltitudeCheckTask(AltitudeBr receiver, Intent intent, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AltitudeCheckTask(receiver, intent, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AltitudeCheckTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Read into a local once, so the volatile field cannot turn null between the check and the
        // call.
        Context context = AppContext.context;
        if (context != null) {
            AltitudeCheckKt.checkAltitude(context);
        }
        return Unit.INSTANCE;
    }
}
