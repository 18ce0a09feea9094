/*
 * A continuation for the remote-config refresh chain that runs only when the previous step
 * succeeded. It then applies the stored fetch settings, and the chain goes on with the task that
 * applying them returns.
 */
package net.peltetix.compass.support;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/** Step of the remote-config refresh (kind 5): applies the fetch settings once defaults are set. */
public final class MultiCallback implements SuccessContinuation<Void, Void> {
    public final byte kind;
    public final FirebaseRemoteConfig config;
    public final FirebaseRemoteConfigSettings settings;

    public MultiCallback(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings, byte kind) {
        this.kind = kind;
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Task<Void> then(Void ignored) {
        // The settings task is returned rather than waited on, so the next step starts only once
        // it completes.
        return config.setConfigSettingsAsync(settings);
    }
}
