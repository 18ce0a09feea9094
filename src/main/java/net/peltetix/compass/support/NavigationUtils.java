/*
 * Holds one static back-navigation helper built on AndroidX NavUtils; the private constructor
 * keeps the class from being instantiated.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NavUtils;

/**
 * Back from a secondary screen: up to its parent activity when it names one (brought back to the
 * front, not stacked again), else the screen just closes.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    public static void goBack(Activity activity) {
        // A null intent means the activity declares no parent, which sends control to finish().
        final Intent parent = NavUtils.getParentActivityIntent(activity);
        if (parent != null) {
            NavUtils.navigateUpTo(activity, parent);
        } else {
            activity.finish();
        }
    }
}
