/*
 * Holds fixed host-name lists as shared static constants, plus one LiveData per instance for probe
 * results; the lists come from Arrays.asList, so they are fixed-size and an add or remove throws.
 */
package net.peltetix.compass.support;

import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.List;

/**
 * Hosts and names for the DNS ad-blocker probe, and the value its last result is published in.
 * probeHosts must resolve on any open internet; adBlockProbeHosts are ad-serving names a blocker
 * sinkholes; trustedSuffixes are private-DNS providers that do not filter.
 */
public final class NetworkRules {
    public static final List<String> probeHosts = Arrays.asList("www.google.com", "connectivitycheck.gstatic.com");
    public static final List<String> adBlockProbeHosts = Arrays.asList("googleads.g.doubleclick.net", "pagead2.googlesyndication.com");
    public static final List<String> trustedSuffixes = Arrays.asList("dns.google", "cloudflare-dns.com", "one.one.one.one");

    /**
     * An instance field, unlike the lists, so each NetworkRules object has its own LiveData and
     * observers of one never see values set on another.
     */
    public final MutableLiveData<ConnectivityState> liveData = new MutableLiveData<>();
}
