/*
 * Drives the consent flow end to end: the notice's "Manage choices" link is tapped, the purpose
 * screen it starts is rebuilt from that intent, one purpose is toggled and saved, and the result
 * is read from the helper's own preference file. The helper comes from the app's initializer as a
 * process-wide singleton, so it is initialised once here before its dialog is built. The calls run
 * in a fixed order, because each step uses what the one before it produced: the dialog view, the
 * started intent, then the screen's fragment and action bar.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;
import fr.brirorio.ConsentPurposeSettings;
import fr.brirorio.consent.ConsentHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Consent choices: the consent helper's notice, "Manage choices", opens the purpose
 * screen in the theme the app gives the helper; its Save is in the action bar, and saving stores
 * the purposes the helper reads. (Its own class: the app's consent manager is a process-wide
 * singleton that {@link ConsentTest} needs fresh.)
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentChoicesTest {

    @Test
    public void savedPurposeChoiceReachesTheHelper() throws Exception {
        Context app = AndroidStart.installProviders();
        ConsentHelper helper = CompassConsentInitializer.Companion.getConsentManager();
        helper.init(app, true);
        try (ActivityController<CompassActivity> main = Robolectric.buildActivity(CompassActivity.class).setup()) {
            // The dialog's button2 view holds the link text; idling the main looper lets the
            // dialog's pending work settle before it is touched.
            TextView choices = helper.buildConsentDialog(main.get(), null).findViewById(android.R.id.button2);
            ShadowLooper.idleMainLooper();
            // An ACTION_UP at (0, 0) makes LinkMovementMethod run the clickable span under the
            // first character, so the link has to begin the text; down time and event time are
            // both set to now.
            long now = SystemClock.uptimeMillis();
            ((LinkMovementMethod) choices.getMovementMethod()).onTouchEvent(choices, (Spannable) choices.getText(),
                    MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            // The notice starts the purpose screen for a result on the main activity, and that
            // intent is handed to a real ConsentPurposeSettings so the screen is built as the
            // notice launched it.
            Intent purposes = shadowOf(main.get()).getNextStartedActivityForResult().intent;
            try (ActivityController<ConsentPurposeSettings> screen =
                         Robolectric.buildActivity(ConsentPurposeSettings.class, purposes).setup()) {
                ShadowLooper.idleMainLooper();
                PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                        screen.get().getSupportFragmentManager().getFragments().get(0);
                ((TwoStatePreference) fragment.findPreference("pref_purpose_0")).performClick();
                // Save sits in the action bar, so it is looked up in the decor view's tree and not
                // by a plain findViewById.
                saveButton(screen.get().getWindow().getDecorView()).performClick();
                assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
            }
        }
        // The helper keeps its own preference file: the expected mask has bit 0 clear and bits 1
        // to 3 set, and the pref_purpose flag must read true (its default false makes a missing
        // key fail).
        SharedPreferences prefs = app.getSharedPreferences("fr.brirorio.consent", 0);
        assertEquals(0b1110, prefs.getInt("pref_purpose_MASK", -1));
        assertTrue(prefs.getBoolean("pref_purpose", false));
    }

    /**
     * Searches the view tree depth first for an ActionMenuView and returns the button1 view inside
     * it. A null from one subtree lets the loop go on to the next sibling, and the instanceof test
     * in the loop condition ends at once on views that are not groups; null means no match
     * anywhere.
     */
    private static View saveButton(View view) {
        if (view instanceof ActionMenuView) {
            return view.findViewById(android.R.id.button1);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = saveButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
