/*
 * Each fetch starts a fresh named thread, because the advertising-id lookup blocks and must not
 * run on the main thread. The result is then posted to the main looper, so the callback always
 * runs on the main thread.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.function.Consumer;

/** Reads the advertising id off the main thread and hands it (or null) back on the main thread. */
final class AdvertisingIdTask {
    private AdvertisingIdTask() {
    }

    static void fetch(Context context, Consumer<String> result) {
        // Only the application context reaches the thread, never the caller's own context.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            String id;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(app);
                id = info != null ? info.getId() : null;
            } catch (Exception e) {
                // Any Exception becomes null, so the callback still runs.
                id = null;
            }
            // Copied into a final local, because a lambda may capture only effectively final
            // variables.
            final String found = id;
            new Handler(Looper.getMainLooper()).post(() -> result.accept(found));
        }, "consent-advertising-id").start();
    }
}
