/*
 * Carries out one of three fixed actions when run, chosen by kind, after casting payload and extra
 * to the types that action expects.
 */
package net.peltetix.compass.support;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.os.StrictMode;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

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
     * kind selects the switch branch; any value other than 3, 16 or 20 makes run do nothing.
     */
    public final byte kind;

    public final Object payload;
    public final Object extra;

    @Override
    public void run() {
        switch (this.kind) {
            case 3: {
                // Kind 3: the payload is the activity and the extra is the message. The toast uses
                // the activity as its context and is shown before the activity finishes.
                ArCompassActivity arCompassActivity = (ArCompassActivity) this.payload;
                String string = (String) this.extra;
                Toast.makeText(arCompassActivity, string, Toast.LENGTH_LONG).show();
                arCompassActivity.finish();
                break;
            }
            case 16: {
                CoordinateSystemDialog coordinateSystemDialog = (CoordinateSystemDialog) this.payload;
                // Kind 16: the extra is a pair whose two elements are cast to Double and passed to
                // updateAddress.
                Pair2 pair = (Pair2) this.extra;
                coordinateSystemDialog.updateAddress((Double) pair.first, (Double) pair.second);
                break;
            }
            case 20: {
                NamedThreadFactory2 namedThreadFactory2 = (NamedThreadFactory2) this.payload;
                Runnable runnable2 = (Runnable) this.extra;
                // Kind 20 acts on whichever thread runs this task. Priority and the StrictMode
                // policy are applied to that thread before the wrapped runnable, so the runnable
                // runs under them. A null policy leaves the thread's current policy in place.
                android.os.Process.setThreadPriority(namedThreadFactory2.priority);
                StrictMode.ThreadPolicy threadPolicy = namedThreadFactory2.strictPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                break;
            }
        }
    }

    /**
     * The constructor takes kind last, unlike the field order.
     */
    public TaskRunnable(Object payload, Object extra, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }
}
