/*
 * Forwards activity-result launches to a launcher held in a shared AtomicReference that is passed
 * in by the constructor, so the delegate can be filled in or replaced after this object is handed
 * out. launch throws until a delegate is present, and unregister empties the reference, after
 * which launch fails again.
 */
package net.peltetix.compass.support;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingLauncher extends ActivityResultLauncher {
    public final AtomicReference launcherRef;

    @Override
    public final void launch(final Object input, final ActivityOptionsCompat options) {
        ActivityResultLauncher launcher = (ActivityResultLauncher) this.launcherRef.get();
        if (launcher != null) {
            launcher.launch(input, options);
        } else {
            // Reached whenever the reference is empty: before a delegate has been stored or after
            // unregister.
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }

    }

    @Override
    public final void unregister() {
        // getAndSet(null) lets exactly one caller receive and unregister the delegate, even when
        // unregister is called twice.
        ActivityResultLauncher launcher = (ActivityResultLauncher) this.launcherRef.getAndSet(null);
        if (launcher != null) {
            launcher.unregister();
        }
    }

    @Override
    public final ActivityResultContract getContract() {
        return ((ActivityResultLauncher) this.launcherRef.get()).getContract();
    }

    public DelegatingLauncher(final AtomicReference launcherRef) {
        this.launcherRef = launcherRef;
    }
}
