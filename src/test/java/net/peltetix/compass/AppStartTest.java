/*
 * Robolectric tests that first bring up the app's providers through AndroidStart and then drive
 * real activities: one checks the eager initializers and the notification channel, one walks from
 * the consent screen to the main compass screen, and one triggers the rating prompt. Started
 * activities are read back with getNextStartedActivity, which returns each started intent once and
 * then null.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.startup.AppInitializer;
import net.peltetix.compass.support.ActivityTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithItsInitializersAndTrackingChannel() throws Exception {
        // The providers must run first, since androidx.startup runs its eager initializers from
        // its provider.
        Context app = AndroidStart.installProviders();
        assertTrue(app instanceof CompassApplication);
        AppInitializer initializer = AppInitializer.getInstance(app);
        assertTrue(initializer.isEagerlyInitialized(CompassConfigInitializer.class));
        assertTrue(initializer.isEagerlyInitialized(CompassConsentInitializer.class));
        assertTrue(initializer.isEagerlyInitialized(CompassSettingsInitializer.class));
        // Classes with the same simple names in the init package are checked too; both sets must
        // have run.
        assertTrue(initializer.isEagerlyInitialized(net.peltetix.compass.init.CompassConfigInitializer.class));
        assertTrue(initializer.isEagerlyInitialized(net.peltetix.compass.init.CompassSettingsInitializer.class));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The channel id "tracking" must exist once start-up is done; null would mean it was never
        // created.
        assertNotNull(nm.getNotificationChannel("tracking"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newUserGoesFromConsentScreenToCompass() throws Exception {
        Context app = AndroidStart.installProviders();
        // The launcher intent is passed to the consent activity, so it starts as it would from the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        try (ActivityController<CompassConsentActivity> consent =
                     Robolectric.buildActivity(CompassConsentActivity.class, launch).setup()) {
            // The privacy link in the text opens on a press lifted on it, not on a cancelled one.
            TextView text = consent.get().findViewById(android.R.id.text1);
            Spannable links = (Spannable) text.getText();
            URLSpan link = links.getSpans(0, links.length(), URLSpan.class)[0];
            // The middle offset of the link's text, e.g. a span from 10 to 20 gives 15, so the
            // touch lands inside the link.
            int at = (links.getSpanStart(link) + links.getSpanEnd(link)) / 2;
            Layout layout = text.getLayout();
            float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
            // Touch coordinates are relative to the view, so padding is added to the layout
            // position; one pixel below the line's top keeps y inside that line.
            float y = text.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(at)) + 1;
            // A cancelled press comes first, then a lifted one; each is preceded by its own down
            // event.
            for (int end : new int[] {MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP}) {
                text.getMovementMethod().onTouchEvent(text, links, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                text.getMovementMethod().onTouchEvent(text, links, MotionEvent.obtain(0, 0, end, x, y, 0));
            }
            // Only the lifted press may open the link: its URL is the first started intent, and
            // after it the queue is empty.
            assertEquals(Uri.parse(link.getURL()), Shadows.shadowOf(consent.get()).getNextStartedActivity().getData());
            assertNull(Shadows.shadowOf(consent.get()).getNextStartedActivity());
            // Clicking the view with the closeButton id must hand on to CompassActivity.
            consent.get().findViewById(android.R.id.closeButton).performClick();
            Intent next = Shadows.shadowOf(consent.get()).getNextStartedActivity();
            assertEquals(CompassActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<CompassActivity> main =
                         Robolectric.buildActivity(CompassActivity.class, next).setup()) {
                assertNotNull(main.get().findViewById(R.id.compass_container));
            }
        }
    }

    /**
     * A user due for the rating prompt (a week installed, fifth launch) leaves the main screen with
     * back and gives five stars: the app asks Play for an in-app review, which fails here (no Play
     * Store), so the store listing opens instead and the screen closes.
     */
    @Test
    public void leavingTheMainScreenAsksForAReviewWithTheStoreListingAsFallback() throws Exception {
        Context app = AndroidStart.installProviders();
        // 8 * 86400000 ms is eight days, past the week; with 4 launches stored, this start counts
        // as the fifth.
        app.getSharedPreferences("fr.brirorio.appratedialog", 0).edit()
                .putLong("ard_install_time", System.currentTimeMillis() - 8 * 86400000L)
                .putInt("ard_launch_times", 4).commit();
        // The rating state is read once a process; other tests of this class started the main screen
        // in this JVM already.
        ActivityTracker.ready = false;
        try (ActivityController<CompassActivity> main = Robolectric.buildActivity(CompassActivity.class).setup()) {
            CompassActivity activity = main.get();
            // Idle, so start-up work posted to the main looper has run before back is pressed.
            ShadowLooper.idleMainLooper();
            // Back on the main screen is what shows the rating prompt, which is found next by its
            // fragment tag.
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
            DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppRateDialogFragment");
            AlertDialog dialog = (AlertDialog) prompt.getDialog();
            ((RatingBar) dialog.findViewById(R.id.ard_rating)).setRating(5f);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idle again, so the review request and its failure callback run before the checks.
            ShadowLooper.idleMainLooper();

            // PlayCore logs the review request for this package, which shows the in-app review was
            // tried before the fallback.
            assertTrue(ShadowLog.getLogsForTag("PlayCore").stream()
                    .anyMatch(log -> log.msg.contains("requestInAppReview (net.peltetix.compass)")));
            Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=net.peltetix.compass"), store.getData());
            assertTrue(activity.isFinishing());
        }
    }
}
