/*
 * Turns one onNext consumer into an RxJava Observer that can also be disposed. onSubscribe stores
 * the upstream disposable once, onNext forwards items until the reference turns DISPOSED, and
 * onError and onComplete set DISPOSED before running their handler, so a later terminal signal
 * finds it already set. A failing onNext or onSubscribe handler disposes upstream and then ends
 * the stream through onError.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Holds the upstream disposable in this reference, where DISPOSED means disposed or terminated.
 * Only onNext comes from the caller; the other three handlers are RxJava's default ones.
 */
public final class CallbackObserver extends AtomicReference implements Observer, Disposable {
    public final Action onCompleteAction;
    /**
     * Stored as given with no null check; a failure thrown from it is turned into onError.
     */
    public final Consumer onNextConsumer;
    public final Consumer onErrorConsumer;
    public final Consumer onSubscribeConsumer;

    public CallbackObserver(Consumer onNext) {
        super();
        // The default error consumer passes the error to RxJavaPlugins, so an error with no
        // handler still reaches the global hook.
        Consumer onErrorDefault = Functions.ON_ERROR_MISSING;
        Action onCompleteDefault = Functions.EMPTY_ACTION;
        Consumer onSubscribeDefault = Functions.emptyConsumer();
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onErrorDefault;
        this.onCompleteAction = onCompleteDefault;
        this.onSubscribeConsumer = onSubscribeDefault;
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first disposable and refuses later ones, so the subscribe
        // consumer runs at most once.
        if (DisposableHelper.setOnce(this, disposable)) {
            try {
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                // Only upstream is disposed here and this reference is left unchanged, so the
                // onError that follows still sees it as live and runs the error handler.
                disposable.dispose();
                onError(t);
            }
        }
    }

    @Override
    public final void onNext(Object t) {
        // Items that arrive after dispose or termination are dropped silently.
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown. Others dispose upstream and then terminate through
                // onError, so no further item is delivered.
                Exceptions.throwIfFatal(e);
                ((Disposable) get()).dispose();
                onError(e);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        // An error after termination or dispose has no handler left to run, so it goes to the
        // global hook instead of being lost.
        if (isDisposed()) {
            RxJavaPlugins.onError(e);
            return;
        }
        // DISPOSED is set before the handler runs, so signals the handler triggers count as after
        // termination. lazySet swaps out the upstream reference without disposing it.
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorConsumer.accept(e);
        } catch (Throwable e2) {
            Exceptions.throwIfFatal(e2);
            // The original error and the handler's failure are reported together.
            RxJavaPlugins.onError(new CompositeException(e, e2));
        }
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            // Same ordering as onError. A completion after dispose does nothing.
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(t);
            }
        }
    }
}
