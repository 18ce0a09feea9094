/*
 * Plain static fields with no logic. BackPressPrompt.isAvailable reads showOnQuit, installDays and
 * launchTimes, so until start-up overwrites them the prompt needs 3 days and 5 launches. The
 * ratingThreshold of 4 sends ratings of 4 and up to the store.
 */
package net.peltetix.compass.support;

import android.app.Activity;

/**
 * Settings of the rating prompt and the feedback screen, filled in at start-up from the
 * application and the remote config.
 */
public final class Assertions {

    private Assertions() {
    }

    /** Where feedback is sent. */
    public static String feedbackUrl;
    /** Logo shown on the prompt. */
    public static int logoResId;
    /** Icon of the rating dialog: the same logo, set with it at start-up. */
    public static int DEFAULT_THEME;
    /** Activity that opens the app. */
    public static Class<? extends Activity> launchActivity;
    /** Days after the first launch, and launches, before the prompt may show. */
    public static int installDays = 3;
    public static int launchTimes = 5;
    /** Whether the prompt may show when the user leaves the main screen with back. */
    public static boolean showOnQuit;
    /** Launch count from which the prompt shows by itself, 0 for never. */
    public static int autoThreshold;
    /** Lowest rating that leads to the store rather than to feedback. */
    public static int ratingThreshold = 4;
}
