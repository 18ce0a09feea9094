package net.peltetix.compass.support;

/** The plan chosen on the skin paywall: this skin alone, or all skins. */
public enum AnchorMode {
    ANCHOR,
    ALL
}
