/*
 * Kotlin coroutine body. create copies the captured context, receiver and pending result into a
 * fresh instance for each continuation. invoke builds one and runs invokeSuspend at once.
 * invokeSuspend deletes WebView data under the app data directory, then finishes the broadcast.
 */
package net.peltetix.compass.support;

import android.content.BroadcastReceiver;
import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import net.peltetix.compass.CompassReceiver;

/**
 * Coroutine body run on IO after the app was updated: deletes the WebView data directories of
 * every process, which a new WebView version may not read, then finishes the receiver's pending
 * broadcast.
 */
public final class PackageReplacedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final CompassReceiver receiver;
    public final BroadcastReceiver.PendingResult pendingResult;

    public PackageReplacedTask(Context context, CompassReceiver receiver, BroadcastReceiver.PendingResult pendingResult, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) Function2 shape that the coroutine builder
        // calls.
        super(2, continuation);
        this.context = context;
        this.receiver = receiver;
        this.pendingResult = pendingResult;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PackageReplacedTask(context, receiver, pendingResult, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PackageReplacedTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any file is touched.
        ResultKt.throwOnFailure(result);
        try {
            CompassReceiver.deleteWebViewFiles(context.getDataDir());
        } catch (Exception e) {
            CrashlyticsLogger.log("Unable to delete WebView data", e);
        } finally {
            // finish sits in finally, so the pending broadcast held open by goAsync is released on
            // every path.
            pendingResult.finish();
        }
        // There is no suspension point, so the body completes in a single step.
        return Unit.INSTANCE;
    }
}
