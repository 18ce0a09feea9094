/*
 * Deletes every row of the "e" table in the elevation cache database, written as a two-argument
 * coroutine body that holds a Context. invoke builds a fresh instance through create and runs
 * invokeSuspend on it at once, always returning Unit. The database helper is opened, used and
 * closed inside invokeSuspend alone, so nothing stays open between calls.
 */
package net.peltetix.compass;

import android.content.Context;

import java.util.Objects;

import net.peltetix.compass.support.ElevationCache;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class CacheClearer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public CacheClearer(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheClearer(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CacheClearer task = (CacheClearer) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // requireNonNull throws NullPointerException for a missing context before any database is
        // opened.
        final ElevationCache databaseHelper = new ElevationCache(Objects.requireNonNull(this.$context));
        try {
            // A null where clause with no arguments deletes all rows. An Exception is caught and
            // ignored, so control still reaches the close below.
            databaseHelper.getWritableDatabase().delete("e", null, new String[0]);
        } catch (Exception e) {
        } catch (Throwable th) {
            // For any other Throwable, closeFinally closes the helper (adding a close failure as
            // suppressed to th), and th is then rethrown.
            try {
                throw th;
            } catch (Throwable th2) {
                AutoCloseableKt.closeFinally(databaseHelper, th);
                throw th2;
            }
        }
        // Reached after success or a swallowed Exception, so the helper is closed on both paths.
        databaseHelper.close();
        return Unit.INSTANCE;
    }
}
