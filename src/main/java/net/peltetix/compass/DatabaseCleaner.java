/*
 * A coroutine body that deletes every row of table e in the elevation cache database and completes
 * with Unit. invoke builds a fresh instance through create for the given continuation and runs
 * invokeSuspend at once. The helper is opened per run and closed on every path out.
 */
package net.peltetix.compass;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import net.peltetix.compass.support.ElevationCache;
import kotlin.coroutines.Continuation;
import net.peltetix.compass.support.CoroutineContinuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.jdk7.AutoCloseableKt;

/**
 * Vide la table {@code e} de la base {@link ElevationCache}.
 */
public final class DatabaseCleaner extends CoroutineContinuation implements Function2 {
        public final Context context;

        @Override // Function2
        public final Object invoke(Object obj, Object obj2) {
            // Each call gets its own instance bound to the new continuation, carrying over only
            // the context.
            return ((DatabaseCleaner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public DatabaseCleaner(Context context, Continuation continuation) {
            super(2, continuation);
            this.context = context;
        }

        @NonNull
        @Override // net.peltetix.compass.support.CoroutineContinuation
        public final Continuation create(@Nullable Object obj, @NonNull Continuation continuation) {
            return new DatabaseCleaner(this.context, continuation);
        }

        @Override // net.peltetix.compass.support.CoroutineContinuation
        public final Object invokeSuspend(@NonNull Object obj) {
            // Rethrows if the resumed value carries a failure, before any database work starts.
            ResultKt.throwOnFailure(obj);
            ElevationCache adSession = new ElevationCache(Objects.requireNonNull(this.context));
            try {
                // A null where clause deletes all rows. Any Exception from opening the database or
                // deleting is swallowed, so the cleanup never fails its caller.
                adSession.getWritableDatabase().delete("e", null, new String[0]);
            } catch (Exception unused) {
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AutoCloseableKt.closeFinally(adSession, th);
                }
            }
            // Reached after a successful delete or a swallowed Exception, so the helper is closed
            // in both cases.
            adSession.close();
            return Unit.INSTANCE;
        }
    }
