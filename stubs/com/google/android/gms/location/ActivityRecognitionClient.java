// Stand-in for Google Play services activity recognition
// (com.google.android.gms.location.ActivityRecognitionClient): the host has no Play services app
// and no activity sensor, so registrations are kept but no transition is ever detected; a run
// can send ActivityTransitionResult.putInto(intent) to the registered PendingIntent itself.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class ActivityRecognitionClient {
    static final Map<PendingIntent, ActivityTransitionRequest> REGISTRATIONS = new HashMap<>();

    ActivityRecognitionClient() {
    }

    public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent pendingIntent) {
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(pendingIntent, request);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityTransitionUpdates(PendingIntent pendingIntent) {
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }
}
