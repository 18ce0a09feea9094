/*
 * Three reporting levels for remote-config values, ordered from none to all.
 */
package net.peltetix.compass.support;

/** Which remote-config values are reported: none, only remote overrides, or all. */
public enum FetchMode {
    NONE,
    REMOTE_OVERRIDES_ONLY,
    ALL
}
