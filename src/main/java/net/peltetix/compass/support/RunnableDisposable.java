package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference implements DisposableTask {
    public final byte mode;

    public RunnableDisposable(Object value) {
        super(value);
        this.mode = 0;
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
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
                Disposables.dispose(this);
                return;
        }
    }

    public final boolean isDisposed() {
        return get() == null;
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

    public RunnableDisposable() {
        this.mode = 1;
    }
}
