/*
 * Wraps a camera2 OutputConfiguration with mutable extras (shared-surface flag, stream use case,
 * physical camera id). equals and hashCode both cover all four values, so wrappers work as keys in
 * hash-based collections.
 */
package net.peltetix.compass.support;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

public final class OutputConfigWrapper {
    public final OutputConfiguration configuration;

    public boolean sharedSurface;

    public long streamUseCase;

    // Physical camera id, may be null
    public String physicalCameraId;
    public OutputConfigWrapper(OutputConfiguration outputConfig) {
        // streamUseCase starts at 1 rather than 0.
        this.streamUseCase = 1;
        this.configuration = outputConfig;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof OutputConfigWrapper) {
            OutputConfigWrapper other = (OutputConfigWrapper) o;
            // configuration must be non-null or equals throws, while physicalCameraId is compared
            // null-safely.
            return
                this.configuration.equals(other.configuration)
                        && this.sharedSurface == other.sharedSurface
                        && this.streamUseCase == other.streamUseCase
                        && Objects.equals(this.physicalCameraId, other.physicalCameraId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = 31 ^ this.configuration.hashCode();
        // (hash << 5) − hash is hash·31; subtraction binds tighter than ^, so with hash 2 and
        // sharedSurface true this is 62 ^ 1 = 63.
        hash = (hash << 5) - hash ^ (sharedSurface ? 1 : 0);
        String str = physicalCameraId;
        hash = (hash << 5) - hash ^ (str == null ? 0 : str.hashCode());
        return (hash << 5) - hash ^ Long.hashCode(streamUseCase);
    }
}
