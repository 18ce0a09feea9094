/*
 * Creates one ExtraFlags when the class loads and keeps it in a ValueHolder, so touching instance
 * sets up the group's registry reference.
 */
package net.peltetix.compass.support;

/**
 * Holds the one ExtraFlags object; reading it loads the group's flag definitions.
 */
public final class ExtraFlagsHolder {
    public static final ExtraFlagsHolder instance = new ExtraFlagsHolder();
    public final ValueHolder supplier = new ValueHolder();

    public ExtraFlagsHolder() {
        this.supplier.value = new ExtraFlags();
    }
}
