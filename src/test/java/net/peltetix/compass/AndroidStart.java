/*
 * Test helper that makes Robolectric bring up every provider the package declares, so the app's
 * start-up code has run before a test uses the application.
 */
package net.peltetix.compass;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.RuntimeEnvironment;

/** Starts what Android starts with the app's process and Robolectric leaves for later. */
final class AndroidStart {

    private AndroidStart() {
    }

    /**
     * Creates the manifest's content providers (androidx.startup's InitializationProvider among
     * them), as Android does when it starts the process; Robolectric creates them on first use.
     */
    static Context installProviders() throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS fills providers with the package's content providers from the manifest.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // Acquiring a client creates the provider; try-with-resources releases the client
            // right away.
            try (ContentProviderClient client =
                         app.getContentResolver().acquireContentProviderClient(provider.authority)) {
                // A null client means no provider answered for that authority, so the test fails
                // early.
                if (client == null) {
                    throw new IllegalStateException("provider not started: " + provider.name);
                }
            }
        }
        return app;
    }
}
