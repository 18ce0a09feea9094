/*
 * Completion callback passed to the ads SDK's set-up. Its body is empty, so the reported
 * InitializationStatus, including each adapter's state, goes unread, and completion changes
 * nothing in the activity.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

/**
 * Told by the ads SDK when the set-up that BaseConsentActivity started is done. The base activity
 * has no ad of its own to request: its screens load their ad slots themselves once bound.
 */
public final class AdsInitListener implements OnAdapterInitializationCompleteListener {
    public final BaseConsentActivity activity;

    public AdsInitListener(BaseConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdapterInitializationComplete(InitializationStatus status) {
    }
}
