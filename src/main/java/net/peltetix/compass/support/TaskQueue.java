/*
 * Holds a lock object, an empty waiter list and a running flag that starts false; a null executor
 * throws NullPointerException in the constructor.
 */
package net.peltetix.compass.support;

import com.google.android.gms.tasks.Continuation;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaskQueue {
    public final Object lock;
    public final ArrayList waiters;
    public boolean running;

    public TaskQueue(Executor executor, Continuation callback) {
        executor.getClass();
        this.lock = new Object();
        this.waiters = new ArrayList();
    }
}
