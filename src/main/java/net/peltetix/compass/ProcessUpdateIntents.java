/*
 * Builds the broadcast PendingIntent that targets LocationBroadcastReceiver with the
 * PROCESS_UPDATE action.
 */
package net.peltetix.compass;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class ProcessUpdateIntents {
    public static PendingIntent getProcessUpdateIntent(Context context) {
        Intent following = new Intent(context, CompassWidgetProvider.LocationBroadcastReceiver.class);
        following.setAction("LocationBroadcastReceiver.PROCESS_UPDATE");

        // Android 12 and later require an explicit mutability flag; FLAG_MUTABLE lets the sender
        // add extras when firing it. With request code 0 and FLAG_UPDATE_CURRENT, repeated calls
        // reuse and update one intent.
        return PendingIntent.getBroadcast(context, 0, following,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) :
                        PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
