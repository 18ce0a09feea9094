/*
 * Static wrappers over newer Android APIs: reading a location's mock flag, applying the system
 * font-weight adjustment to a typeface, and clearing the authentication requirement on a
 * notification action builder.
 */
package net.peltetix.compass.support;

import android.app.Notification;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import androidx.core.math.MathUtils;

public abstract class CompatUtils {

    public static boolean isMockLocation(Location location) {
        return location.isMock();
    }

    public static Typeface applyWeightAdjustment(Configuration configuration, Typeface appTypeface) {
        Typeface systemFinalTypeface;
        // Below API 31 the configuration has no weight adjustment, so Integer.MAX_VALUE stands for
        // "undefined".
        int systemWeightAdjustment = Build.VERSION.SDK_INT >= 31 ? configuration.fontWeightAdjustment : Integer.MAX_VALUE;
        // Null tells the caller that no adjusted typeface is needed: the adjustment is undefined
        // or zero, or there is no app typeface.
        if (systemWeightAdjustment == Integer.MAX_VALUE || systemWeightAdjustment == 0 || appTypeface == null) {
            systemFinalTypeface = null;
        } else {
            // Example: weight 400 plus adjustment 300 gives 700. The clamp keeps the sum inside
            // the 1..1000 range that Typeface.create accepts, so 900 plus 300 becomes 1000.
            int combinedWeight = MathUtils.clamp(appTypeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000);
            systemFinalTypeface = Typeface.create(appTypeface, combinedWeight, appTypeface.isItalic());
        }
        return systemFinalTypeface;
    }

    public static void clearAuthenticationRequired(Notification.Action.Builder actionBuilder) {
        actionBuilder.setAuthenticationRequired(false);
    }
}
