/*
 * Checks the billing and consent rules through the real app objects: grants written into the
 * billing vault are accepted only when the app sealed them, legacy flags are converted once at
 * start-up, purchase JSON is mapped to products by purchase time and state, and the consent helper
 * reports changes through its callback. The tests that need a manager get it from the running
 * activity or application, and upgradeFrom rebuilds the vault before a fresh BillingManager is
 * constructed. The purchase helper builds every Purchase from one JSON template, so tests differ
 * only in state and time.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.view.View;
import androidx.preference.PreferenceManager;
import com.android.billingclient.api.Purchase;
import consent.lib.core.ConsentCallback;
import fr.brirorio.consent.ConsentHelper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.peltetix.compass.support.BillingCache;
import net.peltetix.compass.support.BillingManager;
import net.peltetix.compass.support.CompassSkin2;
import net.peltetix.compass.support.PlayStoreVerifier;
import net.peltetix.compass.support.PurchaseRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSigningInfo;

/**
 * The rules under purchases, ads and consent: entitlements are read only from sealed grants
 * (ad-free = no_ads or all_skins; a skin by its own grant or all skins), purchases before the
 * cut-off also remove ads, pending purchases and untrusted stores or signatures grant nothing, and
 * the GDPR helper reports each change of "consent required" once. The billing manager is a
 * process-wide singleton, so each test reads it through the manager the app made.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndConsentRulesTest {

    @Test
    public void entitlementsComeOnlyFromSealedGrants() throws Exception {
        AndroidStart.installProviders();
        try (ActivityController<CompassSkins> controller = Robolectric.buildActivity(CompassSkins.class).setup()) {
            CompassSkins skins = controller.get();
            BillingManager billing = skins.getBillingHelper();
            // The vault is the SharedPreferences behind the billing cache, edited directly so that
            // the test can write records the app never produced.
            SharedPreferences vault = billing.billingStore.prefs();
            // The index names no_ads and all_skins, but only no_ads gets a record, and that record
            // was written by hand rather than sealed by the app; all_skins has no record at all.
            vault.edit().putStringSet("ent_v1_index", Set.of("no_ads", "all_skins"))
                    .putString("ent_v1_no_ads", "1|no_ads|x|local|" + "0".repeat(64)).commit();
            // Each of the three must be false: a listed product without an accepted record grants
            // nothing, and the vault is reported out of sync.
            assertFalse(billing.isPremium() || billing.hasAllSkins() || billing.isStateInSync());

            // The first start after an update from the version that kept plain flags seals them.
            upgradeFrom(billing, "no_ads", "iphone_skin", "not_a_product");
            // The legacy no_ads flag became a sealed grant, so ads are removed and the vault now
            // matches its index.
            assertTrue(billing.isPremium() && billing.isStateInSync());
            // Sealing an iphone_skin flag does not imply all_skins, and a flag that names no known
            // product is dropped rather than sealed.
            assertFalse(billing.hasAllSkins() || billing.hasEntitlement("not_a_product"));
            assertTrue(skins.isSkinAvailable(CompassSkin2.iphoneSkin));
            assertFalse(skins.isSkinAvailable(CompassSkin2.retroSkin));

            // A grant copied to another product, or edited, is none.
            Set<String> index = new HashSet<>(vault.getStringSet("ent_v1_index", Set.of()));
            // retro_skin is added to the index and given an exact copy of the iphone_skin record,
            // while the no_ads record is altered by one leading character.
            index.add("retro_skin");
            vault.edit().putStringSet("ent_v1_index", index)
                    .putString("ent_v1_retro_skin", vault.getString("ent_v1_iphone_skin", null))
                    .putString("ent_v1_no_ads", "2" + vault.getString("ent_v1_no_ads", null)).commit();
            // Both fail: a copied record does not carry over to another product, and an edited
            // record loses its grant.
            assertFalse(skins.isSkinAvailable(CompassSkin2.retroSkin) || billing.isPremium());

            // With a vault sealed from all_skins alone, ads are removed and every skin opens,
            // including retro_skin, which has no grant of its own.
            upgradeFrom(billing, "all_skins");
            assertTrue(billing.isPremium() && billing.hasAllSkins() && skins.isSkinAvailable(CompassSkin2.retroSkin));
        }
    }

    @Test
    public void purchasesBeforeTheCutOffRemoveAdsAndUntrustedOnesGrantNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The purchaseTime is one millisecond before the cut-off, so the iphone_skin purchase also
        // yields no_ads, listed after the bought product.
        assertEquals(List.of("iphone_skin", "no_ads"), BillingManager.productsOf(purchase(1685577599999L, 1)));
        // At exactly the cut-off time the purchase yields only its own product.
        assertEquals(List.of("iphone_skin"), BillingManager.productsOf(purchase(1685577600000L, 1)));
        // A time of 0 makes the helper leave purchaseTime out of the JSON, and a purchase without
        // a time gets no no_ads.
        assertEquals(List.of("iphone_skin"), BillingManager.productsOf(purchase(0L, 1)));

        BillingCache cache = ((CompassApplication) app).getBillingHelper().billingStore;
        // A purchaseState of 4 gives a record whose purchased flag is false.
        PurchaseRecord pending = BillingManager.toRecord(purchase(1L, 4));
        assertFalse(pending.purchased);
        cache.storeRecords(List.of(pending));
        // Storing the record marks neither its product nor no_ads as purchased.
        assertFalse(cache.isPurchased("iphone_skin") || cache.isPurchased("no_ads"));

        // A store package signed with a certificate the app does not know is not the Play Store.
        PackageInfo store = new PackageInfo();
        // The package takes the store's package name, but its signing certificate is one the app
        // does not recognise.
        store.packageName = "com.android.vending";
        store.signingInfo = new SigningInfo();
        ((ShadowSigningInfo) shadowOf(store.signingInfo)).setSignatures(new Signature[]{new Signature("0102ab")});
        shadowOf(app.getPackageManager()).installPackage(store);
        ResolveInfo billingService = new ResolveInfo();
        billingService.serviceInfo = new ServiceInfo();
        billingService.serviceInfo.packageName = store.packageName;
        // A billing service is registered for the store package, so the check has to rest on the
        // signature rather than on whether the service can be resolved.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(store.packageName), billingService);
        // isFromPlayStore returns false even though the package name matches and the billing
        // service resolves.
        assertFalse(PlayStoreVerifier.isFromPlayStore(app));
        Purchase bought = purchase(1700000000000L, 1);
        // The signature string passed with the purchase does not verify against its JSON, so
        // isSignatureValid rejects it.
        assertFalse(cache.isSignatureValid(bought.getOriginalJson(), "unsigned"));
    }

    @Test
    public void consentChangesAreReportedOnceAndRevocationFollowsTheAdvertisingId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> said = new ArrayList<>();
        // The callback records each report in order, so the test can count reports as well as read
        // their kind; dialog display is ignored.
        ConsentHelper helper = new ConsentHelper(new ConsentCallback() {
            @Override public void onConsentOk(Context context) { said.add("ok"); }
            @Override public void onConsentKo(Context context) { said.add("ko"); }
            @Override public void onDisplayConsent(Dialog dialog, View root) { }
        }, 0, 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("gdpr", true).commit();
        // With the default-preferences "gdpr" flag set, init reports exactly one "ok".
        helper.init(app, true);
        assertEquals(List.of("ok"), said);

        SharedPreferences prefs = app.getSharedPreferences("fr.brirorio.consent", 0);
        prefs.edit().putBoolean("pref_purpose", true).commit();
        prefs.edit().putBoolean("requires_new", true).commit();
        // Taken together, the two writes to the helper's own preferences add exactly one "ko".
        assertEquals(List.of("ok", "ko"), said);

        // Play services can't answer here: the advertising id is the one it would have given.
        Field id = ConsentHelper.class.getDeclaredField("advertisingId");
        id.setAccessible(true);
        // advertisingId is a static field, so the value is set on the class and not on the helper.
        id.set(null, "ad-1");
        prefs.edit().putString("revoked", "ad-1").commit();
        prefs.edit().putBoolean("pref_purpose", false).commit();
        // Once the revoked id matches the advertising id and the purpose is off, the helper
        // reports opted out and consent as not required.
        assertTrue(helper.isOptedOut());
        assertFalse(helper.isConsentRequired());
        // This change adds no report; the list still holds two entries.
        assertEquals(2, said.size());

        prefs.edit().putString("revoked", "ad-0").commit();
        // When the revoked id no longer matches, consent is required again, and exactly one
        // further report, "ok", is added.
        assertTrue(helper.isConsentRequired());
        assertEquals(List.of("ok", "ko", "ok"), said);
    }

    /** Legacy flags in "billing.cache" and a vault without records, as after an update. */
    private static void upgradeFrom(BillingManager billing, String... flags) {
        // The vault is emptied first so that the only state left is the legacy flags.
        billing.billingStore.prefs().edit().clear().commit();
        SharedPreferences legacy = billing.context.getSharedPreferences("billing.cache", 0);
        SharedPreferences.Editor editor = legacy.edit();
        for (String flag : flags) {
            editor.putBoolean(flag, true);
        }
        editor.commit();
        // Constructing a BillingManager converts the legacy flags; the instance itself is
        // discarded, and the test reads the result through billing.
        new BillingManager(billing.context);
        // The conversion must also empty "billing.cache"; otherwise the same flags would be
        // converted again at the next start.
        assertTrue(legacy.getAll().isEmpty());
    }

    private static Purchase purchase(long time, int state) throws Exception {
        // The JSON always names iphone_skin and the same token. For example, purchase(1L, 4) gives
        // ..."purchaseState":4,"purchaseTime":1}, while a time of 0 leaves out the purchaseTime
        // field entirely.
        return new Purchase("{\"packageName\":\"net.peltetix.compass\",\"productId\":\"iphone_skin\","
                + "\"purchaseToken\":\"t\",\"purchaseState\":" + state
                + (time == 0 ? "" : ",\"purchaseTime\":" + time) + "}", "unsigned");
    }
}
