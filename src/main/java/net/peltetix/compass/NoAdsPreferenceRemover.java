/*
 * Coroutine body that removes the no-ads preference and the native ad preferences from the
 * settings screen once billing is ready and reports premium. invoke builds a fresh instance for
 * the given continuation and runs invokeSuspend to completion straight away. It always returns
 * Unit, since the body has no suspension points.
 */
package net.peltetix.compass;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import net.peltetix.compass.support.CoroutineContinuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import net.peltetix.compass.support.BillingManager;
import kotlin.coroutines.Continuation;

public final class NoAdsPreferenceRemover extends CoroutineContinuation implements Function2 {

    /**
     * The fragment whose billingHelper and preference tree are checked and changed.
     */
    public final CompassSettings.SettingsFragment settings;

    public NoAdsPreferenceRemover(CompassSettings.SettingsFragment fragment, Continuation continuation) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.settings = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The factory that invoke relies on; each call gets its own instance bound to the same
        // fragment.
        return new NoAdsPreferenceRemover(settings, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        NoAdsPreferenceRemover remover = (NoAdsPreferenceRemover) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit initializedMarker = Unit.INSTANCE;
        remover.invokeSuspend(initializedMarker);
        return initializedMarker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit initializedMarker = Unit.INSTANCE;
        // Rethrows if the resumed value carries a failure, before the fragment is touched.
        ResultKt.throwOnFailure(obj);
        CompassSettings.SettingsFragment settingsFragment = this.settings;
        // Nothing changes unless settingsFragment.isAdded() returns true.
        if (settingsFragment.isAdded()) {
            BillingManager billingManager = settingsFragment.billingHelper;
            // On an attached fragment, a null billingHelper falls through to
            // throwUninitializedPropertyAccessException below. A helper that is not ready ends the
            // body with no change.
            if (billingManager != null) {
                if (!billingManager.isReady()) {
                    return initializedMarker;
                }
                BillingManager billingManager2 = settingsFragment.billingHelper;
                if (billingManager2 != null) {
                    // Users who are not premium keep both kinds of preference.
                    if (billingManager2.isPremium()) {
                        Preference findPreference = settingsFragment.findPreference("pref_no_ads");
                        // When pref_no_ads is missing or has no parent, only the native ad
                        // preferences are removed.
                        if (findPreference != null) {
                            BillingManager billingManager3 = settingsFragment.billingHelper;
                            if (billingManager3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
                                throw null;
                            }
                            if (billingManager3.isPremium()) {
                                PreferenceGroup preferenceGroup = findPreference.getParent();
                                if (preferenceGroup != null) {
                                    preferenceGroup.removePreference(findPreference);
                                }
                            }
                        }
                        settingsFragment.removeNativeAdPreferences();
                    }
                    return initializedMarker;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        return initializedMarker;
    }
}
