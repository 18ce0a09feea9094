/*
 * Turns the success of an earlier task into a fetch-and-activate of the held remote config, so a
 * chain built with this step ends in the activation's Boolean result.
 */
package net.peltetix.compass.support;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Step of the remote-config refresh: fetches and activates once the previous step succeeded. */
public final class ConfigContinuation implements SuccessContinuation<Void, Boolean> {
    public final byte kind;
    public final FirebaseRemoteConfig config;

    public ConfigContinuation(FirebaseRemoteConfig config, byte kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Void ignored) {
        // The earlier task's value is ignored; only its success lets this step run.
        return config.fetchAndActivate();
    }
}
