package net.peltetix.compass.support;

/**
 * Callback receiving an {@link AppUtils} result.
 */
public interface ResultCallback4 {
    void onResult(AppUtils result);
}
