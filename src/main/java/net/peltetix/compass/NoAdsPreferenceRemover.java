package net.peltetix.compass;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import net.peltetix.compass.support.CoroutineContinuation;
import net.peltetix.compass.support.Intrinsics;
import net.peltetix.compass.support.ResultUtils;
import net.peltetix.compass.support.CoroutineScope;
import net.peltetix.compass.support.InitializedMarker;
import net.peltetix.compass.support.SuspendFunction2;
import net.peltetix.compass.support.BillingManager;
import net.peltetix.compass.support.Continuation;

/**
 * Coroutine body that removes the no-ads preference and the native ad preferences once billing
 * reports the user as ad-free.
 */
public final class NoAdsPreferenceRemover extends CoroutineContinuation implements SuspendFunction2 {

    public final CompassSettings.SettingsFragment settings;

    public NoAdsPreferenceRemover(CompassSettings.SettingsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.settings = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NoAdsPreferenceRemover(settings, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body on a fresh copy and returns the marker whatever the body did.
        NoAdsPreferenceRemover remover = (NoAdsPreferenceRemover) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        InitializedMarker initializedMarker = InitializedMarker.INSTANCE;
        remover.invokeSuspend(initializedMarker);
        return initializedMarker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        InitializedMarker initializedMarker = InitializedMarker.INSTANCE;
        // Rethrows if the coroutine resumed with a failure.
        ResultUtils.throwOnFailure(obj);
        CompassSettings.SettingsFragment settingsFragment = this.settings;
        // Nothing changes unless settingsFragment.v() returns true.
        if (settingsFragment.v()) {
            BillingManager billingManager = settingsFragment.billingHelper;
            if (billingManager != null) {
                // While billing is not ready, the method returns without touching preferences.
                if (!billingManager.ready) {
                    return initializedMarker;
                }
                BillingManager billingManager2 = settingsFragment.billingHelper;
                if (billingManager2 != null) {
                    if (billingManager2.isAdFree()) {
                        Preference findPreference = settingsFragment.c0("pref_no_ads");
                        if (findPreference != null) {
                            BillingManager billingManager3 = settingsFragment.billingHelper;
                            if (billingManager3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
                                throw null;
                            }
                            if (billingManager3.isAdFree()) {
                                PreferenceGroup preferenceGroup = findPreference.I;
                                // A preference with no PreferenceGroup is left in place. The
                                // native ad preferences are removed either way.
                                if (preferenceGroup != null) {
                                    preferenceGroup.C(findPreference);
                                }
                            }
                        }
                        settingsFragment.removeNativeAdPreferences();
                    }
                    return initializedMarker;
                }
            }
            // Reached only when billingHelper is null. It throws instead of skipping.
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        return initializedMarker;
    }
}
