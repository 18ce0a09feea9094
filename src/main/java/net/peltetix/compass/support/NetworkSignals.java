/*
 * A Gson-mapped pair of nullable network readings, one for the active network's state and one for
 * whether it is metered. Both fields start as null and are set directly. equals, hashCode and
 * toString all use just these two fields, so two objects with equal values, including both null,
 * compare equal and hash the same.
 */
package net.peltetix.compass.support;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkSignals {

    @SerializedName("active_network_state")
    public Integer activeNetworkState = null;

    @SerializedName("active_network_metered")
    public Boolean activeNetworkMetered = null;

    /**
     * The mask argument is ignored; both fields stay null until they are assigned.
     */
    public NetworkSignals(int defaultsMask) {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkSignals)) {
            return false;
        }
        NetworkSignals signals = (NetworkSignals) o;
        // Intrinsics.areEqual is null-safe, so two null fields count as equal.
        if (!Intrinsics.areEqual(activeNetworkState, signals.activeNetworkState)) {
            return false;
        }
        if (!Intrinsics.areEqual(activeNetworkMetered, signals.activeNetworkMetered)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null counts as 0; for example state 2 with metered null gives 2 * 31 = 62, and state
        // null with metered true gives 1231, which is Boolean.TRUE's hash.
        return ((activeNetworkState == null ? 0 : activeNetworkState.hashCode()) * 31) + (activeNetworkMetered != null ? activeNetworkMetered.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Integer activeNetworkState = this.activeNetworkState;
        Boolean activeNetworkMetered = this.activeNetworkMetered;
        return "NetworkSignals(activeNetworkState=" + activeNetworkState + ", isActiveNetworkMetered=" + activeNetworkMetered + ")";
    }

    public NetworkSignals() {
        this(0);
    }
}
