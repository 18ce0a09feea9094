package net.peltetix.compass.support;

import android.os.Looper;

public class MainThreadLiveData extends ObservableValue {
    public MainThreadLiveData() {
    }

    public MainThreadLiveData(Object value) {
        super(value);
    }

    // Stores the value and schedules delivery on the main thread unless a delivery is already pending.
    public final void postToMain(Object value) {
        boolean z;
        synchronized (this.dataLock) {
            z = this.pendingData == NOT_SET;
            this.pendingData = value;
        }

        if (z) {
            TaskScheduler instance = TaskScheduler.getInstance();
            ValuePostTask task = this.postValueTask;
            MainThreadScheduler scheduler = instance.delegate;

            if (scheduler.mainHandler == null) {
                Object obj = scheduler.lock;
                synchronized (obj) {
                    if (scheduler.mainHandler == null) {
                        scheduler.mainHandler = MainThreadScheduler.createAsyncHandler(Looper.getMainLooper());
                    }
                }
            }
            scheduler.mainHandler.post(task);
        }
    }
}
