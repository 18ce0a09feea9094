/*
 * Runnable that reports a consent form failure to a dismissal listener, choosing the FormError's
 * code and message from a byte code given at construction.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentErrorNotifier implements Runnable {
   public final byte errorCode;
   public final ConsentForm.OnConsentFormDismissedListener callback;

   public ConsentErrorNotifier(ConsentForm.OnConsentFormDismissedListener callback, byte errorCode) {
      this.errorCode = errorCode;
      this.callback = callback;
   }

   public final void run() {
      // Code 0 yields FormError code 1, codes 1 and 2 yield code 3, and any other byte, negatives
      // included, gets the loading message with code 3.
      switch (this.errorCode) {
         case 0:
            this.callback.onConsentFormDismissed(new FormError(1, "No consentInformation."));
            return;
         case 1:
            this.callback.onConsentFormDismissed(new FormError(3, "No valid response received yet."));
            return;
         case 2:
            this.callback.onConsentFormDismissed(new FormError(3, "Privacy options form is not required."));
            return;
         default:
            this.callback.onConsentFormDismissed(new FormError(3, "Privacy options form is being loading. Please try again later."));
      }
   }
}
