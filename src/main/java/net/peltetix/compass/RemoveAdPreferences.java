/*
 * Coroutine body that strips the ad entries from the settings screen once a remove-ads purchase is
 * confirmed. invoke creates a fresh instance and runs it at once, always returning Unit. It stops
 * early, doing nothing, when the fragment is not added, billing is not connected or no such
 * purchase exists. Otherwise it cancels any pending ad load, drops the loader, and hands the
 * preferences "pref_no_ads", "pref_native_ad" and "pref_native_ad_category", when found, to the C
 * method of their Y group.
 */
package net.peltetix.compass;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import unnamed.AdLoader;
import unnamed.BillingHelper;
import unnamed.Continuation;
import unnamed.CoroutineScope;
import unnamed.Function2;
import unnamed.Preconditions;
import unnamed.ResultKt;
import unnamed.SuspendLambda;
import unnamed.Unit;

public final class RemoveAdPreferences extends SuspendLambda implements Function2 {
    public final CompassSettings.SettingsFragment $settings;

    public RemoveAdPreferences(CompassSettings.SettingsFragment settingsFragment, Continuation continuation) {
        super(2, continuation);
        this.$settings = settingsFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoveAdPreferences(this.$settings, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        RemoveAdPreferences task = (RemoveAdPreferences) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A detached fragment is left untouched, so no preference lookups run.
        if (!this.$settings.isAdded()) {
            return Unit.INSTANCE;
        }
        BillingHelper billingHelper = this.$settings.billingHelper;
        // A missing billingHelper counts as an error through Preconditions.fail, not as a quiet
        // early return.
        if (billingHelper == null) {
            Preconditions.fail("billingHelper");
            throw null;
        }
        if (!billingHelper.isConnected) {
            return Unit.INSTANCE;
        }
        if (!billingHelper.hasRemoveAdsPurchase()) {
            return Unit.INSTANCE;
        }
        AdLoader adLoader = this.$settings.adLoader;
        if (adLoader != null) {
            adLoader.cancel();
        }
        // Clearing the field means later code sees no loader, even when it was already null.
        this.$settings.adLoader = null;
        Preference removeAd = this.$settings.findPreference("pref_no_ads");
        if (removeAd != null) {
            BillingHelper billingHelper2 = this.$settings.billingHelper;
            if (billingHelper2 == null) {
                Preconditions.fail("billingHelper");
                throw null;
            }
            // The purchase is checked again through a fresh read of the field before the
            // "pref_no_ads" entry is handled.
            if (billingHelper2.hasRemoveAdsPurchase()) {
                Preference preference = removeAd;
                PreferenceGroup preferenceGroup = preference.Y;
                // Preferences with no Y group are skipped.
                if (preferenceGroup != null) {
                    preferenceGroup.C(preference);
                }
            }
        }
        // The native-ad row and its category are handled whether or not "pref_no_ads" was found.
        Preference nativeAd = this.$settings.findPreference("pref_native_ad");
        if (nativeAd != null) {
            Preference preference2 = nativeAd;
            PreferenceGroup preferenceGroup2 = preference2.Y;
            if (preferenceGroup2 != null) {
                preferenceGroup2.C(preference2);
            }
        }
        Preference nativeAdCategory = this.$settings.findPreference("pref_native_ad_category");
        if (nativeAdCategory != null) {
            Preference preference3 = nativeAdCategory;
            PreferenceGroup preferenceGroup3 = preference3.Y;
            if (preferenceGroup3 != null) {
                preferenceGroup3.C(preference3);
            }
        }
        return Unit.INSTANCE;
    }
}
