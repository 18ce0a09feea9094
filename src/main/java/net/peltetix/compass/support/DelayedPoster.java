/*
 * Posts this poster's TaskRunnable on a main-looper handler that every DelayedPoster shares.
 * lastScheduledTime also serves as the pending flag: it is set when a post is made and cleared on
 * cancel.
 */
package net.peltetix.compass.support;

import android.os.Handler;

public abstract class DelayedPoster {
    public final Environment owner;
    public final TaskRunnable runnable;

    public volatile long lastScheduledTime;

    public DelayedPoster(Environment owner) {
        Checks2.checkNotNull(owner);
        this.owner = owner;
        this.runnable = new TaskRunnable(this, owner, (byte) 13, false);
    }

    public abstract void run();

    public final boolean isPending() {
        if (lastScheduledTime != 0L) {
            return true;
        }
        return false;
    }

    public final void cancel() {
        this.lastScheduledTime = 0L;
        getHandler().removeCallbacks(this.runnable);
    }

    /**
     * Any earlier post is cancelled first, so this runnable is pending at most once; a negative
     * delay only cancels.
     */
    public final void postDelayed2(long l) {
        cancel();
        if (l >= 0L) {
            // Throws if the owner has no storage, before anything is scheduled.
            this.owner.getStorage().getClass();
            this.lastScheduledTime = System.currentTimeMillis();
            if (!getHandler().postDelayed(this.runnable, l)) {
                this.owner.getLocationSource().warning.log(Long.valueOf(l), "Failed to schedule delayed post. time");
            }
        }
    }

    public final Handler getHandler() {
        if (DelayedPoster.mainHandler != null) {
            return mainHandler;
        }
        // Double-checked creation under the class lock on a volatile field, so concurrent callers
        // build the handler only once.
        synchronized (DelayedPoster.class) {
            if (DelayedPoster.mainHandler == null) {
                DelayedPoster.mainHandler = new LooperHandler(owner.getContext().getMainLooper(), (byte) 2);
            }
        }
        return DelayedPoster.mainHandler;
    }

    public volatile static LooperHandler mainHandler;
}
