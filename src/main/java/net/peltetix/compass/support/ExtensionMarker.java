package net.peltetix.compass.support;

/**
 * Extends ConfigListener without adding any members of its own.
 */
public interface ExtensionMarker extends ConfigListener {
}
