/*
 * Handles the dismissal of the consent form. A form error is written to the crash log with its
 * code and message, and setupBilling then runs whenever the activity is still alive. The kind byte
 * is stored but does not change what happens.
 */
package net.peltetix.compass.support;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * End of the consent form (kind 1): a failure is logged; either way the activity sets up ads
 * again under the consent now stored.
 */
public final class FormResultCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final byte kind;
    public final PermissionBaseActivity activity;

    public FormResultCallback(PermissionBaseActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        if (error != null) {
            CrashlyticsLogger.log("ConsentHelper : consent form failed: " + error.getErrorCode() + " " + error.getMessage(), null);
        }
        // The form can report back after the activity has begun finishing or has been destroyed;
        // setup is skipped in that case.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.setupBilling();
        }
    }
}
