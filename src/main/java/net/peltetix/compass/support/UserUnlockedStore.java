/*
 * Runs work on a store only after the Android user is unlocked. Both entry points ask UserManager
 * for the unlock state and, only if the user is unlocked, hand a StoreTask wrapping this object to
 * the injected executor through CommonUtils.submitTask. The store is held in a LazyValue built
 * from a StoreFactory for the given directory.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.os.UserManager;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Runs tasks against a lazily created store, but only once the user is unlocked.
 */
public final class UserUnlockedStore implements UnlockedFetcher, Prefetcher {
    public final LazyValue store;
    public final Set pendingKeys;
    public final Executor executor;
    public final Supplier clock;
    public final Context context;

    public UserUnlockedStore(final Context context, final String RELATIVE_DIRECTORY, final Set PENDING_KEYS, Supplier clock, Executor executor) {
        this.store = new LazyValue(new StoreFactory(context, RELATIVE_DIRECTORY, (byte) 1));
        this.pendingKeys = PENDING_KEYS;
        this.executor = executor;
        this.clock = clock;
        this.context = context;
    }

    public final TaskResult fetchIfUnlocked() {
        UserManager userManager = (UserManager) this.context.getSystemService(UserManager.class);
        // While the user is locked, for example after boot before the first unlock, the store is
        // not touched and an already-completed result is returned instead.
        if (!userManager.isUserUnlocked()) return CommonUtils.immediateFuture("");
        return CommonUtils.submitTask(new StoreTask(this, (byte)0), this.executor);
    }

    public final void prefetch() {
        // With no pending keys there is nothing to prefetch, so the unlock check and the task
        // submission are both skipped.
        if (this.pendingKeys.size() <= 0) {
            CommonUtils.immediateFuture(null);
            return;
        }
        UserManager userManager = (UserManager) this.context.getSystemService(UserManager.class);
        if (!userManager.isUserUnlocked()) {
            CommonUtils.immediateFuture(null);
            return;
        }
        CommonUtils.submitTask(new StoreTask(this, (byte)1), this.executor);
    }
}
