/*
 * Bundles what one session needs: the application context, the looper of the thread that builds
 * it, several suppliers, default media attributes and seek settings, and a retry policy. All of it
 * is set in the constructor. Only the selector and control suppliers and the initialized flag can
 * be reassigned later.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import java.util.Objects;

public final class AdSessionConfig {
    public final Context context;
    public final Looper looper;
    public final MapBuilder componentSupplier;
    public final MediaAttributes attributes;
    public final SourceSupplier sourceSupplier;
    public final SeekSettings parameters;
    public final RetryPolicy retryPolicy;
    public final MeterSupplier meterSupplier;
    /**
     * Not final, so the selector and control suppliers may be replaced after construction.
     */
    public ObjectSupplier selectorSupplier;
    public ObjectSupplier controlSupplier;
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean initialized;

    public AdSessionConfig(Context appContext, ComponentSource factory) {
        super();
        this.componentSupplier = new MapBuilder(factory, (byte) 3);
        this.sourceSupplier = new SourceSupplier(appContext, (byte) 2);
        this.selectorSupplier = new SelectorSupplier(appContext, (byte) 3);
        this.controlSupplier = KeyParams.DEFAULT;
        this.meterSupplier = new MeterSupplier(appContext);
        Objects.requireNonNull(appContext);
        this.context = appContext;
        String buildInfo = TimeUtils.BUILD_INFO;
        Looper currentLooper = Looper.myLooper();
        // A thread with no looper of its own, such as a plain worker thread, falls back to the
        // main looper, so the field is never null.
        this.looper = currentLooper == null ? Looper.getMainLooper() : currentLooper;
        PriorityConfig priority = PriorityConfig.DEFAULT;
        this.attributes = MediaAttributes.DEFAULT;
        this.parameters = SeekSettings.DEFAULT;
        // Both bounds pass through TimeUtils.toMicros before they are stored, so RetryPolicy
        // receives the converted values rather than 20 and 500.
        this.retryPolicy = new RetryPolicy(TimeUtils.toMicros(20L), TimeUtils.toMicros(500L));
        if (Build.VERSION.SDK_INT >= 35) {
            int platformVersion = PlatformInfo.VERSION;
        }
    }
}
