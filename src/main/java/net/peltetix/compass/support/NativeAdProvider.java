/*
 * Supplies an InternalNativeAd on request; one method and no state.
 */
package net.peltetix.compass.support;

import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd;

public interface NativeAdProvider {
    InternalNativeAd getNativeAd();
}
