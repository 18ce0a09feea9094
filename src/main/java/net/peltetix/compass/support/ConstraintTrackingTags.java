package net.peltetix.compass.support;

public abstract class ConstraintTrackingTags {
    /**
     * Shared log tag for constraint tracking work, created once at class load.
     */
    public static final String TAG = TagFactory.create("ConstraintTrkngWrkr");
}
