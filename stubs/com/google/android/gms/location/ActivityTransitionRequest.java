// Stand-in for Google Play services activity recognition
// (com.google.android.gms.location.ActivityTransitionRequest): the host has no Play services app.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityTransitionRequest {
    private final List<ActivityTransition> transitions;

    public ActivityTransitionRequest(List<ActivityTransition> transitions) {
        if (transitions == null) {
            throw new NullPointerException("transitions can't be null");
        }
        this.transitions = Collections.unmodifiableList(new ArrayList<>(transitions));
    }

    public List<ActivityTransition> getTransitions() {
        return transitions;
    }
}
