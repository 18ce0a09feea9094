/*
 * Turns the ads SDK's initialisation callback into a refresh of the screen: whatever status
 * arrives, it posts callbackActivity.refresh to the UI thread, so refresh runs there whichever
 * thread delivered the callback.
 */
package net.peltetix.compass.support;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

/**
 * Told by the ads SDK when its set-up for the activity is done: the screen then requests its ads
 * through its refresh hook, on the main thread.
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
        callbackActivity.runOnUiThread(callbackActivity::refresh);
    }
}
