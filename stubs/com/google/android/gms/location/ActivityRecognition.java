// Stand-in for Google Play services activity recognition
// (com.google.android.gms.location.ActivityRecognition): the host has no Play services app.
package com.google.android.gms.location;

import android.content.Context;

public final class ActivityRecognition {
    private ActivityRecognition() {
    }

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient();
    }
}
