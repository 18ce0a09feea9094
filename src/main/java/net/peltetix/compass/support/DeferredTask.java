/*
 * A Runnable that, when run, calls prepare and then handle on its owner TaskHandler with the
 * stored request, delay and flag.
 */
package net.peltetix.compass.support;

public final class DeferredTask implements Runnable {
    public final byte kind;
    public final TaskRequest request;
    public final long delayMs;
    public final boolean flag;
    public final TaskHandler owner;

    public DeferredTask(TaskHandler owner, TaskRequest request, long delayMs, boolean flag, byte kind) {
        this.kind = kind;
        this.request = request;
        this.delayMs = delayMs;
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // In every branch prepare runs before handle for the same request.
        switch (kind) {
            case 0:
                owner.prepare(request);
                owner.handle(request, delayMs, flag);
                break;
            default:
                owner.prepare(request);
                owner.handle(request, delayMs, flag);
        }
    }
}
