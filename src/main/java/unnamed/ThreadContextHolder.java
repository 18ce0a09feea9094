/*
 * Gives each thread its own context, created lazily on that thread's first request. The context is
 * stored in a thread-local, so later calls on the same thread return the same object.
 */
package unnamed;

public abstract class ThreadContextHolder {
    public static final ThreadLocal perThreadStore = new ThreadLocal();

    public static RefCountedTaskQueue currentContext() {
        ThreadLocal threadLocal = perThreadStore;
        RefCountedTaskQueue refCountedTaskQueue = (RefCountedTaskQueue)threadLocal.get();
        if (refCountedTaskQueue == null) {
            refCountedTaskQueue = new ThreadContextImpl(Thread.currentThread());
            threadLocal.set(refCountedTaskQueue);
        }
        return refCountedTaskQueue;
    }
}
