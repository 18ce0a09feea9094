/*
 * Runnable that reports an EmojiCompat initialization outcome to a copied list of init callbacks:
 * mode 1 calls onInitialized on each one, and any other mode passes the stored throwable to
 * onFailed on each one.
 */
package net.peltetix.compass.support;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;

import java.util.ArrayList;
import java.util.List;

public final class CallbackDispatcher implements Runnable {
    public final ArrayList callbacks;
    public final byte mode;
    public final Throwable throwable;

    public CallbackDispatcher(List callbacks, int mode, Throwable throwable) {
        Preconditions.checkNotNull(callbacks, "initCallbacks cannot be null");
        this.callbacks = new ArrayList(callbacks);
        // Narrowed to a byte, so an int such as 257 also ends up as 1 and counts as success.
        this.mode = (byte) mode;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        ArrayList callbacks = this.callbacks;
        int size = callbacks.size();
        if (this.mode != 1) {
            for (int i = 0; i < size; i++) {
                ((EmojiCompat.InitCallback) callbacks.get(i)).onFailed(this.throwable);
            }
            return;
        }
        for (int i = 0; i < size; i++) {
            ((EmojiCompat.InitCallback) callbacks.get(i)).onInitialized();
        }
    }
}
