/*
 * A null FormError means the form closed without failure, and nothing is logged. Both outcomes end
 * in the same call to the activity's postOnMainLooper.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import net.peltetix.compass.support.CrashlyticsLogger;

/**
 * End of the consent platform's privacy options form (kind 0): a failure is logged; either way
 * the activity settles consent and ads again under the choices now stored.
 */
public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final BaseConsentActivity activity;
    public final byte kind;

    public ConsentFormListener(BaseConsentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        if (error != null) {
            // The code and message go only to the crash log, and nothing is shown to the user.
            CrashlyticsLogger.log("ConsentHelper : privacy options form failed: " + error.getErrorCode() + " " + error.getMessage(), null);
        }
        activity.postOnMainLooper();
    }
}
