package net.peltetix.compass.support;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

/**
 * Told by the ads SDK when its set-up for the activity is done. Ads are requested later by the
 * screens that show them, so nothing more happens here.
 */
public final class SdkInitCallback implements OnAdapterInitializationCompleteListener {
    public final PermissionBaseActivity activity;
    public final PermissionBaseActivity callbackActivity;

    public SdkInitCallback(PermissionBaseActivity activity, PermissionBaseActivity callbackActivity) {
        this.activity = activity;
        this.callbackActivity = callbackActivity;
    }

    @Override
    public void onAdapterInitializationComplete(InitializationStatus initializationStatus) {
    }
}
