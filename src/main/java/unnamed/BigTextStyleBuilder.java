/*
 * Applies a compat big-text notification style to the platform builder. apply wraps the framework
 * Notification.Builder from the accessor in a Notification.BigTextStyle, clears its expanded title
 * and copies in the stored bigText text.
 */
package unnamed;

import android.app.Notification;
import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public final class BigTextStyleBuilder extends NotificationCompat.Style {
    @Override
    public final void apply(NotificationBuilderWithBuilderAccessor builderHolder) {
        Notification.BigTextStyle thisBigTextStyle = new Notification.BigTextStyle((Notification.Builder) builderHolder.getBuilder());
        Notification.BigTextStyle bigTextStyleBigContentTitle = thisBigTextStyle
                .setBigContentTitle(null);
        bigTextStyleBigContentTitle.bigText(this.bigText);
    }


    @Override
    public final String getClassName() {
        // Returns the compat big-text style class name instead of this class's own name.
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
    public CharSequence bigText;
}
