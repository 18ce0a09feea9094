/*
 * One click listener class serves the main screen's three buttons, with kind choosing the action
 * and the CompassActivity as the receiver. Every dialog or sheet it opens is shown on the
 * activity's support fragment manager, tagged with its own class's simple name.
 */
package net.peltetix.compass.support;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.ar.ArCompassActivity;

/**
 * Clicks on the main screen's buttons. Kind 0: the AR button opens the AR compass, or first the
 * camera and location permission dialog while the camera isn't allowed. Kind 1: the
 * location button shows the position in the chosen coordinate system, or asks for a fix when there
 * is none (or only an approximate one). Kind 2: the no-ads chip opens the no-ads paywall.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final CompassActivity activity;
    public final byte kind;

    public ActivityClickListener(CompassActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Only the camera permission is checked here, so a user who allowed the camera but
                // not location goes straight to the AR screen.
                if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    this.activity.startActivity(new Intent(this.activity, ArCompassActivity.class));
                } else {
                    new PermissionsDialogFragment().show(this.activity.getSupportFragmentManager(), PermissionsDialogFragment.class.getSimpleName());
                }
                return;
            case 1: {
                // The latest location is read at click time, so the dialog shows the fix that is
                // current when the button is tapped.
                final Location location = (Location) CompassApplication.lastLocation.getValue();
                // Either an invalid fix or the lack of precise permission leads to requestLocation
                // with 2, so an approximate-only grant never opens the dialog, even when a fix is
                // at hand.
                if (!LocationUtils.isValid(location) || !LocationPermissions.hasPrecisePermission(this.activity)) {
                    CompassActivity.requestLocation(this.activity, 2);
                    return;
                }
                // The dialog gets the raw latitude and longitude along with the activity's current
                // coordinateSystem; the remaining arguments are fixed at true, true and 0.
                final CoordinateSystemDialog dialog = CoordinateParser2.createLocationDialog(location.getLatitude(), location.getLongitude(), this.activity.coordinateSystem, true, true, 0);
                dialog.show(this.activity.getSupportFragmentManager(), CoordinateSystemDialog.class.getSimpleName());
                return;
            }
            // Every kind other than 0 and 1 opens the paywall, not only kind 2.
            default: {
                final NoAdsPaywallSheet sheet = new NoAdsPaywallSheet();
                sheet.show(this.activity.getSupportFragmentManager(), NoAdsPaywallSheet.class.getSimpleName());
                return;
            }
        }
    }
}
