// Stand-in for Google Play services activity recognition
// (com.google.android.gms.location.ActivityTransitionResult): the host has no Play services app.
// The events travel in the intent extra the real service uses, as a marshalled Parcel of
// (activity type, transition type, elapsed realtime) triples, so a test can put them there.
package com.google.android.gms.location;

import android.content.Intent;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityTransitionResult {
    static final String EXTRA = "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT";

    private final List<ActivityTransitionEvent> events;

    public ActivityTransitionResult(List<ActivityTransitionEvent> events) {
        this.events = Collections.unmodifiableList(new ArrayList<>(events));
    }

    public List<ActivityTransitionEvent> getTransitionEvents() {
        return events;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    public static ActivityTransitionResult extractResult(Intent intent) {
        byte[] bytes = hasResult(intent) ? intent.getByteArrayExtra(EXTRA) : null;
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            int count = parcel.readInt();
            ArrayList<ActivityTransitionEvent> events = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                events.add(new ActivityTransitionEvent(parcel.readInt(), parcel.readInt(), parcel.readLong()));
            }
            return new ActivityTransitionResult(events);
        } finally {
            parcel.recycle();
        }
    }

    /** Puts this result into the intent extra that extractResult reads (not in the real API). */
    public void putInto(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInt(events.size());
            for (ActivityTransitionEvent event : events) {
                parcel.writeInt(event.getActivityType());
                parcel.writeInt(event.getTransitionType());
                parcel.writeLong(event.getElapsedRealTimeNanos());
            }
            intent.putExtra(EXTRA, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }
}
