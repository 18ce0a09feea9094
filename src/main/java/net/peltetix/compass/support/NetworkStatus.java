package net.peltetix.compass.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class NetworkStatus {

    /**
     * The Wi-Fi, cellular and VPN flags only feed the summary string. The returned state carries
     * the validation flag, the private DNS status and name, the summary and a function object.
     */
    public static NetworkState queryNetworkState(Context context) {
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;

        // Without a connectivity service no query is possible, so a fixed unvalidated state tagged
        // no_cm is returned.
        if (cm == null) {
            return new NetworkState(false, false, null, "no_cm", new StartupFunction((byte) 15));
        }
        boolean validatedInternet = false;
        boolean hasWifi = false, hasCellular = false, hasVpn = false;
        boolean privateDns = false;
        String privateDnsName = null, dns = "";
        String networkInfoSummary;
        try {
            Network active = cm.getActiveNetwork();
            // With no active network, caps stays null and all four flags below stay false.
            NetworkCapabilities caps = active != null ? cm.getNetworkCapabilities(active) : null;
            // Both capabilities are required, so a network that declares internet access but
            // failed the system's validation check counts as not validated.
            validatedInternet = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            hasWifi     = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            hasCellular = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            hasVpn      = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            if (active != null) {
                LinkProperties lp = cm.getLinkProperties(active);
                if (lp != null) {
                    List<InetAddress> dnsServers = lp.getDnsServers();
                    // Joins the server addresses with commas, with no prefix or suffix and no
                    // length limit (-1), so the ... truncation marker never appears. The passed
                    // StartupFunction turns each address into text.
                    dns = kotlin.collections.CollectionsKt.joinToString(dnsServers, ",", "", "", -1, "...", (kotlin.jvm.functions.Function1) new StartupFunction((byte) 16));
                    // Private DNS status and host name are read only from API 28 on; on older
                    // devices they stay false and null.
                    if (Build.VERSION.SDK_INT >= 28) {
                        privateDns = lp.isPrivateDnsActive();
                        privateDnsName = lp.getPrivateDnsServerName();
                    }
                }
            }
            // Diagnostic line: network handle, validation, transports (W/C/V), private DNS and DNS servers
            networkInfoSummary =
                    "net="  + (active != null ? active.getNetworkHandle() : -1) +
                    "|val=" + validatedInternet +
                    "|tr="  + (hasWifi ? 'W' : '-') + (hasCellular ? 'C' : '-') + (hasVpn ? 'V' : '-') +
                    "|pdns=" + privateDns + ':' + (privateDnsName != null ? privateDnsName : "") +
                    "|dns=" + dns;
        } catch (Throwable unused) {
            // Flags set before the throw keep their values, so the returned state may still be
            // validated while its summary reads none.
            networkInfoSummary = "none";
        }
        return new NetworkState(validatedInternet, privateDns, privateDnsName, networkInfoSummary, new StartupFunction((byte) 17));
    }

    /**
     * Checks run in a fixed order: offline is decided first, then each piece of blocking evidence.
     * Only a state that passes every check is NORMAL_ONLINE.
     */
    public static ConnectivityState classifyConnection(NetworkState network) {
        kotlin.jvm.functions.Function1 resolver = network.resolver;
        // An unvalidated network counts as offline, not filtered, and no lookup is made.
        if (!network.validated) {
            return ConnectivityState.LEGITIMATE_OFFLINE;
        }
        boolean openInternet = false;
        // One resolved probe host proves internet access, and resolution stops there. An empty
        // probe list also leads to offline.
        Iterator it = ((Iterable) NetworkRules.probeHosts).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (((DnsResult) resolver.invoke(it.next())).isResolved()) {
                openInternet = true;
                break;
            }
        }
        if (!openInternet) {
            return ConnectivityState.LEGITIMATE_OFFLINE;
        }

        Iterable hostNames = (Iterable) NetworkRules.adBlockProbeHosts;
        // Every ad-probe host is resolved with no early exit, because later checks need all
        // results. The list is presized to the collection's size, or to 10 if it is not a
        // Collection.
        List<DnsResult> results = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(hostNames, 10));
        for (Object hostName : hostNames) {
            results.add((DnsResult) resolver.invoke((String) hostName));
        }
        boolean extraResolved = false, spoofed = false;
        if (!results.isEmpty()) {
            Iterator<DnsResult> it2 = results.iterator();
            spoofCheck:
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Iterable addresses = (Iterable) it2.next().addresses;
                // Empty address collections are skipped. The first non-routable address found ends
                // both loops.
                if (!(addresses instanceof Collection) || !((Collection) addresses).isEmpty()) {
                    Iterator it3 = addresses.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            break;
                        }
                        // A blocker answers with a sinkhole address instead of NXDOMAIN
                        if (isNonRoutableAddress((InetAddress) it3.next())) {
                            spoofed = true;
                            break spoofCheck;
                        }
                    }
                }
            }
        }
        // With no ad-probe hosts configured, the verdict is blocker detected, not online.
        if (results.isEmpty()) {
            return ConnectivityState.DNS_AD_BLOCKER_DETECTED;
        }

        Iterator<DnsResult> it4 = results.iterator();
        while (true) {
            if (!it4.hasNext()) {
                break;
            }
            DnsResult result = it4.next();
            // At least one ad host must return addresses without timing out. If every one fails,
            // the blocker verdict is given.
            if (!result.timedOut && !result.addresses.isEmpty()) {
                extraResolved = true;
                break;
            }
        }
        if (!extraResolved) {
            return ConnectivityState.DNS_AD_BLOCKER_DETECTED;
        }
        // Example: one host answers a public address and another answers 0.0.0.0. The check above
        // passes, but the sinkhole answer set spoofed, so the result is DNS_AD_BLOCKER_DETECTED.
        if (spoofed) {
            return ConnectivityState.DNS_AD_BLOCKER_DETECTED;
        }
        // Lowercased with the root locale so matching does not depend on the device language. The
        // endsWith call is case-sensitive, so trusted suffixes match only if they are lowercase.
        String target = network.privateDnsName;
        if (target == null) {
            target = "";
        } else {
            Locale root = Locale.ROOT;
            String lowerCase = target.toLowerCase(root);
            target = lowerCase;
        }
        // Only when private DNS is active under a trusted suffix must every ad-probe host resolve.
        // Otherwise, partial failures still end in NORMAL_ONLINE.
        if (network.privateDns) {
            Iterable trusted = (Iterable) NetworkRules.trustedSuffixes;
            boolean matched = false;
            Iterator it5 = trusted.iterator();
            while (true) {
                if (it5.hasNext()) {
                    if (kotlin.text.StringsKt.endsWith(target, (String) it5.next(), false)) {
                        matched = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (matched) {
                Iterator<DnsResult> it6 = results.iterator();
                while (it6.hasNext()) {
                    if (!it6.next().isResolved()) {
                        return ConnectivityState.DNS_AD_BLOCKER_DETECTED;
                    }
                }
            }
        }
        return ConnectivityState.NORMAL_ONLINE;
    }

    /**
     * Covers the unspecified and loopback ranges, their IPv4-mapped forms and the IPv6 discard
     * prefix. Anything else, including a null byte array or an unexpected length, gives false.
     */
    public static boolean isNonRoutableAddress(InetAddress address) {
        if (address.isAnyLocalAddress() || address.isLoopbackAddress()) {
            return true;
        }
        byte[] bytes = address.getAddress();
        if (bytes == null) {
            return false;
        }
        if (bytes.length == 4) {
            // 0.0.0.0/8 and 127.0.0.0/8
            int first = bytes[0] & 0xff;
            return first == 0 || first == 127;
        }
        if (bytes.length == 16) {
            // :: and ::1
            boolean zeroPrefix = true;
            // Checks bytes 0 to 14; byte 15 then decides between :: (0) and ::1 (1).
            for (int index = 0; index < 15; index++) {
                if (bytes[index] != 0) {
                    zeroPrefix = false;
                    break;
                }
            }
            if (zeroPrefix && (bytes[15] == 0 || bytes[15] == 1)) {
                return true;
            }
            // IPv4-mapped 0.0.0.0/8 and 127.0.0.0/8
            zeroPrefix = true;
            for (int index = 0; index < 10; index++) {
                if (bytes[index] != 0) {
                    zeroPrefix = false;
                    break;
                }
            }
            if (zeroPrefix && (bytes[10] & 0xff) == 255 && (bytes[11] & 0xff) == 255) {
                int first = bytes[12] & 0xff;
                if (first == 0 || first == 127) {
                    return true;
                }
            }
            // Discard prefix 100::/64
            if ((bytes[0] & 0xff) == 1 && (bytes[1] & 0xff) == 0) {
                zeroPrefix = true;
                for (int index = 2; index < 8; index++) {
                    if (bytes[index] != 0) {
                        zeroPrefix = false;
                        break;
                    }
                }
                if (zeroPrefix) {
                    return true;
                }
            }
        }
        return false;
    }
}
