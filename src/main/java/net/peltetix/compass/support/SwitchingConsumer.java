/*
 * Hands each value to a different kind of target depending on kind. Kind 0 forwards it to another
 * consumer, and kind 1 completes a scheduler with a font result. Kind 2 delivers a font result to
 * every consumer pending under the target key in i01.pendingRequests. Kind 3 answers a purchase
 * listener with an empty product result, and any other kind passes a status to a status listener.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;

/**
 * Consumer whose behaviour is selected by {@link #kind}; {@link #target} is the object the value is handed to.
 */
public final class SwitchingConsumer implements ValueConsumer {
    public final byte kind;

    public Object target;

    public SwitchingConsumer(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null with kind 0, so target must be assigned before accept, or the forwarding
     * call throws NullPointerException.
     */
    public SwitchingConsumer() {
        kind = 0;
    }

    /**
     * Handles a value according to {@link #kind}.
     *
     * @param value value
     */
    @Override
    public final void accept(final Object value) {
        switch (kind) {
            case 0:
                ((ValueConsumer) target).getClass();
                ((ValueConsumer) target).accept(value);
                return;
            case (1):
                FontFetchResult result = (FontFetchResult) value;
                // A null result is replaced by a FontFetchResult with code -3, so the scheduler is
                // always completed.
                if (result == null) {
                    result = new FontFetchResult(-3);
                }
                ThreadScheduler scheduler = (ThreadScheduler) target;
                scheduler.complete(result);
                return;
            case (2):
                FontFetchResult fontResult = (FontFetchResult) value;
                ArrayList pending;
                // Removing the list while holding the lock means each pending list is delivered at
                // most once; a later result for the same key finds nothing and returns.
                synchronized (i01.lock) {
                    pending = (ArrayList) i01.pendingRequests.get((String) target);
                    if (pending == null) {
                        return;
                    }
                    i01.pendingRequests.remove((String) target);
                }
                // The waiting consumers are notified outside the lock.
                for (int j = 0; j < pending.size(); j++) {
                    ((ValueConsumer) pending.get(j)).accept(fontResult);
                }
                return;
            case (3):
                ResponseStatus status = (ResponseStatus) value;
                // Each response gets freshly allocated empty lists together with the received
                // status.
                ProductListResult emptyResult = new ProductListResult(new ArrayList(), new ArrayList(), (byte) 16, false);
                PurchaseListener listener = (PurchaseListener) target;
                listener.onProductDetailsResponse(status, emptyResult);
                return;
            default:
                // Any kind outside 0 to 3, negative values included, expects target to be a
                // ResponseStatusListener and value a ResponseStatus.
                ResponseStatusListener statusListener = (ResponseStatusListener) target;
                statusListener.onStatus((ResponseStatus) value);
        }
    }
}
