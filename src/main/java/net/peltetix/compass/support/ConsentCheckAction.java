/*
 * Called with each activity handed to it. Every call stores that activity's ConsentInformation on
 * the manager. The first call also starts a consent-info update: on success it runs the manager's
 * checkConsent, and on failure it logs the error message.
 */
package net.peltetix.compass.support;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Run for an activity that comes up: caches the consent information on the manager and, once per
 * process, asks for a consent-info update, after which the stored consent is checked.
 */
public final class ConsentCheckAction implements Function1<Activity, Unit> {
    public final byte kind;
    public final ConsentManager manager;

    public ConsentCheckAction(ConsentManager manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public Unit invoke(Activity activity) {
        ConsentManager m = manager;
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        // Overwritten on every call, so the manager holds the information obtained through the
        // latest activity.
        m.consentInfo = info;
        if (!m.consentChecked) {
            // Set before the request and left set even if the update fails, so later calls only
            // refresh consentInfo.
            m.consentChecked = true;
            // The request parameters carry no options. On failure only the error message is sent
            // to the crash log, with no throwable.
            info.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                    m::checkConsent,
                    error -> CrashlyticsLogger.log("ConsentHelper : consent info update failed: " + error.getMessage(), null));
        }
        return Unit.INSTANCE;
    }
}
