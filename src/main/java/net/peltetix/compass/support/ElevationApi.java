/*
 * Wraps one ElevationService instance as a single final reference.
 */
package net.peltetix.compass.support;

/** Holds the elevation web API service made by ServiceHelper.create. */
public final class ElevationApi {
    public final ElevationService service;

    public ElevationApi(ElevationService service) {
        this.service = service;
    }
}
