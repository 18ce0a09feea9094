package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;

import net.peltetix.compass.CompassService;
import net.peltetix.compass.fragment.AltitudeTrackingFragment;

public final class AltitudeLocationCallback implements OnCompleteListener, ValueConsumer {
    public final AltitudeTrackingFragment fragment;
    public final byte mode;

    public AltitudeLocationCallback(final AltitudeTrackingFragment fragment, final byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object value) {
        switch (this.mode) {
            default: {
                final Location location = (Location) value;
                this.fragment.updateLocationInfo(location);
                return;
            }
            case 1: {
                boolean checked = true;
                if (value != TrackingState.RUNNING) {
                    final PermissionBaseActivity compassActivity = this.fragment.getCompassActivity();
                    if (compassActivity == null || !compassActivity.serviceDefaultMode) {
                        checked = false;
                    }
                }
                this.fragment.trackingSwitch.setChecked(checked);
            }
        }
    }

    @Override
    public final void onComplete(final TaskResult task) {
        if (!this.fragment.isAttached()) {
            return;
        }
        final Activity activity = this.fragment.getHostActivity();
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            try {
                task.getResultOrThrow();
                final BaseActivity2 requireActivity = this.fragment.requireHostActivity();
                try {
                    final Intent intent = new Intent(requireActivity, CompassService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompatHelper.startForegroundService(requireActivity, intent);
                    } else {
                        requireActivity.startService(intent);
                    }
                } catch (final Exception ex) {
                    CrashlyticsLogger.SANITIZER.getCrashlytics();
                    CrashlyticsLogger.logException("Unable to start foreground service", ex);
                }
                HashCombiner.onServiceStarted(requireActivity);
                return;
            } catch (final StatusException exception) {
                if (exception.status.statusCode == 6) {
                    try {
                        if (exception instanceof ResolvableStatusException) {
                            if (this.fragment.lifecycleState >= 7) {
                                ((ResolvableStatusException) exception).status.startResolutionForResult(this.fragment.requireHostActivity(), 17);
                                return;
                            }
                        }
                        this.fragment.onTrackingStartFailed();
                        return;
                    } catch (final IntentSender.SendIntentException ex2) {
                        CrashlyticsLogger.SANITIZER.getCrashlytics();
                        CrashlyticsLogger.logException("Unable to recover location settings", ex2);
                        this.fragment.onTrackingStartFailed();
                        return;
                    } catch (final ClassCastException exception2) {
                        this.fragment.onTrackingStartFailed();
                        return;
                    }
                }
                this.fragment.onTrackingStartFailed();
                return;
            }
        }
    }


}
