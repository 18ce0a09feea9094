/*
 * Supplies an app-open ad object in one of three ways, all built from the context, request, unit
 * id and config captured at construction. It can return a lightweight stub after recording the
 * "app_open" format, a loader built by the SDK's client factory, or a loader built by a
 * caller-supplied provider.
 */
package unnamed;

import android.content.Context;

import j$.util.Objects;

public final class AdLoaderFactory extends AdFactory {
    public final Context context;
    public final AdRequestParams adRequest;
    public final String adUnitId;
    public final AdConfig adConfig;
    public final AdsSdk sdk;

    public AdLoaderFactory(AdsSdk adsSdk, Context context, AdRequestParams adRequest, String adUnitId, AdConfig adConfig) {
        this.context = context;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
        // Only the SDK is null-checked. The other inputs are stored as given and may be null.
        this.sdk = (AdsSdk) Objects.requireNonNull(adsSdk);
    }

    @Override
    public final Object createPlaceholder() {
        AdsSdk.recordFormat(this.context, "app_open");
        return new LightweightAdStub();
    }

    @Override
    public final Object createAd() {
        return ((AdClientFactory) this.sdk.clientFactory).createLoader(this.context, this.adRequest, this.adUnitId, this.adConfig, 4);
    }

    @Override
    public final Object createAdWithProvider(AdProvider adProvider) {
        AdRequestWrapper adRequestWrapper = new AdRequestWrapper(this.context);
        Object result = adProvider.newAdLoader(adRequestWrapper, this.adRequest, this.adUnitId, this.adConfig, 253410000);
        return result;
    }
}
