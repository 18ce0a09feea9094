/*
 * Receives the consent helper's verdict and writes it as one boolean preference: true on consent,
 * false on refusal.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import consent.lib.core.ConsentCallback;

/**
 * Stores the answer of the GDPR consent helper as the app's consent flag, which the consent
 * manager reads to turn the external libraries on or off.
 */
public final class ConsentStorage implements ConsentCallback {
    @Override
    public void onConsentOk(Context context) {
        store(context, true);
    }

    @Override
    public void onConsentKo(Context context) {
        store(context, false);
    }

    @Override
    public void onDisplayConsent(Dialog dialog, View root) {
        // The dialog is shown as the helper built it.
    }

    /**
     * Both answers write the same key in the file named by PreferenceNames, so the latest answer
     * replaces any earlier one. apply updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    private static void store(Context context, boolean granted) {
        context.getSharedPreferences(PreferenceNames.getName(context), Context.MODE_PRIVATE)
                .edit().putBoolean("fr.pixelprose.CONSENT", granted).apply();
    }
}
