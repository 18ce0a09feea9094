/*
 * Defines STATE_NONE as 0 and, at class load, calls Logger.tagWithPrefix with a fixed name.
 */
package net.peltetix.compass.support;

public abstract class WorkConstraintsTrackerTags {
    public static final int STATE_NONE;

    static {
        STATE_NONE = 0;
        androidx.work.Logger.tagWithPrefix("WorkConstraintsTracker");
    }
}
