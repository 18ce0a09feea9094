/*
 * Links a Guava ListenableFuture to a CallbackToFutureAdapter completer in one of two ways, chosen
 * by mode. Mode 0 attaches a CarouselRelayoutTask listener. Every other mode uses
 * Objects2.addCallback with false as its first argument. Both use the direct executor, so the work
 * runs on the thread that completes the future, or at once if it is already done. The returned
 * string names the wrapped future.
 */
package net.peltetix.compass.support;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public final class PropagatingTransform implements Resolver {
    public final byte mode;

    public final ListenableFuture future;

    public PropagatingTransform(ListenableFuture future, byte mode) {
        this.mode = mode;
        this.future = future;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.mode) {
            // Only mode 0 takes this path. Every other byte value falls through to the callback
            // path below.
            case 0: {
                this.future.addListener(new CarouselRelayoutTask(completer, (byte) 29), MoreExecutors.directExecutor());
                return "transformVoidFuture [" + this.future + "]";
            }
        }
        Objects2.addCallback(false, this.future, completer, MoreExecutors.directExecutor());
        return "nonCancellationPropagating[" + this.future + "]";
    }
}
