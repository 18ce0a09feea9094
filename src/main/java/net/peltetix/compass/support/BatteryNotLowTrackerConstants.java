package net.peltetix.compass.support;

public abstract class BatteryNotLowTrackerConstants {
    public static final String TAG = TagFactory.create("BatteryNotLowTracker");
}
