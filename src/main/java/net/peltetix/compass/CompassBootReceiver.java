/*
 * On any broadcast received, subscribes to the wakeup topic only if not yet recorded as
 * subscribed, then schedules the background worker.
 */
package net.peltetix.compass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CompassBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        CompassMessagingService.subscribeToWakeupTopic(context, false);
        CompassWorker.Companion.schedule(context);
    }
}
