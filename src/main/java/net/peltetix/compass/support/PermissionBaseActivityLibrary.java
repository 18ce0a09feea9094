package net.peltetix.compass.support;

import com.facebook.ads.AudienceNetworkAds;

// Library internals moved out of PermissionBaseActivity: the consent SDK's own service lookup, and the
// start of a mediation network SDK that isn't on the class path. PermissionBaseActivity now asks the
// consent SDK through UserMessagingPlatform. Kept out of the build.

final class PermissionBaseActivityLibrary {

    final void readyForAdInit(ConsentManager helper) {
                LazyValue lazyInfo = (LazyValue) ServiceHolder.from(helper.context).consentInformationProvider;
    }

    final void setupBilling() {
            AudienceNetworkAds.initialize(this);
    }
}
