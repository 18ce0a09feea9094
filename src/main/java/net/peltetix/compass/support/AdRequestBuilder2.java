/*
 * Builds an AdRequest for one fixed ad size. The constructor stores that size along with a
 * one-element list of it. build() copies the inherited request fields (ad unit ID, keywords,
 * content URLs, extras, targeting, exclusions, placement ID, request agent) together with the
 * size, the size list and quirkSettings into a new AdRequest.
 */
package net.peltetix.compass.support;

import java.util.List;

public final class AdRequestBuilder2 extends NamedBase {
    public final AdSize adSize;
    public final List sizes;
    /**
     * May stay null; build() passes it through unchanged.
     */
    public QuirkSettings quirkSettings;

    public AdRequestBuilder2(String str, AdSize adSize) {
        super(str);
        List adSizes;
        // getClass() acts as a null check, so a null size throws NullPointerException before any
        // field is set.
        adSize.getClass();
        adSizes = BaseUtils.listOf(adSize);
        this.adSize = adSize;
        this.sizes = adSizes;
    }

    @Override
    public final AdRequestBuilder self() {
        return this;
    }

    public final AdRequest build() {
        // Without an ad unit ID the error is reported and null comes back instead of a request, so
        // callers must check the result.
        if (this.adUnitId == null) {
            ErrorReporter.report("Ad unit ID cannot be null.");
            return null;
        }
        return new AdRequest(
                adUnitId,
                keywords,
                contentUrl,
                neighboringContentUrls,
                extras,
                customTargeting,
                categoryExclusions,
                placementId,
                requestAgent,
                adSize,
                sizes,
                quirkSettings,
                false);
    }
}
