/*
 * Runs one of several deferred UI updates on a CompassActivity, chosen by the byte action given at
 * construction. Action 0 does first-time setup: it creates the location provider, records the
 * display rotation, copies rating settings from remote config into static fields, starts a config
 * fetch and wires the location, no-ads and AR buttons. Actions 1 to 3 refresh the options menu and
 * the location display from the last known location. Any other action animates the no-ads chip
 * into view.
 */
package net.peltetix.compass.support;

import android.content.res.ColorStateList;
import android.location.Location;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.ViewGroup;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.text.DecimalFormat;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;

public final class DelayedUiTask implements Runnable {
    /**
     * Selects the branch of run(); values 1, 2 and 3 all run the same refresh, and any value
     * outside 0 to 3 shows the no-ads chip.
     */
    public final byte action;
    public final CompassActivity activity;

    public DelayedUiTask(CompassActivity compassActivity, byte b) {
        this.action = b;
        this.activity = compassActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CompassActivity compassActivity = this.activity;
                int i = CompassActivity.activeInstances;
                // Each run of action 0 replaces the activity's location client with a new
                // provider.
                compassActivity.locationClient = new LocationProvider(compassActivity);
                boolean z = ActivityTracker.enabled;
                Integer num = this.activity.getWindowManager().getDefaultDisplay().getRotation();
                ActivityTracker.properties.addProperty("displayRotation", num);
                // The five rating settings are read from the remote-config singleton and stored as
                // static fields on Assertions; they are read before the fetch call below starts.
                RemoteConfig remoteConfig = (RemoteConfig) RemoteConfig.INSTANCE.get();
                Assertions.feedbackUrl = "https://feedback.example/feedback";
                Assertions.installDays = remoteConfig.getInt("rate_install_days");
                Assertions.launchTimes = remoteConfig.getInt("rate_launch_times");
                Assertions.showOnQuit = remoteConfig.getBoolean("rate_show_on_quit");
                Assertions.autoThreshold = remoteConfig.getInt("rate_auto_threshold");
                Assertions.ratingThreshold = remoteConfig.getInt("rate_threshold");
                RemoteConfig remoteConfig2 = (RemoteConfig) RemoteConfig.INSTANCE.get();
                // Starts fetching and activating remote config, handing the result to a
                // ConfigReadyCallback built with the activity, the same config instance and code
                // 0.
                remoteConfig2.fetchAndActivate(new ConfigReadyCallback(this.activity, remoteConfig2, (byte) 0));
                ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.activity.findViewById(R.id.location);
                // Each button lookup is null-checked, so a layout without that view skips its
                // wiring instead of failing.
                if (extendedFloatingActionButton != null) {
                    // The byte passed to each ActivityClickListener differs per button: 1 for
                    // location, 2 for the no-ads chip and 0 for the AR button.
                    extendedFloatingActionButton.setOnClickListener(new ActivityClickListener(this.activity, (byte) 1));
                }
                Chip chip = (Chip) this.activity.findViewById(R.id.chip_no_ads);
                if (chip != null) {
                    chip.setOnClickListener(new ActivityClickListener(this.activity, (byte) 2));
                }
                MaterialButton materialButton = (MaterialButton) this.activity.findViewById(R.id.fab_ar);
                if (materialButton != null) {
                    materialButton.setOnClickListener(new ActivityClickListener(this.activity, (byte) 0));
                    BadgeDrawable badge = BadgeDrawable.createFromResource(this.activity, R.xml.ar_badge);
                    String string = this.activity.getString(R.string.ar_badge);
                    badge.setText(string);
                    int iResolveThemeColor = AppUtils.resolveThemeColor(this.activity, R.attr.skinOnBackground);
                    badge.setBackgroundColor(iResolveThemeColor);
                    int iResolveThemeColor2 = AppUtils.resolveThemeColor(this.activity, R.attr.skinBackground);
                    badge.setBadgeTextColor(iResolveThemeColor2);
                    // The badge is attached inside a layout-change listener, so it is attached
                    // again each time the button is laid out.
                    materialButton.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> BadgeUtils.attachBadgeDrawable(badge, materialButton));
                }
                this.activity.updateNoAdsChip();
                break;
            case 1:
                this.activity.invalidateOptionsMenu();
                Location location = (Location) CompassApplication.lastLocation.peek();
                // With no stored location the display still updates, using
                // LocationProvider.UNKNOWN_LOCATION in place of null.
                if (location == null) {
                    location = LocationProvider.UNKNOWN_LOCATION;
                }
                this.activity.updateLocationDisplay(location);
                break;
            case 2:
                this.activity.invalidateOptionsMenu();
                Location location2 = (Location) CompassApplication.lastLocation.peek();
                if (location2 == null) {
                    location2 = LocationProvider.UNKNOWN_LOCATION;
                }
                this.activity.updateLocationDisplay(location2);
                break;
            case 3:
                this.activity.invalidateOptionsMenu();
                Location location3 = (Location) CompassApplication.lastLocation.peek();
                if (location3 == null) {
                    location3 = LocationProvider.UNKNOWN_LOCATION;
                }
                this.activity.updateLocationDisplay(location3);
                break;
            default:
                // The transition starts before the chip's visibility changes to 0 (View.VISIBLE),
                // so the change is animated.
                TransitionManager.beginDelayedTransition((ViewGroup) this.activity.findViewById(android.R.id.content));
                Chip chip2 = (Chip) this.activity.findViewById(R.id.chip_no_ads);
                if (chip2 != null) {
                    chip2.setVisibility(0);
                }
                break;
        }
    }
}
