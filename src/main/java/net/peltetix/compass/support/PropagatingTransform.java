package net.peltetix.compass.support;

public final class PropagatingTransform implements Resolver {
    public final byte mode;

    public final FutureHolder future;

    public PropagatingTransform(FutureHolder future, byte mode) {
        this.mode = mode;
        this.future = future;
    }

    @Override
    public final Object resolve(FutureCompleter completer) {
        // Mode 0 attaches a listener to the future; every other mode registers a callback that
        // passes the result to the completer. The returned string only labels the future.
        switch (this.mode) {
            case 0: {
                this.future.addListener(new CarouselRelayoutTask(completer, (byte) 29), BackgroundExecutor2.instance());
                return "transformVoidFuture [" + this.future + "]";
            }
        }
        Objects2.addCallback(false, this.future, completer, BackgroundExecutor2.instance());
        return "nonCancellationPropagating[" + this.future + "]";
    }
}
