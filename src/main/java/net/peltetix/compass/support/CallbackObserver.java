package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the upstream disposable in this reference, where DISPOSED means disposed or terminated.
 * Only onNext comes from the caller; the other three handlers are the DefaultHandlers values.
 */
public final class CallbackObserver extends AtomicReference implements Observer, DisposableTask {
    public final GeoHelper onCompleteAction;
    public final ValueConsumer onNextConsumer;
    public final CoordinateParser onErrorConsumer;
    public final CoordinateParser2 onSubscribeConsumer;

    public CallbackObserver(ValueConsumer onNext) {
        super();
        CoordinateParser onErrorDefault = DefaultHandlers.errorHandler;
        GeoHelper onCompleteDefault = DefaultHandlers.emptyAction;
        CoordinateParser2 onSubscribeDefault = DefaultHandlers.emptyConsumer;
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onErrorDefault;
        this.onCompleteAction = onCompleteDefault;
        this.onSubscribeConsumer = onSubscribeDefault;
    }

    public final boolean isDisposed() {
        return get() == Disposables.DISPOSED;
    }

    @Override
    public final void dispose() {
        Disposables.dispose(this);
    }

    @Override
    public final void onSubscribe(DisposableTask disposable) {
        if (Disposables.setOnce(this, disposable)) {
            try {
                this.onSubscribeConsumer.getClass();
            } catch (Throwable t) {
                CameraUtils.throwIfFatal(t);
                disposable.dispose();
                onError(t);
            }
        }
    }

    @Override
    public final void onNext(Object t) {
        // A throwing consumer disposes upstream and ends the stream through onError. Fatal errors
        // are rethrown first.
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(t);
            } catch (Throwable e) {
                CameraUtils.throwIfFatal(e);
                ((DisposableTask) get()).dispose();
                onError(e);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        // After termination, a late error goes to the global reporter rather than the consumer.
        if (isDisposed()) {
            NavigationUtils.reportError(e);
            return;
        }
        // Marked terminated before the consumer runs, so reentrant onNext or onError calls are
        // ignored or reported.
        lazySet(Disposables.DISPOSED);
        try {
            this.onErrorConsumer.accept(e);
        } catch (Throwable e2) {
            CameraUtils.throwIfFatal(e2);
            // Both the original error and the consumer's failure are reported together.
            NavigationUtils.reportError(new CompositeException(e, e2));
        }
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            lazySet(Disposables.DISPOSED);
            try {
                this.onCompleteAction.getClass();
            } catch (Throwable t) {
                CameraUtils.throwIfFatal(t);
                NavigationUtils.reportError(t);
            }
        }
    }
}
