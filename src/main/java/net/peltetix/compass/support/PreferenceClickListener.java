package net.peltetix.compass.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.CompassSkins;
import net.peltetix.compass.R;

/**
 * Merged listener of the settings rows: one class, one body per kind. The owner is always the
 * settings fragment.
 * Kind 0 receives the answer to the activity recognition request; kinds 1 to 11 and 14 are row
 * clicks; kinds 12, 13 and 15 are switch changes.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener, ActivityResultCallback<Boolean> {

    public final CompassSettings.SettingsFragment fragment;
    public final byte kind;

    public PreferenceClickListener(CompassSettings.SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Kind 0: the activity recognition answer. A grant completes the pending request to turn
     * optimized tracking on; a refusal drops it, so the switch stays off.
     */
    @Override
    public final void onActivityResult(Boolean granted) {
        final Context context = fragment.getContext();
        if (fragment.pendingEnableOptimize) {
            fragment.pendingEnableOptimize = false;
            if (context != null && Boolean.TRUE.equals(granted)) {
                fragment.setTrackingOptimize(context, true);
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final Context context = fragment.requireContext();
        switch (kind) {
            case 1: {
                // Empties the cache of looked-up elevations, off the main thread.
                final Context appContext = context.getApplicationContext();
                new Thread(() -> {
                    try (ElevationCache cache = new ElevationCache(appContext)) {
                        cache.clear();
                    }
                }).start();
                return true;
            }
            case 2:
                SessionCodec.openStoreListing(context, context.getString(R.string.settings_app_altimeter_package));
                return true;
            case 3:
                SessionCodec.openStoreListing(context, context.getString(R.string.settings_app_sunrise_package));
                return true;
            case 4: {
                final NoAdsPaywallSheet sheet = new NoAdsPaywallSheet();
                sheet.show(fragment.getParentFragmentManager(), NoAdsPaywallSheet.class.getSimpleName());
                return true;
            }
            case 5: {
                // Shows the current position in the chosen system; the choice comes back to the
                // activity through CoordinateListener.
                final CoordinateSystemDialog dialog = new CoordinateSystemDialog();
                final Bundle args = new Bundle();
                args.putString("system", CompassLabels.getCoordinateSystem(context).name());
                args.putBoolean("copyable", true);
                final Location location = (Location) CompassApplication.lastLocation.getValue();
                if (LocationUtils.isValid(location)) {
                    args.putDouble("lat", location.getLatitude());
                    args.putDouble("lng", location.getLongitude());
                }
                dialog.setArguments(args);
                dialog.show(fragment.getParentFragmentManager(), CoordinateSystemDialog.class.getSimpleName());
                return true;
            }
            case 6: {
                final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_feedback_subject,
                        context.getString(R.string.app_name)));
                startSafely(context, Intent.createChooser(intent, preference.getTitle()));
                return true;
            }
            case 7:
                SessionCodec.openOwnStoreListing(context);
                return true;
            case 8: {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.settings_share_app_text,
                        context.getString(R.string.app_name),
                        "https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                startSafely(context, Intent.createChooser(intent, preference.getTitle()));
                return true;
            }
            case 9: {
                final CalibrateDialogFragment dialog = new CalibrateDialogFragment();
                dialog.show(fragment.getParentFragmentManager(), CalibrateDialogFragment.class.getSimpleName());
                return true;
            }
            case 10:
                ConsentManager.showConsentIfNeeded((PermissionBaseActivity) fragment.requireActivity());
                return true;
            case 11:
                SessionCodec.openStoreListing(context, context.getString(R.string.settings_app_level_package));
                return true;
            case 14: {
                final Intent intent = new Intent(context, CompassSkins.class);
                intent.putExtra("b", fragment.requireActivity().getComponentName().getClassName());
                fragment.startActivity(intent);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        final Context context = fragment.requireContext();
        final boolean enable = Boolean.TRUE.equals(newValue);
        switch (kind) {
            case 12: {
                // The exemption is granted or withdrawn in the system screens; onResume reads the
                // result back, so the switch itself does not change here.
                final Intent intent;
                if (enable) {
                    intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + context.getPackageName()));
                } else {
                    intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                }
                if (!startSafely(context, intent)) {
                    startSafely(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
                return false;
            }
            case 13: {
                // Optimized tracking needs activity recognition. Without it the permission is
                // asked first and the switch is turned on once it is granted.
                if (enable && !GeoHelper.isActivityRecognitionGranted(context)) {
                    fragment.pendingEnableOptimize = true;
                    fragment.permissionLauncher.launch("android.permission.ACTIVITY_RECOGNITION");
                    return false;
                }
                fragment.setTrackingOptimize(context, enable);
                return false;
            }
            case 15: {
                // Automatic widget updates need location, background location (API 31+) and
                // activity recognition. Missing ones start the activity's permission chain, which
                // turns the switch on once all are granted.
                if (!enable) {
                    return true;
                }
                final boolean granted = LocationPermissions.hasLocationPermission(context)
                        && (Build.VERSION.SDK_INT < 31 || LocationPermissions.hasBackgroundPermission(context))
                        && LocationPermissions.hasActivityRecognition(context);
                if (granted) {
                    return true;
                }
                final PermissionBaseActivity activity = (PermissionBaseActivity) fragment.requireActivity();
                activity.pendingBackgroundFeature = true;
                GeoHelper.showLocationDialog(activity, 1024);
                return false;
            }
            default:
                return true;
        }
    }

    private static boolean startSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
