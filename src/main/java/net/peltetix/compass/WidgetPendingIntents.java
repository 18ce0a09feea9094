/*
 * Builds the two broadcast PendingIntents aimed at the widget's location receiver. They differ
 * only in action and flags, so the platform keeps them as separate PendingIntents even though both
 * use request code 0. With FLAG_UPDATE_CURRENT, a later call with the same action replaces the
 * extras of the existing one.
 */
package net.peltetix.compass;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;

public abstract class WidgetPendingIntents {

    @NonNull
    public static PendingIntent getProcessIntent(@NonNull Context context) {
        Intent broadcastIntent = new Intent(context, CompassWidgetProvider.LocationBroadcastReceiver.class);
        broadcastIntent.setAction("LocationBroadcastReceiver.PROCESS_UPDATE");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 the mutability flag must be explicit. This one is mutable because
            // the fused location client adds its results to it; earlier versions are mutable by
            // default.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, flags);
        return pendingIntent;
    }

    @NonNull
    public static PendingIntent getRequestIntent(@NonNull Context context, Location location) {
        Intent broadcastIntent = new Intent(context, CompassWidgetProvider.LocationBroadcastReceiver.class);
        broadcastIntent.setAction("LocationBroadcastReceiver.REQUEST_UPDATE");
        // The location is attached only when given, so a null call leaves the shared request
        // intent with no location extra.
        if (location != null) {
            broadcastIntent.putExtra("LocationBroadcastReceiver.EXTRA_LOCATION", location);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }
}
