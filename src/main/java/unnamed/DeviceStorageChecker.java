/*
 * Reports whether a Context uses device-protected storage, through
 * Context.isDeviceProtectedStorage.
 */
package unnamed;

import android.content.Context;

public abstract class DeviceStorageChecker {

    public static boolean isDeviceProtected(Context context) {
        return context.isDeviceProtectedStorage();
    }
}
