/*
 * Immutable snapshot of the network fields the probe reads, all final and set once in the
 * constructor.
 */
package net.peltetix.compass.support;

import kotlin.jvm.functions.Function1;

/** The active network as the ad-blocker probe sees it, with the resolver it uses (host to DnsResult). */
public final class NetworkState {
    public final boolean validated;
    public final boolean privateDns;
    public final String privateDnsName;
    public final String summary;
    /**
     * A raw Function1, so callers must cast what invoke returns; this class only stores it and
     * never calls it.
     */
    public final Function1 resolver;

    public NetworkState(boolean validated, boolean privateDns, String privateDnsName, String summary, Function1 resolver) {
        this.validated = validated;
        this.privateDns = privateDns;
        this.privateDnsName = privateDnsName;
        this.summary = summary;
        this.resolver = resolver;
    }
}
