/*
 * Forwards system and app broadcasts to a CompassService, doing one of four jobs chosen by the
 * mode byte fixed at construction. Mode 0 shuts the service down on a stop action. Mode 1
 * refreshes the battery notification when power saving or background restriction changes. Mode 2
 * reacts to preference changes. Any other mode reads activity transition results and pauses or
 * resumes location updates. Modes 2 and above share the service's optimizing and hasFix flags:
 * pausing happens only when optimizing is set and a fix is known.
 */
package net.peltetix.compass.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.List;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassService;

public final class CompassEventReceiver extends BroadcastReceiver {
    /**
     * 0, 1 and 2 select their own cases, and every other value selects the activity transition
     * handling.
     */
    public final byte mode;
    public final CompassService service;

    public CompassEventReceiver(CompassService compassService, byte b) {
        super();
        this.mode = b;
        this.service = compassService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        CompassService service = this.service;
        switch (this.mode) {
            case 0:
                // A null intent gives a null action, so the comparison fails and nothing happens.
                if ("AltimeterService.STOP".equals(intent != null ? intent.getAction() : null)) {
                    service.shutdown();
                }
                return;
            case 1:
                if ("android.os.action.POWER_SAVE_MODE_CHANGED".equals(intent != null ? intent.getAction() : null)
                        || "android.net.conn.RESTRICT_BACKGROUND_CHANGED".equals(intent != null ? intent.getAction() : null)) {
                    service.updateBatteryNotification();
                }
                return;
            case 2: {
                String action = intent != null ? intent.getAction() : null;
                // A broadcast without an action is ignored.
                if (action == null) {
                    return;
                }
                if (action.equals("pref_battery_unrestricted")) {
                    service.updateBatteryNotification();
                } else if (action.equals("pref_tracking_optimize")) {
                    // When the preference turns optimization on, only the transition listener is
                    // registered. When it turns it off, the listener is cancelled and optimizing
                    // is cleared, so a later fix does not pause updates, and tracking restarts.
                    if (CompassLabels.isTrackingOptimized(service)) {
                        service.registerActivityTransitions();
                    } else {
                        service.cancelActivityTransitions();
                        service.optimizing = false;
                        service.startTracking();
                    }
                } else if (action.equals("AltimeterService.CHANGED")) {
                    // The units are read again before the notification is rebuilt, so the shown
                    // location uses the new formatting.
                    service.altitudeFormatter = CompassLabels.getAltitudeUnit(service);
                    service.coordinateFormat = CompassLabels.getCoordinateSystem(service);
                    Location location = (Location) CompassApplication.lastLocation.getValue();
                    // The notification is replaced only when a last location exists and is usable.
                    // Otherwise the old one stays until the next update.
                    if (location != null && LocationUtils.isUsable(location)) {
                        Notification notification = service.buildNotification(location);
                        // FLAG_FOREGROUND_SERVICE | FLAG_ONLY_ALERT_ONCE
                        notification.flags |= 0x48;
                        ((NotificationManager) service.getSystemService("notification")).notify(69, notification);
                    }
                    // Updates stay paused only when all three hold: still state marked, fix known
                    // and optimization still enabled. Any other combination restarts tracking.
                    if (service.optimizing && service.hasFix && CompassLabels.isTrackingOptimized(service)) {
                        service.pauseUpdates();
                    } else {
                        // startTracking removes both callbacks before it requests updates again.
                        service.startTracking();
                    }
                }
                return;
            }
            default:
                if (intent != null && "CompassService.TRANSITION".equals(intent.getAction())
                        && ActivityTransitionResult.hasResult(intent)) {
                    ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
                    if (result != null) {
                        // Events are handled in order, so when a batch holds both enter and exit,
                        // the last one decides the final state.
                        for (ActivityTransitionEvent event : (List<ActivityTransitionEvent>) result.getTransitionEvents()) {
                            // activity type 3: still; transition 0: enter, 1: exit
                            if (event.getActivityType() == 3) {
                                int transition = event.getTransitionType();
                                if (transition == 0) {
                                    // Still: the next fix pauses updates, or at once when a fix
                                    // is already known.
                                    service.optimizing = true;
                                    if (service.hasFix) {
                                        service.pauseUpdates();
                                    }
                                    // Skips the exit check, which cannot match an enter event.
                                    continue;
                                }
                                // Transition types other than enter and exit are ignored.
                                if (transition == 1) {
                                    service.optimizing = false;
                                    service.startTracking();
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
