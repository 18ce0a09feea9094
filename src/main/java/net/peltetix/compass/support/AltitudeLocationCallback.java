/*
 * Connects an altitude-tracking fragment to location updates, tracking-state changes and the
 * result of a location-settings check. As a Consumer it either forwards a Location to the fragment
 * or sets the tracking switch from a state value, depending on mode. As a Task listener it starts
 * CompassService once the settings check passes, offers the Play services resolution dialog when
 * the check can be resolved, and otherwise resyncs the switch through the fragment.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.functions.Consumer;

import net.peltetix.compass.CompassService;
import net.peltetix.compass.fragment.AltitudeTrackingFragment;

public final class AltitudeLocationCallback implements OnCompleteListener<LocationSettingsResponse>, Consumer<Object> {
    public final AltitudeTrackingFragment fragment;
    /**
     * Selects the branch in accept: 1 treats the value as a tracking state, and any other value
     * treats it as a Location.
     */
    public final byte mode;

    public AltitudeLocationCallback(final AltitudeTrackingFragment fragment, final byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object value) {
        switch (this.mode) {
            default: {
                // Throws ClassCastException if a non-Location value reaches a callback created
                // with a mode other than 1.
                final Location location = (Location) value;
                this.fragment.updateLocationInfo(location);
                return;
            }
            case 1: {
                // The switch stays on while tracking is RUNNING, or while the activity still has a
                // background feature pending, so a pending request does not turn it off.
                boolean checked = true;
                if (value != TrackingState.RUNNING) {
                    final PermissionBaseActivity compassActivity = this.fragment.getCompassActivity();
                    if (compassActivity == null || !compassActivity.pendingBackgroundFeature) {
                        checked = false;
                    }
                }
                this.fragment.trackingSwitch.setChecked(checked);
            }
        }
    }

    @Override
    public final void onComplete(final Task<LocationSettingsResponse> task) {
        // Results that arrive after the fragment is detached, or while its activity is finishing
        // or null, are dropped without touching the UI.
        if (!this.fragment.isAdded()) {
            return;
        }
        final Activity activity = this.fragment.getActivity();
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            try {
                // Throws ApiException when the settings check failed, so the service start below
                // runs only for a satisfied check.
                task.getResult(ApiException.class);
                final FragmentActivity requireActivity = this.fragment.requireActivity();
                try {
                    final Intent intent = new Intent(requireActivity, CompassService.class);
                    // From API 26 on, a service started from the background must be a foreground
                    // service, so the compat helper is used there.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompat.startForegroundService(requireActivity, intent);
                    } else {
                        requireActivity.startService(intent);
                    }
                } catch (final Exception ex) {
                    CrashlyticsLogger.log("Unable to start foreground service", ex);
                }
                // Runs even when starting the service threw, because that exception is only
                // logged.
                CompassHelpers.onServiceStarted(requireActivity);
                return;
            } catch (final ApiException exception) {
                // 6 is the Play services "resolution required" status, the only case the user can
                // fix through a system dialog.
                if (exception.getStatusCode() == 6) {
                    try {
                        if (exception instanceof ResolvableApiException) {
                            // The dialog is shown only while the fragment is resumed; its result
                            // comes back to the activity with request code 17.
                            if (this.fragment.isResumed()) {
                                ((ResolvableApiException) exception).startResolutionForResult(this.fragment.requireActivity(), 17);
                                return;
                            }
                        }
                        // Every path that shows no dialog resyncs the switch, so it does not stay
                        // on after tracking failed to start.
                        this.fragment.syncSwitchState();
                        return;
                    } catch (final IntentSender.SendIntentException ex2) {
                        CrashlyticsLogger.log("Unable to recover location settings", ex2);
                        this.fragment.syncSwitchState();
                        return;
                    } catch (final ClassCastException exception2) {
                        this.fragment.syncSwitchState();
                        return;
                    }
                }
                this.fragment.syncSwitchState();
                return;
            }
        }
    }


}
