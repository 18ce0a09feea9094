package net.peltetix.compass.support;

import java.util.concurrent.Executor;

/**
 * A node of a singly linked list holding a callback and its executor.
 */
public final class ExecutionNode {
    public static final ExecutionNode EMPTY = new ExecutionNode(null, null);

    public final Runnable runnable;
    public final Executor executor;
    public ExecutionNode next;

    public ExecutionNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
