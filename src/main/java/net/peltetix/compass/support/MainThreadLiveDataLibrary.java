/*
 * Queues a value for the main thread. The value is parked in pendingData under dataLock, and only
 * the call that finds nothing pending schedules postValueTask. A burst of posts between two runs
 * therefore costs one main-thread task, and only the last value is delivered.
 */
package net.peltetix.compass.support;

import android.os.Looper;

/**
 * Library internals moved out of MainThreadLiveData as they were: the body of postToMain, a copy
 * of LiveData.postValue that reads LiveData's private fields. MainThreadLiveData now calls
 * LiveData.postValue. They stand here as plain source, and this file is left out of the build.
 */
public final class MainThreadLiveDataLibrary {

public class MainThreadLiveData extends ObservableValue {
    public final void postToMain(Object value) {
        boolean z;
        synchronized (this.dataLock) {
            // If value A is still pending when B arrives, z is false, B replaces A, and no second
            // task is posted.
            z = this.pendingData == NOT_SET;
            this.pendingData = value;
        }

        if (z) {
            TaskScheduler instance = TaskScheduler.getInstance();
            ValuePostTask task = this.postValueTask;
            MainThreadScheduler scheduler = instance.delegate;

            // The handler is created once, on first use, under the scheduler lock; the outer check
            // skips the lock after that and the inner one stops a second creation.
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

    private MainThreadLiveDataLibrary() {
    }
}
