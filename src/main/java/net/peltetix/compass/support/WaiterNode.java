package net.peltetix.compass.support;

public final class WaiterNode {
    /**
     * Shared marker node, built with the no-registering constructor, so it holds no waiter thread.
     */
    public static final WaiterNode sentinel = new WaiterNode(0);
    public volatile Thread waiterThread;
    public volatile WaiterNode next;

    public WaiterNode() {
        // Records the constructing thread as this node's waiter.
        this.waiterThread = Thread.currentThread();
    }

    // Creates a node without registering the current thread.
    public WaiterNode(int i) {}
}
