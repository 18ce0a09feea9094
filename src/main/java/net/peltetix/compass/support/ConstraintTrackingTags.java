/*
 * Holds one log tag for WorkManager's Logger, built once at class load.
 */
package net.peltetix.compass.support;

import androidx.work.Logger;

public abstract class ConstraintTrackingTags {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr");
}
