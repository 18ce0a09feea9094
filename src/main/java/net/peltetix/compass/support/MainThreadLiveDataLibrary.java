package net.peltetix.compass.support;

/**
 * Library internals moved out of MainThreadLiveData as they were: the body of postToMain, a copy
 * of LiveData.postValue that reads LiveData's private fields. MainThreadLiveData now calls
 * LiveData.postValue. Kept as text, so this file is no part of the app's code.
 */
public final class MainThreadLiveDataLibrary {
    static final String MOVED = """
import android.os.Looper;

public class MainThreadLiveData extends ObservableValue {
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
""";

    private MainThreadLiveDataLibrary() {
    }
}
