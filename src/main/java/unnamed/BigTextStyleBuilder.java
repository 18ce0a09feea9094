package unnamed;

import android.app.Notification;

public final class BigTextStyleBuilder extends NotificationStyle {
    @Override
    public final void applyToBuilder(NotificationBuilderHolder builderHolder) {
        Notification.BigTextStyle thisBigTextStyle = new Notification.BigTextStyle((Notification.Builder) builderHolder.builder);
        Notification.BigTextStyle bigTextStyleBigContentTitle = thisBigTextStyle
                .setBigContentTitle(null);
        bigTextStyleBigContentTitle.bigText(this.bigText);
    }


    @Override
    public final String getClassName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
    public CharSequence bigText;
}
