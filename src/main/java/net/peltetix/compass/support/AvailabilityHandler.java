/*
 * Handles messages on a looper. A message with `what` equal to 1 asks `availability` to check the
 * services against a required version, and for four particular result codes it posts an error
 * notification that can carry a resolution `PendingIntent`. Messages with any other `what` do
 * nothing.
 */
package net.peltetix.compass.support;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

public final class AvailabilityHandler extends LooperHandler {
    public final ServicesAvailability availability;
    public final Context context;

    public AvailabilityHandler(ServicesAvailability availability, Context context) {
        // A thread without its own looper falls back to the main looper, so the handler can be
        // built from any thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 0);
        this.availability = availability;
        // The application context is kept rather than the one passed in, so an activity context is
        // not held for the handler's lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Any message code other than 1 returns without checking or notifying.
        if (what != 1) {
            int length = String.valueOf(what).length();
            new StringBuilder(length + 39);
            return;
        }
        int d = this.availability.checkAvailability(this.context, 17895000);
        int versionCode = PlayServicesInfo.versionCode;
        // Only codes 1, 2, 3 and 9 lead to a notification; every other result, including success,
        // does nothing.
        if (d == 1 || d == 2 || d == 3 || d == 9) {
            Intent intent = this.availability.getResolutionIntent(this.context, "n", d);
            // If no resolution intent is returned, the notification's status carries a null
            // `PendingIntent`.
            PendingIntent activity = intent == null ? null : PendingIntent.getActivity(this.context, 0, intent, 201326592);
            ServicesAvailability services = this.availability;
            services.showErrorNotification(this.context, new ConnectionStatus(d, activity, null));
        }
    }
}
