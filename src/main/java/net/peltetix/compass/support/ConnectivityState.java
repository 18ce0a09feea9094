package net.peltetix.compass.support;

/*
* Status used to describe network connectivity.
* */
public enum ConnectivityState {
    LEGITIMATE_OFFLINE,
    NORMAL_ONLINE,
    DNS_AD_BLOCKER_DETECTED
}
