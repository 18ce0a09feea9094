/*
 * Disposable whose behavior is fixed by its constructor. A RunnableDisposable built with a value
 * holds a Runnable and runs it at most once on the first dispose. The no-argument constructor
 * holds a Disposable reference and hands both dispose and isDisposed to DisposableHelper.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class RunnableDisposable extends AtomicReference implements Disposable {
    public final byte mode;

    public RunnableDisposable(Object value) {
        super(value);
        this.mode = 0;
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                // The plain get check skips the atomic swap once disposed. getAndSet then ensures
                // that only one of several concurrent callers receives the Runnable and runs it.
                if (get() == null) {
                    return;
                }
                Object andSet = getAndSet(null);
                if (andSet != null) {
                    ((Runnable) andSet).run();
                    return;
                }
                return;
            default:
                DisposableHelper.dispose(this);
                return;
        }
    }

    @Override
    public final boolean isDisposed() {
        // Mode 0 counts as disposed once the reference is null. Mode 1 asks DisposableHelper about
        // the held Disposable.
        return this.mode == 0 ? get() == null : DisposableHelper.isDisposed((Disposable) get());
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "RunnableDisposable(disposed=" + isDisposed() + ", " + String.valueOf((Object) get()) + ")";
            default:
                return super.toString();
        }
    }

    /**
     * Starts with a null reference, and sets mode 1, which routes dispose and isDisposed through
     * DisposableHelper.
     */
    public RunnableDisposable() {
        this.mode = 1;
    }
}
