/*
 * Forwards to the three-argument Service.startForeground, which takes a foreground service type
 * and exists only from API 29.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundServiceHelper {
    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }
}
