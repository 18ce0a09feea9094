package net.peltetix.compass.support;

import java.util.concurrent.ExecutionException;

public final class CancelOrRethrowTask implements Runnable {
    public final FutureHolder future;
    public final byte mode;

    public CancelOrRethrowTask(FutureHolder future, byte mode) {
        this.mode = mode;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.future.cancel(true);
                return;
            default:
                // Waits for the future and posts any failure to the handler
                FutureHolder futureHolder = this.future;
                try {
                    CommonUtils.getUninterruptibly(futureHolder);
                    return;
                } catch (ExecutionException e) {
                    ExceptionReporter reporter = new ExceptionReporter(e, (byte) 28);
                    MainThread.handler().post(reporter);
                    return;
                }
        }
    }
}
