/*
 * Immutable holder for one dramerex.sh2 reference fixed at construction.
 */
package net.peltetix.compass.support;

public final class ConfigHolder2 {
    public final dramerex.sh2 config;

    public ConfigHolder2(dramerex.sh2 config) {
        this.config = config;
    }
}
