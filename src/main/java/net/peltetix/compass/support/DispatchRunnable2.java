/*
 * Runnable whose type byte picks one of three actions on target, which is cast to the type that
 * action needs; a mismatched target fails with ClassCastException when run.
 */
package net.peltetix.compass.support;

import net.peltetix.compass.support.dd1;

public final class DispatchRunnable2 implements Runnable {
    public final byte type;
    public final Object target;

    public DispatchRunnable2(Object target,byte type) {
        this.type =type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ResultCallback2) this.target).finish();
                return;
            case 1:
                PendingTask task = (PendingTask) this.target;
                try {
                    dd1.i(task);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
             ((ServiceHost) ((ServiceRef) this.target).service).store().update((Long) Params.VALUE.get(null));
        }
    }
}
