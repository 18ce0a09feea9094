package net.peltetix.compass.support;

import androidx.lifecycle.LiveData;

public class MainThreadLiveData extends LiveData {
    public MainThreadLiveData() {
    }

    public MainThreadLiveData(Object value) {
        super(value);
    }

    // Stores the value and schedules delivery on the main thread unless a delivery is already pending.
    public final void postToMain(Object value) {
        super.postValue(value);
    }
}
