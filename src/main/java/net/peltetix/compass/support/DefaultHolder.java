/*
 * Re-exports the Google Play services no-options constant as one shared interface field.
 */
package net.peltetix.compass.support;

public interface DefaultHolder {
   com.google.android.gms.common.api.Api.ApiOptions.NoOptions EMPTY = com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS;
}
