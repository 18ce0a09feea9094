/*
 * Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which
 * is not served to this build and whose consent server cannot be reached. Only the members the app
 * calls. An update answers "consent not required" (as outside regulated regions), so no form is
 * ever shown; a test may set another status through ConsentInformation.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
