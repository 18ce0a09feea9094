/*
 * Runs CompassService and CompassActivity under Robolectric, with location switched on and every
 * permission granted in setUp. The results are checked through shadows: the foreground
 * notification id, the posted notifications, CompassApplication's shared lastLocation and
 * sensorState, and the activity's last IntentSender request and dialog fragments. The service
 * works through posts to the main looper, so every step is followed by
 * ShadowLooper.idleMainLooper() before anything is read. The battery-saver test hands the
 * warning's saved Intent to a new activity, then measures the contrast between each text colour
 * and the colour it is drawn on.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.InsetDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.MaterialShapeDrawable;
import net.peltetix.compass.fragment.AltitudeTrackingFragment;
import net.peltetix.compass.support.TrackingState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Altitude tracking: the foreground service shows notification 69, publishes each fix with
 * its altitude, stops on its STOP broadcast, and warns (67) when the battery saver is on; the
 * warning opens the tracking optimization dialog, its text readable on the skin's colours; the
 * tracking switch with location left off goes on with the permission chain.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingServiceTest {
    private Application app;
    /**
     * Shadow of the system LocationManager; it switches location and GPS on or off and delivers
     * simulated fixes to registered listeners.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        app = (Application) AndroidStart.installProviders();
        // All four permissions are granted up front so the service and the switch need no prompts.
        // The chain test withdraws background access itself.
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION",
                "android.permission.POST_NOTIFICATIONS");
        locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void tracksInTheForegroundAndStopsOnItsBroadcast() {
        // startCommand(flags 0, startId 1) runs onStartCommand as the system would after
        // startService.
        ServiceController<CompassService> controller =
                Robolectric.buildService(CompassService.class).create().startCommand(0, 1);
        CompassService service = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(69, Shadows.shadowOf(service).getLastForegroundNotificationId());

        // simulateLocation hands the fix to listeners on the GPS provider, and the idle lets the
        // service publish it.
        locations.simulateLocation(LocationCardTest.fix(45.8326, 6.8652, 4808));
        ShadowLooper.idleMainLooper();
        assertEquals(45.8326, ((Location) CompassApplication.lastLocation.getValue()).getLatitude(), 1e-6);
        assertEquals(TrackingState.RUNNING, CompassApplication.sensorState.getValue());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(nm).getNotification(69);
        // Only checks that 4808 appears, which leaves the title's exact wording and unit open.
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("4808"));

        // setPackage addresses the broadcast to this app's package only.
        app.sendBroadcast(new Intent("AltimeterService.STOP").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        assertEquals(TrackingState.IDLE, CompassApplication.sensorState.getValue());
    }

    @Test
    public void locationLeftOffContinuesThePermissionChain() {
        // Both the location switch and GPS are off, so turning tracking on asks to change settings
        // through an IntentSender, which is captured below.
        locations.setLocationEnabled(false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup()) {
            CompassActivity activity = controller.get();
            AltitudeTrackingFragment tracking = (AltitudeTrackingFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_tracking);
            tracking.trackingSwitch.performClick();
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentSenderRequest settings = Shadows.shadowOf(activity).getLastIntentSenderRequest();
            // The user leaves location off and has taken background access back meanwhile.
            Shadows.shadowOf(app).denyPermissions("android.permission.ACCESS_BACKGROUND_LOCATION");
            // RESULT_CANCELED answers that request as a refusal. The chain must still go on to the
            // permission dialog, because background location is now missing.
            Shadows.shadowOf(activity).callOnActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
            ShadowLooper.idleMainLooper();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LocationPermissionDialogFragment"));
        }
    }

    @Test
    public void warnsWhenTheBatterySaverIsOn() {
        // Battery saver must be on before the service is created so that its start sees it.
        Shadows.shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        Robolectric.buildService(CompassService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification warning = Shadows.shadowOf(nm).getNotification(67);
        assertNotNull(warning);

        // Its tap opens the tracking optimization dialog, whose text stays readable on the skin.
        Intent tap = Shadows.shadowOf(warning.contentIntent).getSavedIntent();
        // The activity is started with the warning's own Intent, as a tap would start it, and must
        // open the dialog during setup.
        try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class, tap).setup()) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ((DialogFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("TrackingOptimizationDialogFragment")).getDialog();
            // The dialog window's background is an InsetDrawable around a MaterialShapeDrawable;
            // its fill colour is the surface the message is drawn on.
            int surface = ((MaterialShapeDrawable) ((InsetDrawable) dialog.getWindow().getDecorView().getBackground())
                    .getDrawable()).getFillColor().getDefaultColor();
            int card = ((MaterialCardView) dialog.findViewById(R.id.tracking_card_battery)).getCardBackgroundColor().getDefaultColor();
            // Each pair is a text view id and the colour behind it: the message on the surface,
            // and the battery card's title and summary on the card.
            int[][] textOnBackground = {{R.id.tracking_optimization_message, surface}, {android.R.id.title, card}, {android.R.id.summary, card}};
            for (int[] pair : textOnBackground) {
                int text = ((TextView) dialog.findViewById(pair[0])).getCurrentTextColor();
                // calculateContrast compares relative luminances and throws if the background is
                // translucent. A see-through surface or card therefore fails with an exception
                // rather than this message.
                assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(pair[1]),
                        ColorUtils.calculateContrast(text, pair[1]) >= 4.5);
            }
        }
    }
}
