/*
 * Represents configuration flags as shared constants, each told apart by a byte type code.
 * getValue switches on that code to read one flag from a static flag factory. Before reading, most
 * branches call get() on a holder instance, and branches from code 13 on also read
 * FlagRegistry.flags first. Codes 4 through 10 and 12 unbox and rebox their Boolean, while the
 * other codes return the factory's value with only a cast or an int narrowing. The same objects
 * also serve as a ValueMapper, a task Continuation and a FlagValueSupplier.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class ConfigFlag implements ValueMapper, Continuation, FlagValueSupplier {
    /**
     * Constants differ only in typeCode. Code 11 has no case in getValue and is served by its
     * default branch, the same branch code 29 uses.
     */
    public static final ConfigFlag appMeasurementGate = new ConfigFlag((byte) 4);
    public static final ConfigFlag adTrackingFlagA = new ConfigFlag((byte) 5);
    public static final ConfigFlag adTrackingFlagB = new ConfigFlag((byte) 6);
    public static final ConfigFlag adTrackingFlagC = new ConfigFlag((byte) 7);
    public static final ConfigFlag adTrackingFlagD = new ConfigFlag((byte) 8);
    public static final ConfigFlag adTrackingFlagE = new ConfigFlag((byte) 9);
    public static final ConfigFlag adTrackingFlagF = new ConfigFlag((byte) 10);;
    public static final ConfigFlag uploadIntervalFlagI = new ConfigFlag((byte) 11);
    public static final ConfigFlag adTrackingFlagG = new ConfigFlag((byte) 12);
    public static final ConfigFlag uninstalledAdIdCacheTime = new ConfigFlag((byte) 13);
    public static final ConfigFlag attributionTriggerRedaction = new ConfigFlag((byte) 14);
    public static final ConfigFlag attributionHighPriorityUris = new ConfigFlag((byte) 15);
    public static final ConfigFlag maxConversionsPerDay = new ConfigFlag((byte) 17);
    public static final ConfigFlag uploadUrl = new ConfigFlag((byte) 18);
    public static final ConfigFlag sgtmAllowedApps = new ConfigFlag((byte) 19);
    public static final ConfigFlag sgtmUploadRetryInterval = new ConfigFlag((byte) 20);
    public static final ConfigFlag sgtmBatchRetryMaxWait = new ConfigFlag((byte) 21);
    public static final ConfigFlag sgtmMaxQueuedBatches = new ConfigFlag((byte) 22);
    public static final ConfigFlag sgtmBatchSize = new ConfigFlag((byte) 23);
    public static final ConfigFlag sgtmMinDelayAfterBroadcast = new ConfigFlag((byte) 24);
    public static final ConfigFlag sgtmAppAllowList = new ConfigFlag((byte) 25);
    public static final ConfigFlag attributionEnabledFlag = new ConfigFlag((byte) 26);
    public static final ConfigFlag sgtmLongQueuingThreshold = new ConfigFlag((byte) 27);
    public static final ConfigFlag uploadInterval = new ConfigFlag((byte) 29);

    /**
     * Set at construction and never changed; getValue's switch depends on it alone.
     */
    public final byte typeCode;

    public ConfigFlag(byte typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Ignores typeCode, because every constant maps its argument by calling resolve. A
     * non-Resolvable argument throws ClassCastException and a null one throws
     * NullPointerException.
     */
    @Override
    public final Object apply(Object obj) {
        return ((Resolvable) obj).resolve();
    }

    /**
     * Ignores the task it is given, reading neither its result nor its exception, and returns
     * null.
     */
    @Override
    public final Object then(Task taskResult) {
        return null;
    }

    @Override
    public final Object getValue() {
        // Each branch asks the factory for its flag afresh on every call and then reads it with
        // get().
        switch (this.typeCode) {
            // The unboxing throws NullPointerException if the flag yields null, and new Boolean
            // makes a distinct object on each call, so compare results with equals, not ==.
            case 4:
                {
                    GateFlags gateFlags = (GateFlags) GateFlagsHolder.instance.supplier.value;
                    boolean booleanValue = (Boolean) GateFlags.flag.get();
                    return new Boolean(booleanValue);
                }
            // Codes 5 to 10 and 12 differ only in the boolean and int literals passed after the
            // empty name; code 6, for example, passes false and 4.
            case 5:
                {
                    AdFlagsHolder.instance.get();
                    boolean booleanValue = (Boolean) AdFlags.factory.booleanFlag("", true, 15).get();
                    return new Boolean(booleanValue);
                }
            case 6:
                {
                    AdFlagsHolder.instance.get();
                    boolean booleanValue = (Boolean) AdFlags.factory.booleanFlag("", false, 4).get();
                    return new Boolean(booleanValue);
                }
            case 7:
                {
                    AdFlagsHolder.instance.get();
                    boolean booleanValue = (Boolean) AdFlags.factory.booleanFlag("", false, 2).get();
                    return new Boolean(booleanValue);
                }
            case 8:
                {
                    AdFlagsHolder.instance.get();
                    boolean booleanValue = (Boolean) AdFlags.factory.booleanFlag("", false, 10).get();
                    return new Boolean(booleanValue);
                }
            case 9:
                {
                    AdFlagsHolder.instance.get();
                    boolean booleanValue = (Boolean) AdFlags.factory.booleanFlag("", true, 16).get();
                    return new Boolean(booleanValue);
                }
            case 10:
                {
                    AdFlagsHolder.instance.get();
                    boolean booleanValue = (Boolean) AdFlags.factory.booleanFlag("", true, 18).get();
                    return new Boolean(booleanValue);
                }
            case 12:
                {
                    AdFlagsHolder.instance.get();
                    boolean booleanValue = (Boolean) AdFlags.factory.booleanFlag("", true, 8).get();
                    return new Boolean(booleanValue);
                }
            // From here on, each branch first reads FlagRegistry.flags, which makes the JVM
            // initialize FlagRegistry if that has not happened yet.
            case 13:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (Long) MeasurementFlags.factory.longFlag(1, "measurement.app_uninstalled_additional_ad_id_cache_time", 3600000L).get();
                }
            // Returns the Boolean without unboxing, so a null from the flag is passed through
            // instead of throwing, unlike codes 4 to 12.
            case 14:
                {
                    List flags = FlagRegistry.flags;
                    AttributionFlagsHolder.instance.get();
                    return (Boolean) AttributionFlags.factory.booleanFlag("measurement.rb.attribution.enable_trigger_redaction", true, 5).get();
                }
            case 15:
                {
                    List flags = FlagRegistry.flags;
                    AttributionFlagsHolder.instance.get();
                    return (Boolean) AttributionFlags.factory.booleanFlag("measurement.rb.attribution.service.trigger_uris_high_priority", true, 1)
                            .get();
                }
            // Narrows the Long to int, so a value above Integer.MAX_VALUE wraps: 10000 stays
            // 10000, but 2147483648 becomes -2147483648. A null Long throws on longValue. Codes 22
            // and 23 narrow the same way.
            case 17:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (int) ((Long) MeasurementFlags.factory.longFlag(73, "measurement.upload.max_conversions_per_day", 10000L).get())
                            .longValue();
                }
            // String flags take the name first and the int second, while long flags take the int
            // first and the name second, so argument order differs between the two factory
            // methods.
            case 18:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (String) MeasurementFlags.factory.stringFlag("measurement.upload.url", 83, "https://app-measurement.com/a").get();
                }
            case 19:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (String) MeasurementFlags.factory.stringFlag("", 47,
                            "org.example.shop:100,org.example.fashion:100,org.example.bank:100").get();
                }
            case 20:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (Long) MeasurementFlags.factory.longFlag(56, "measurement.sgtm.upload.retry_interval", 120000L).get();
                }
            case 21:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (Long) MeasurementFlags.factory.longFlag(42, "measurement.sgtm.batch.retry_max_wait", 7200000L).get();
                }
            case 22:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (int) ((Long) MeasurementFlags.factory.longFlag(52, "measurement.sgtm.upload.max_queued_batches", 5000L).get())
                            .longValue();
                }
            case 23:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (int) ((Long) MeasurementFlags.factory.longFlag(50, "", 50L).get()).longValue();
                }
            case 24:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (Long) MeasurementFlags.factory.longFlag(54, "measurement.sgtm.upload.min_delay_after_broadcast", 1000L).get();
                }
            case 25:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (String) MeasurementFlags.factory.stringFlag("", 44,
                            "org.example.shop,org.example.fashion,org.example.bank,com.measurement.testapp,org.example.furniture,org.example.travel,org.example.drugstore")
                            .get();
                }
            // Like code 4, reads a holder's supplier field instead of calling get(), but then
            // returns the Boolean without unboxing.
            case 26:
                {
                    List flags = FlagRegistry.flags;
                    ExtraFlags extraFlags = (ExtraFlags) ExtraFlagsHolder.instance.supplier.value;
                    return (Boolean) ExtraFlags.factory.booleanFlag("", false, 1).get();
                }
            case 27:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (Long) MeasurementFlags.factory.longFlag(39, "measurement.sgtm.batch.long_queuing_threshold", 14400000L).get();
                }
            // Reached by code 29 and by any code without its own case, such as 11. A ConfigFlag
            // built with an unknown code also lands here instead of failing.
            default:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementFlagsHolder.instance.get();
                    return (Long) MeasurementFlags.factory.longFlag(70, "measurement.upload.interval", 3600000L).get();
                }
        }
    }

    /**
     * True only when the calling thread's Looper is the main one; a thread with no Looper gets
     * null from myLooper and so gets false.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
