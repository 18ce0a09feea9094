/*
 * Fails a CallbackToFutureAdapter completer with a TimeoutException whose message names the
 * watched future and the timeout.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

public final class TimeoutCallable implements Callable {

    public final ListenableFuture future;
    public final CallbackToFutureAdapter.Completer settableFuture;
    public final short timeoutMillis;

    public TimeoutCallable(CallbackToFutureAdapter.Completer futureCompleter, ListenableFuture futureHolder, long timeoutMs) {
        this.settableFuture = futureCompleter;
        this.future = futureHolder;
        // Narrowing to short keeps only values from -32768 to 32767 unchanged; e.g. 40000 becomes
        // -25536, and that number then appears in the message.
        this.timeoutMillis = (short) timeoutMs;
    }

    @Override
    public Object call() {
        long timeoutMillis = this.timeoutMillis;
        TimeoutException timeoutException = new TimeoutException("Future[" + this.future + "] is not done within " + timeoutMillis + " ms.");
        return settableFuture.setException(timeoutException);
    }
}
