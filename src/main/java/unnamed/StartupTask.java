/*
 * Wraps one altitude check as a kotlinx suspend lambda: launch calls invoke, which builds a fresh
 * copy through create and runs invokeSuspend once, with no suspension point.
 */
package unnamed;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import net.peltetix.compass.AltitudeCheckKt;

/**
 * Coroutine body the init provider (BearingsContentProvider) launches at process start: with its
 * flag set, checks the altitude once (checkAltitude) with the application context.
 */
public final class StartupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final boolean checkAltitude;

    public StartupTask(Context context, boolean checkAltitude, Continuation continuation) {
        // 2 is the arity of Function2, the scope and the continuation.
        super(2, continuation);
        this.context = context;
        this.checkAltitude = checkAltitude;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured context and flag, so every run starts from a new instance.
        return new StartupTask(context, checkAltitude, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartupTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one, before any work is done.
        ResultKt.throwOnFailure(result);
        if (checkAltitude) {
            AltitudeCheckKt.checkAltitude(context.getApplicationContext());
        }
        return Unit.INSTANCE;
    }
}
