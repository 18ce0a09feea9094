package net.peltetix.compass.support;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.os.StrictMode;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

import net.peltetix.compass.ar.ArCompassActivity;

/**
 * Runnable that performs one of several small actions, selected by its kind, on a payload and an extra argument.
 */
public final class TaskRunnable implements Runnable {

    /**
     * kind selects a case in run. payload and extra are cast to the types that case expects, so a
     * mismatch throws ClassCastException when run is called.
     */
    public final byte kind;

    public final Object payload;
    public final Object extra;

    /**
     * This constructor always builds kind 18, the error-report case.
     */
    public TaskRunnable(FirebaseCrashlytics crashlytics, Throwable th) {
        this.kind = 18;
        Map map = Collections.EMPTY_MAP;
        this.payload = crashlytics;
        this.extra = th;
    }


    @Override
    public void run() {
        switch (this.kind) {
            case 3: {
                ArCompassActivity arCompassActivity = (ArCompassActivity) this.payload;
                String string = (String) this.extra;
                Toast.makeText(arCompassActivity, string, Toast.LENGTH_LONG).show();
                arCompassActivity.finish();
                break;
            }
            case 16: {
                CoordinateSystemDialog coordinateSystemDialog = (CoordinateSystemDialog) this.payload;
                Pair2 pair = (Pair2) this.extra;
                coordinateSystemDialog.updateAddress((Double) pair.first, (Double) pair.second);
                break;
            }
            case 18: {
                FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) this.payload;
                Throwable throwable = (Throwable) this.extra;
                // Crashlytics records it as a non-fatal report of the current session.
                crashlytics.recordException(throwable);
                break;
            }
            case 19: {
                FirebaseCrashlytics crashlytics2 = (FirebaseCrashlytics) this.payload;
                HashMap hashMap = (HashMap) this.extra;
                // All keys are stored together, as one batch of custom keys.
                for (Map.Entry entry : (Iterable<Map.Entry>) hashMap.entrySet()) {
                    crashlytics2.setCustomKey((String) entry.getKey(), (String) entry.getValue());
                }
                break;
            }
        }
    }

    public TaskRunnable(Object payload, Object extra, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }
}
