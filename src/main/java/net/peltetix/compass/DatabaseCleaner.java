package net.peltetix.compass;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import net.peltetix.compass.support.AdSession;
import net.peltetix.compass.support.ContinuationRef;
import net.peltetix.compass.support.CoroutineContinuation;
import net.peltetix.compass.support.CoroutineScopeRef;
import net.peltetix.compass.support.InitializedMarker;
import net.peltetix.compass.support.ResultUtils;
import net.peltetix.compass.support.SuspendFunction2;
import net.peltetix.compass.support.ViewDragCallback;

/**
 * Vide la table {@code e} de la base {@link AdSession}.
 */
public final class DatabaseCleaner extends CoroutineContinuation implements SuspendFunction2 {
        public final Context context;

        /**
         * Builds a fresh instance bound to the given continuation and runs it immediately. The
         * scope argument is ignored by create.
         */
        @Override // SuspendFunction2
        public final Object invoke(Object obj, Object obj2) {
            return ((DatabaseCleaner) create((CoroutineScopeRef) obj, (ContinuationRef) obj2)).invokeSuspend(InitializedMarker.INSTANCE);
        }

        public DatabaseCleaner(Context context, ContinuationRef continuation) {
            super(2, continuation);
            this.context = context;
        }

        @NonNull
        @Override // net.peltetix.compass.support.CoroutineContinuation
        public final ContinuationRef create(@Nullable Object obj, @NonNull ContinuationRef continuation) {
            return new DatabaseCleaner(this.context, continuation);
        }

        /**
         * A failed incoming result is rethrown first. Ordinary exceptions from the delete are
         * swallowed and the session is still closed below. Any other Throwable closes the session
         * with suppression and propagates.
         */
        @Override // net.peltetix.compass.support.CoroutineContinuation
        public final Object invokeSuspend(@NonNull Object obj) {
            ResultUtils.throwOnFailure(obj);
            AdSession adSession = new AdSession(Objects.requireNonNull(this.context));
            try {
                adSession.openDatabase().delete("e", null, new String[0]);
            } catch (Exception unused) {
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ViewDragCallback.closeWithSuppressed(adSession, th);
                }
            }
            adSession.close();
            return InitializedMarker.INSTANCE;
        }
    }
