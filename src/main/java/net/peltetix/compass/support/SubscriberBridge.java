/*
 * Delivers the result of a glyph metadata load to the holder's EmojiLoadController. On failure,
 * the throwable goes to onLoadFailed. On success, the metadata and a new AssetObject built from it
 * are stored on the holder, the controller's state becomes 1, and its pending init callbacks are
 * posted to the main handler.
 */
package net.peltetix.compass.support;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class SubscriberBridge extends AppUtils {
    public final ResultHolder holder;

    public SubscriberBridge(ResultHolder resultHolder) {
        this.holder = resultHolder;
    }

    @Override
    public final void onFailure(Throwable th) {
        ((EmojiLoadController) this.holder.loader).onLoadFailed(th);
    }

    @Override
    public final void onResult(GlyphMetadata metadata) {
        ResultHolder resultHolder = this.holder;
        resultHolder.source = metadata;
        // From API level 34 an empty int set is passed; older versions get
        // RegexUtils.defaultSet().
        resultHolder.assetObject = new AssetObject((GlyphMetadata) resultHolder.source, ((EmojiLoadController) resultHolder.loader).spanFactory, ((EmojiLoadController) resultHolder.loader).glyphChecker, Build.VERSION.SDK_INT >= 34 ? SetFactory.emptyIntArraySet() : RegexUtils.defaultSet());
        EmojiLoadController controller = (EmojiLoadController) resultHolder.loader;
        ArrayList arrayList = new ArrayList();
        ((ReadWriteLock) controller.initLock).writeLock().lock();
        try {
            // The state change and the move of pending callbacks happen under one write lock, so
            // readers holding the read lock see both or neither.
            controller.loadState = 1;
            arrayList.addAll(controller.initCallbacks);
            controller.initCallbacks.clear();
        } finally {
            ((ReadWriteLock) controller.initLock).writeLock().unlock();
        }
        // Dispatch happens outside the lock on the main handler and carries the state read at this
        // point, with no error.
        controller.mainHandler.post(new CallbackDispatcher(arrayList, controller.loadState, (Throwable) null));
    }
}
