/*
 * Holds the WorkManager logger tag for the battery-not-low tracker.
 */
package net.peltetix.compass.support;

public abstract class BatteryNotLowTrackerConstants {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("BatteryNotLowTracker");
}
