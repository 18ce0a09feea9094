/*
 * Manages a Firebase Cloud Messaging subscription to the "wakeup" topic and records success in a
 * default shared-preferences boolean, so later non-forced calls skip the subscription request. A
 * new registration token forces a fresh subscription regardless of that flag, and incoming
 * messages are only logged.
 */
package net.peltetix.compass;

import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class CompassMessagingService extends FirebaseMessagingService {

    // Subscribes to the "wakeup" topic unless already subscribed; force re-subscribes anyway.
    public static void subscribeToWakeupTopic(final Context context, final boolean force) {
        final boolean subscribed = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wakeup", false);
        if (force || !subscribed) {
            final Task<Void> task = FirebaseMessaging.getInstance().subscribeToTopic("wakeup");
            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(final Task<Void> task) {
                    if (task.isSuccessful()) {
                        // The flag is written only after a successful subscription, so a failed
                        // attempt leaves it false and the next non-forced call retries.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("wakeup", true).apply();
                    }
                }
            });
        }
    }

    @Override
    public void onNewToken(final String token) {
        // Forced so that a stored true flag cannot skip subscribing after the token changes.
        subscribeToWakeupTopic(getApplicationContext(), true);
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.i(CompassMessagingService.class.getSimpleName(), "Message received...");
    }
}
