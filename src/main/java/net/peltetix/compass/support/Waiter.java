package net.peltetix.compass.support;

/**
 * Node holding a waiting thread and a link to the next node.
 */
public final class Waiter {
    // Node created without recording any thread
    public static final Waiter SENTINEL = new Waiter(0);

    public volatile Thread thread;
    public volatile Waiter next;

    /**
     * Records the calling thread through WaiterQueue.atomicHelper, not by a direct field write.
     */
    public Waiter() {
        Thread thread = Thread.currentThread();
        WaiterQueue.atomicHelper.putThread(this, thread);
    }

    /**
     * Leaves thread and next null.
     */
    public Waiter(int ignored) {
    }
}
