package net.peltetix.compass.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassService;

public final class CompassEventReceiver extends BroadcastReceiver {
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
                if ("AltimeterService.STOP".equals(intent != null ? intent.getAction() : null)) {
                    service.stop();
                }
                return;
            case 1:
                if ("android.os.action.POWER_SAVE_MODE_CHANGED".equals(intent != null ? intent.getAction() : null)
                        || "android.net.conn.RESTRICT_BACKGROUND_CHANGED".equals(intent != null ? intent.getAction() : null)) {
                    service.checkPowerRestrictions();
                }
                return;
            case 2: {
                String action = intent != null ? intent.getAction() : null;
                if (action == null) {
                    return;
                }
                if (action.equals("pref_battery_unrestricted")) {
                    service.checkPowerRestrictions();
                } else if (action.equals("pref_tracking_optimize")) {
                    if (CompassPreferences.isTrackingOptimized(service)) {
                        service.startActivityTransitions();
                    } else {
                        service.stopActivityTransitions();
                        service.stationary = false;
                        service.requestActiveUpdates();
                    }
                } else if (action.equals("AltimeterService.CHANGED")) {
                    service.displayUnit = CompassPreferences.getDisplayUnit(service);
                    service.displayFormat = CompassPreferences.getDisplayFormat(service);
                    Location location = (Location) CompassApplication.locationData.getValue();
                    if (location != null && LocationUtils.isUsable(location)) {
                        Notification notification = service.buildNotification(location);
                        // FLAG_FOREGROUND_SERVICE | FLAG_ONLY_ALERT_ONCE
                        notification.flags |= 0x48;
                        ((NotificationManager) service.getSystemService("notification")).notify(69, notification);
                    }
                    if (service.stationary && service.passiveAllowed && CompassPreferences.isTrackingOptimized(service)) {
                        service.requestPassiveUpdates();
                    } else {
                        service.locationUpdatesActive = false;
                        service.fusedClient.removeLocationUpdates(service.passiveCallback);
                        service.fusedClient.removeLocationUpdates(service.activeCallback)
                                .addCompleteListener(new CompassServiceListener(service, (byte) 1));
                    }
                }
                return;
            }
            default:
                if (intent != null && "CompassService.TRANSITION".equals(intent.getAction())
                        && intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {
                    TransitionResult result = null;
                    if (intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {
                        Parcelable.Creator<TransitionResult> creator = TransitionResult.CREATOR;
                        byte[] byteArrayExtra = intent.getByteArrayExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
                        if (byteArrayExtra != null) {
                            Checks2.checkNotNull(creator);
                            Parcel parcel = Parcel.obtain();
                            parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.length);
                            parcel.setDataPosition(0);
                            result = creator.createFromParcel(parcel);
                            parcel.recycle();
                        }
                    }
                    if (result != null) {
                        for (TransitionEvent event : (List<TransitionEvent>) result.events) {
                            // activity type 3: still; transition 0: enter, 1: exit
                            if (event.activityType == 3) {
                                int transition = event.transitionType;
                                if (transition == 0) {
                                    service.stationary = true;
                                    if (service.passiveAllowed) {
                                        service.requestPassiveUpdates();
                                    }
                                    continue;
                                }
                                if (transition == 1) {
                                    service.stationary = false;
                                    service.requestActiveUpdates();
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
