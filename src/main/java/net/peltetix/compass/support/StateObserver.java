/*
 * One Observer class serves six screens: the owner and a kind byte are fixed at construction, and
 * update casts the owner to that kind's screen type and refreshes it from the BillingManager that
 * sent the notice. The observable is always cast to BillingManager, so an instance must only be
 * registered with one.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Observable;
import java.util.Observer;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.CompassSkins;

/**
 * Billing-state observers (BillingManager is Observable; it notifies on the main thread). The kind
 * picks the screen: 0 colour sheet, 1 main screen, 2 settings, 3 skins screen, 4 no-ads paywall,
 * 5 skin paywall. Each brings what it shows in line with the entitlements.
 */
public final class StateObserver implements Observer {
    public final byte kind;
    public final Object owner;

    public StateObserver(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void update(Observable observable, Object arg) {
        BillingManager billing = (BillingManager) observable;
        switch (kind) {
            case 0: {
                // Colours may have been unlocked: the rows are drawn again.
                ColorPickerSheet sheet = (ColorPickerSheet) owner;
                View view = sheet.getView();
                // No view means the sheet has no rows to redraw.
                if (view != null) {
                    sheet.applyColors(view);
                }
                return;
            }
            case 1:
                // The chip shows the no-ads price, which arrives with the product details.
                ((CompassActivity) owner).updateNoAdsChip();
                return;
            case 2: {
                // Premium users lose the no-ads row and the ad rows.
                CompassSettings.SettingsFragment fragment = (CompassSettings.SettingsFragment) owner;
                // The removals only go one way: nothing is added back if premium is later lost.
                if (billing.isPremium()) {
                    // The row may already be gone after an earlier notice, so a missing row or one
                    // without a parent is skipped.
                    Preference noAds = fragment.findPreference("pref_no_ads");
                    PreferenceGroup parent = noAds != null ? noAds.getParent() : null;
                    if (parent != null) {
                        parent.removePreference(noAds);
                    }
                    fragment.removeNativeAdPreferences();
                }
                return;
            }
            case 3: {
                // The button of the shown skin reads "select" or opens the paywall.
                CompassSkins skins = (CompassSkins) owner;
                ViewPager2 pager = skins.viewPager;
                // Skips an unset pager, a missing adapter or an empty page list, where the current
                // item would not name a skin.
                if (pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0) {
                    skins.updateSkinButton(pager.getCurrentItem());
                }
                return;
            }
            case 4: {
                // Once ads are off the paywall has done its job; else its price is refreshed.
                NoAdsPaywallSheet sheet = (NoAdsPaywallSheet) owner;
                // dismissAllowingStateLoss is used because a notice can arrive after the activity
                // has saved its state, where a plain dismiss throws.
                if (billing.hasAdFreeAccess()) {
                    // isAdded skips a sheet already removed, for example by an earlier notice.
                    if (sheet.isAdded()) {
                        sheet.dismissAllowingStateLoss();
                    }
                } else if (sheet.getView() != null) {
                    sheet.bindPurchaseButton(sheet.getView());
                }
                return;
            }
            default: {
                // An owned skin (or all skins) closes the paywall; else prices are refreshed.
                SkinPaywallSheet sheet = (SkinPaywallSheet) owner;
                CompassSkin2 skin = sheet.skin;
                // Example: a skin with key k counts as owned if all skins are held or
                // hasEntitlement(k) is true; a null skin or key counts as owned only through all
                // skins.
                boolean owned = billing.hasAllSkins() || (skin != null && skin.key != null && billing.hasEntitlement(skin.key));
                if (owned) {
                    if (sheet.isAdded()) {
                        sheet.dismissAllowingStateLoss();
                    }
                } else {
                    sheet.updatePrices();
                }
                return;
            }
        }
    }
}
