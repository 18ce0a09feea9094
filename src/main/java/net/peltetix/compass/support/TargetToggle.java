package net.peltetix.compass.support;

/**
 * A skin that can save the current azimuth as a target and show the difference to it.
 */
public interface TargetToggle {
    /** Saves the current azimuth as target, or clears a saved one. */
    void toggleSavedAzimuth();
}
