package net.peltetix.compass.support;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Promotes the service to the foreground. On API 29 and later the foreground type is passed
 * to the platform call; below 29 it is dropped and only the id and notification are used.
 */
public final class ForegroundStarter implements Runnable {
    public final int foregroundId;
    public final int foregroundType;
    public final Notification notification;
    public final SystemForegroundService service;

    public ForegroundStarter(SystemForegroundService service, int foregroundId, Notification notification, int foregroundType) {
        this.service = service;
        this.foregroundId = foregroundId;
        this.notification = notification;
        this.foregroundType = foregroundType;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 31) {
            this.service.startForeground(this.foregroundId, this.notification, this.foregroundType);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.service.startForeground(this.foregroundId, this.notification, this.foregroundType);
        } else {
            this.service.startForeground(this.foregroundId, this.notification);
        }
    }
}
