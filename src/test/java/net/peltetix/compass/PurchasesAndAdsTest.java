/*
 * Starts the main screen with a billing service that offers no_ads at a fixed price and reports a
 * no_ads purchase. The test then waits for the asynchronous ad and price work, checks that the
 * user is still unpaid with a banner in the ad slot, and clicks the chip to check that it opens
 * the paywall. StandInBilling holds its products and purchases through static calls, so they are
 * cleared after each test.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.android.billingclient.api.StandInBilling;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdView;
import com.google.android.material.chip.Chip;
import net.peltetix.compass.support.NoAdsPaywallSheet;
import net.peltetix.compass.support.PreferenceNames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Purchases and ads on the main screen: an unpaid user gets the banner slot (the ads
 * stand-in reports no fill) and the "use without ads" chip priced from the no-ads offer, which opens
 * the paywall. A purchase the billing service reports is not trusted while the app was not
 * installed by the Play Store, so the ads stay.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesAndAdsTest {

    @After
    public void unpaid() {
        // Clears the products and purchases added here so that they cannot reach a later test.
        StandInBilling.reset();
    }

    @Test
    public void unpaidUserGetsBannerAndNoAdsPaywall() throws Exception {
        // The purchase is marked purchased and acknowledged, so only the store check can stop it
        // from removing ads.
        StandInBilling.setAvailable(true);
        StandInBilling.addProduct("{\"productId\":\"no_ads\",\"type\":\"inapp\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"2,49 €\",\"offerToken\":\"t\"}}");
        StandInBilling.addPurchase("{\"productId\":\"no_ads\",\"purchaseToken\":\"p\",\"purchaseState\":1,"
                + "\"acknowledged\":true,\"purchaseTime\":1700000000000}", "unsigned");
        Context app = AndroidStart.installProviders();
        // LevelConsentActivity is marked as shown before the main activity starts.
        app.getSharedPreferences(PreferenceNames.getPreferencesName(app), 0).edit()
                .putBoolean("LevelConsentActivity.SHOWN", true).commit();
        try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup()) {
            CompassActivity main = controller.get();
            Chip chip = main.findViewById(R.id.chip_no_ads);
            ViewGroup slot = main.findViewById(R.id.ad);
            // Ads are set up on a thread of their own, and the product details come back later.
            for (int i = 0; i < 100 && (!chip.getText().toString().contains("2,49") || slot.getChildCount() == 0); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            // The reported purchase is not trusted, so the user is still not premium.
            assertFalse(main.getBillingHelper().isPremium());
            assertTrue(slot.getChildAt(0) instanceof BannerAdView);

            // The price comes from the no_ads offer's formattedPrice and is joined to the label by
            // a spaced middle dot.
            assertTrue(chip.getText().toString().endsWith(" \u00b7 2,49 €"));
            chip.performClick();
            ShadowLooper.idleMainLooper();
            boolean paywall = false;
            // The paywall is found by type among the activity's top-level fragments.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                paywall |= fragment instanceof NoAdsPaywallSheet;
            }
            assertTrue(paywall);
        }
    }
}
