/*
 * Handles acceptance of a location-permission prompt. It tells the host, adds one to a prompt
 * counter in shared preferences, then asks for foreground or background location according to
 * backgroundRequest.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener
{
    public final PermissionHost activity;
    public final SharedPreferences preferences;
    public final boolean backgroundRequest;
    public final boolean preciseLocation;

    public PermissionDialogClickListener(final PermissionHost activity, final SharedPreferences preferences, final boolean backgroundRequest, final boolean preciseLocation) {
        this.activity = activity;
        this.preferences = preferences;
        this.backgroundRequest = backgroundRequest;
        this.preciseLocation = preciseLocation;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final PermissionHost activity = this.activity;
        activity.onPermissionPromptAccepted();
        final HostActivity host = activity.requireHostActivity();
        final SharedPreferences preferences = this.preferences;
        // The count defaults to 0, so the first acceptance stores 1; apply writes the change
        // asynchronously.
        final int count = preferences.getInt("pref_permission_dialog_count", 0);
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("pref_permission_dialog_count", count + 1);
        edit.apply();
        if (!this.backgroundRequest) {
            // Coarse and fine location are requested together, with request code 4 when precise
            // location is wanted and 2 otherwise.
            PermissionRequester.requestPermissions(host,
                    new String[] { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" },
                    this.preciseLocation ? 4 : 2);
        }
        else if (Build.VERSION.SDK_INT >= 29 && !PermissionChecker.isBackgroundLocationGranted(host)) {
            PermissionRequester.requestPermissions(host, new String[] { "android.permission.ACCESS_BACKGROUND_LOCATION" }, 8);
        }
    }
}
