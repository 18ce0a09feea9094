package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.startup.AppInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithItsInitializersAndTrackingChannel() throws Exception {
        Context app = AndroidStart.installProviders();
        assertTrue(app instanceof CompassApplication);
        AppInitializer initializer = AppInitializer.getInstance(app);
        assertTrue(initializer.isEagerlyInitialized(CompassConfigInitializer.class));
        assertTrue(initializer.isEagerlyInitialized(CompassConsentInitializer.class));
        assertTrue(initializer.isEagerlyInitialized(CompassSettingsInitializer.class));
        assertTrue(initializer.isEagerlyInitialized(net.peltetix.compass.init.CompassConfigInitializer.class));
        assertTrue(initializer.isEagerlyInitialized(net.peltetix.compass.init.CompassSettingsInitializer.class));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("tracking"));
    }

    @Test
    public void newUserGoesFromConsentScreenToCompass() throws Exception {
        Context app = AndroidStart.installProviders();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        try (ActivityController<CompassConsentActivity> consent =
                     Robolectric.buildActivity(CompassConsentActivity.class, launch).setup()) {
            consent.get().findViewById(android.R.id.closeButton).performClick();
            Intent next = Shadows.shadowOf(consent.get()).getNextStartedActivity();
            assertEquals(CompassActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<CompassActivity> main =
                         Robolectric.buildActivity(CompassActivity.class, next).setup()) {
                assertNotNull(main.get().findViewById(R.id.compass_container));
            }
        }
    }
}
