/*
 * Click handler whose behaviour is picked by a byte fixed at construction. Action 0 reads the
 * latest location published by the application. If that location is valid, and the platform is
 * below API 31 or the permission check passes, it shows a forecast dialog for those coordinates.
 * Otherwise it asks the activity to request location. Any other action value hands the click to
 * the activity's second-click handler.
 */
package unnamed;

import android.location.Location;
import android.os.Build;
import android.view.View;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;

public final class CompassClickListener implements View.OnClickListener {
    public final byte clickAction;
    public final CompassActivity activity;

    public CompassClickListener(CompassActivity compassActivity, byte b) {
        this.clickAction = b;
        this.activity = compassActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0: {
                CompassActivity compassActivity = this.activity;
                Location location = (Location)CompassApplication.locationSubject.getValue();
                // With no location published yet, the click does nothing.
                if (location == null) {
                    return;
                }
                Location location2 = LocationRegistry.location;
                if (CompatUtils.isValid(location) && (Build.VERSION.SDK_INT < 31 || LocationPermissions.isGranted(compassActivity))) {
                    ForecastRequest.newInstance(location.getLatitude(), location.getLongitude(), compassActivity.coordinateSystem, true, true, 3768).show(compassActivity.getSupportFragmentManager(), null);
                } else {
                    compassActivity.requestLocation(true, true);
                }
                break;
            }
            default: {
                CompassActivity compassActivity = this.activity;
                compassActivity.handleSecondClick();
            }
        }
    }
}
