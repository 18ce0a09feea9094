package net.peltetix.compass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import net.peltetix.compass.support.PreferenceNames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Consent: once an activity comes up, the app's consent manager asks for the consent
 * information and keeps the app's consent flag in step with what the user answered: the TCF
 * strings where consent was obtained (special feature 1 and purpose 9 both needed), else the
 * answer to the notice. (The manager is a process-wide singleton, so one test holds the cases.)
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @After
    public void notRequired() {
        ConsentInformation.StandIn.statusAfterUpdate = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    @Test
    public void obtainedConsentFollowsTheTcfStrings() throws Exception {
        ConsentInformation.StandIn.statusAfterUpdate = ConsentInformation.ConsentStatus.OBTAINED;
        SharedPreferences prefs = start();
        // Special feature 1 is opted in and the string has nine purpose digits, so its ninth
        // character (purpose 9) is set and the flag turns true.
        prefs.edit().putString("IABTCF_SpecialFeaturesOptIns", "1")
                .putString("IABTCF_PurposeConsents", "111111111").commit();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("fr.pixelprose.CONSENT", false));

        // Eight digits leave purpose 9 out, so the flag drops to false; reading it with default
        // true makes a missing key fail as well.
        prefs.edit().putString("IABTCF_PurposeConsents", "11111111").commit();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean("fr.pixelprose.CONSENT", true));

        // Without consent information only the notice counts: accepting it grants consent.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        prefs.edit().putBoolean("ConsentDialogFragment.REJECTED", false).commit();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("fr.pixelprose.CONSENT", false));
    }

    private static SharedPreferences start() throws Exception {
        Context app = AndroidStart.installProviders();
        // Resetting before the launch gives the activity's request no stored consent to begin
        // from; the controller closes once the looper is idle, and the test carries on from the
        // preferences alone.
        UserMessagingPlatform.getConsentInformation(app).reset();
        try (ActivityController<CompassConsentActivity> consent =
                     Robolectric.buildActivity(CompassConsentActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
        }
        return app.getSharedPreferences(PreferenceNames.getName(app), 0);
    }
}
