/*
 * Holds two pieces of location-handling code. The first stops both location update callbacks and
 * clears the active flag. The second reads an activity transition result from an intent extra by
 * unmarshalling its byte array into a Parcel.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of CompassEventReceiver as they were: code that no app path reaches,
 * or that the app now reaches through the library's public call. They stand here as plain source,
 * and this file is left out of the build.
 */
public final class CompassEventReceiverLibrary {
    void moved1() {
                        // The flag is cleared before the removal requests go out, so it already
                        // reads false while the removals are still pending.
                        service.locationUpdatesActive = false;
                        service.fusedClient.removeLocationUpdates(service.passiveCallback);
                        // Only this second removal gets a completion listener. The follow-up
                        // therefore waits on the active callback's removal, not on the passive
                        // one's.
                        service.fusedClient.removeLocationUpdates(service.activeCallback)
                                .addCompleteListener(new CompassServiceListener(service, (byte) 1));
    }
    // the first line of this condition stayed in CompassEventReceiver
    void moved2() {
        if (true
                        && intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {
                    TransitionResult result = null;
                    // result stays null when the extra is absent or its byte array is null.
                    if (intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {
                        Parcelable.Creator<TransitionResult> creator = TransitionResult.CREATOR;
                        byte[] byteArrayExtra = intent.getByteArrayExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
                        if (byteArrayExtra != null) {
                            Checks2.checkNotNull(creator);
                            Parcel parcel = Parcel.obtain();
                            parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.length);
                            // unmarshall leaves the read position at the end of the data;
                            // rewinding to 0 lets the creator read from the start.
                            parcel.setDataPosition(0);
                            result = creator.createFromParcel(parcel);
                            // The Parcel goes back to the pool once the result is built, and it
                            // must not be touched after this.
                            parcel.recycle();
                        }
                    }
        }
    }
}
