/*
 * On construction it checks that its four dependencies are present and makes sure the host app is
 * active. If the app context is an Application, it registers the lifecycle callbacks and launches
 * a coroutine in the scope of the background dispatcher. Otherwise it logs an error and launches
 * nothing.
 */
package net.peltetix.compass.support;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class SessionInitializer {

    public final HostApp firebaseApp;
    public final InstallationIdProvider installer;

    public SessionInitializer(HostApp firebaseApp, InstallationIdProvider installationId, BackgroundContext backgroundDispatcher, SessionLifecycleCallbacks lifecycleServiceBinder) {
        // getClass throws NullPointerException on a null argument, so a missing dependency fails
        // here before any state is set.
        firebaseApp.getClass();
        installationId.getClass();
        backgroundDispatcher.getClass();
        lifecycleServiceBinder.getClass();
        this.firebaseApp = firebaseApp;
        this.installer = installationId;
        firebaseApp.ensureActive();
        Context context = firebaseApp.context.getApplicationContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleServiceBinder);
            // The launch happens only after the callbacks are registered.
            ResultUtils.launch(HashCombiner.scopeOf(backgroundDispatcher), null, new AdLoadCoroutine(this, lifecycleServiceBinder, null, (byte) 0), 3);
            return;
        }
        // Logs the unexpected context class so the skipped registration can be traced.
        Log.e("FirebaseSessions", "Failed to register lifecycle callbacks, unexpected context " + context.getClass() + ".");
    }
}
