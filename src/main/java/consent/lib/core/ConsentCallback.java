/*
 * The app implements these methods. Each answer method receives a Context, and onDisplayConsent
 * receives the Dialog together with its root View.
 */
package consent.lib.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** What the GDPR consent helper tells its app: the answer, and the dialog it is about to show. */
public interface ConsentCallback {
    void onConsentOk(Context context);

    void onConsentKo(Context context);

    void onDisplayConsent(Dialog dialog, View root);
}
