/*
 * Immutable holder of one lookup's address list and timeout flag.
 */
package net.peltetix.compass.support;

import java.util.List;

/** Answer of one DNS lookup: its addresses, and whether it failed or timed out. */
public final class DnsResult {
    public final List addresses;
    public final boolean timedOut;

    public DnsResult(List addresses, boolean timedOut) {
        this.addresses = addresses;
        this.timedOut = timedOut;
    }

    /**
     * True only when the lookup did not time out and gave at least one address. The address list
     * must be non-null, or isEmpty throws.
     */
    public boolean isResolved() {
        return !timedOut && !addresses.isEmpty();
    }
}
