/*
 * Shows a card with the altitude and today's sunrise and sunset times for the last known location,
 * plus a switch that starts location tracking. onAttach prepares the time format and accuracy
 * threshold, and onCreateView inflates and styles the card. onViewCreated binds the views, applies
 * skin colours and restores the expanded state, then fills everything from the current values of
 * CompassApplication.sensorState and lastLocation. onResume subscribes to both streams on the main
 * thread and onPause disposes the subscriptions. startTracking either checks location settings or
 * asks for permissions, and the permission and activity results either retry it or reset the
 * switch through syncSwitchState.
 */
package net.peltetix.compass.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;
import net.peltetix.compass.support.TrackingState;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.PermissionBaseActivity;
import net.peltetix.compass.support.SolarEvent;
import net.peltetix.compass.support.LocationUtils;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.AltitudeUnit;
import net.peltetix.compass.support.ColorUtil;
import net.peltetix.compass.support.CoordinateFormat;
import net.peltetix.compass.support.RemoteConfig;
import net.peltetix.compass.support.ThemeUtils;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.SunTimesCalculator;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.EphemerisTime;
import net.peltetix.compass.support.AltitudeLocationCallback;
import net.peltetix.compass.support.EphemerisCalculator;
import net.peltetix.compass.support.ActionClickListener2;
import net.peltetix.compass.support.CompassHelpers;
import com.google.android.material.color.MaterialColors;

/** Card showing the altitude and the sunrise and sunset times, with a switch for location tracking */
public final class AltitudeTrackingFragment extends Fragment {

    /**
     * Only a permission result carrying this request code is handled in
     * onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int RC_BACKGROUND_FEATURE = 64;

    public TextView altitudeTextView;
    public ViewGroup altitudeContainer;
    public MaterialSwitch trackingSwitch;
    public ImageButton openCloseCaret;
    public TextView sunriseTextView;
    public TextView sunsetTextView;
    /**
     * Starts as metres and is replaced by the user's unit in onViewCreated and again on every
     * onResume.
     */
    public AltitudeUnit altitudeFormatter = AltitudeUnit.m;
    /**
     * Created in onAttach, so updateLocationInfo must not run before attach; the 24-hour pattern
     * renders 6:05 in the morning as 06:05.
     */
    public SimpleDateFormat timeFormat;
    /**
     * Bound to this fragment with its own byte tag. onResume subscribes it to sensorState, and
     * onViewCreated also feeds it the current state directly.
     */
    public final AltitudeLocationCallback stateObserver = new AltitudeLocationCallback(this, (byte) 1);
    /**
     * Subscribed to lastLocation in onResume with a different byte tag from stateObserver, so each
     * stream gets its own callback instance.
     */
    public final AltitudeLocationCallback locationObserver = new AltitudeLocationCallback(this, (byte) 2);
    /**
     * Altitude is shown only when the fix accuracy is strictly below this value. With a threshold
     * of 20, an accuracy of 20.0 shows "-".
     */
    public int accuracyThreshold;

    /**
     * Kept so onPause can dispose it; each onResume replaces it with a new subscription, so each
     * stream holds at most one live subscription while resumed.
     */
    public Disposable stateSubscription;
    public Disposable locationSubscription;

    @Override
    public final void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        // The default locale is captured once here, so a locale change is only picked up after the
        // fragment is attached again.
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Read once per attach from the default remote config settings, so a later config change
        // does not affect this instance until reattach.
        accuracyThreshold = ((RemoteConfig) RemoteConfig.defaultSettings.get()).getInt("accuracy_threshold");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager adds it; onViewCreated casts
        // this root to MaterialCardView, so the layout root must be one.
        final View view = inflater.inflate(R.layout.fragment_altitude_tracking, container, false);
        if (view != null) {
            final View iconFrame = view.findViewById(R.id.icon_frame);
            if (iconFrame != null) {
                ImageView icon = iconFrame.findViewById(android.R.id.icon);
                if (icon != null) {
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.vector_pos_altitude, null));
                    final TypedValue typedValue = new TypedValue();
                    // With resolveRefs true, typedValue.data holds the final colour, which tints
                    // the icon in the theme's surface colour over its preference background.
                    requireContext().getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
                    icon.setImageTintList(ColorStateList.valueOf(typedValue.data));
                    icon.setBackgroundResource(R.drawable.preference_bg);
                    final int padding = requireContext().getResources().getDimensionPixelSize(R.dimen.preference_icon_padding);
                    icon.setPadding(padding, padding, padding, padding);
                    final int iconSize = requireContext().getResources().getDimensionPixelSize(R.dimen.preference_icon_size);
                    final ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                    // The existing layout params are changed in place without calling
                    // setLayoutParams, which is enough here because the view has not been laid out
                    // yet.
                    layoutParams.height = iconSize;
                    layoutParams.width = iconSize;
                }
            }
            // Puts the switch layout inside widget_frame; onViewCreated later looks up
            // R.id.switchWidget from this inflated content.
            inflater.inflate(R.layout.preference_widget_switch, view.findViewById(android.R.id.widget_frame), true);
        }
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Null-checked so that a pause before any subscription exists does nothing.
        if (stateSubscription != null) {
            stateSubscription.dispose();
        }
        if (locationSubscription != null) {
            locationSubscription.dispose();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RC_BACKGROUND_FEATURE) {
            // Tracking is retried only for exactly one granted result; a denial or an empty array
            // from a cancelled request resets the switch instead.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startTracking();
            } else {
                syncSwitchState();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        altitudeFormatter = CompassLabels.getAltitudeUnit(requireContext());
        // Results are observed on the main thread because both observers update views.
        stateSubscription = CompassApplication.sensorState.observeOn(AndroidSchedulers.mainThread()).subscribe(stateObserver::accept);
        locationSubscription = CompassApplication.lastLocation.observeOn(AndroidSchedulers.mainThread()).subscribe(locationObserver::accept);
        final Context ctx = requireContext();
        // Defaults to true, so the card is expanded when the preference has never been written.
        boolean shouldExpand = ctx.getSharedPreferences(PreferenceNames.getPreferencesName(ctx), Context.MODE_PRIVATE).getBoolean("pref_tracking_toggle", true);
        // The card is collapsed or expanded, without animation, only when the stored preference
        // and the current visibility disagree, such as after the preference was changed elsewhere.
        if (shouldExpand != (altitudeContainer.getVisibility() == View.VISIBLE)) {
            MaterialCardView cardView = getView() instanceof MaterialCardView ? (MaterialCardView) getView() : null;
            if (cardView != null) {
                setExpanded(cardView, shouldExpand, false);
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        altitudeContainer = view.findViewById(R.id.altitude_container);
        openCloseCaret = view.findViewById(R.id.open_close_caret);
        // Relies on the layout root being a MaterialCardView, as onCreateView inflates it.
        MaterialCardView cardView = (MaterialCardView) view;
        final Context ctx = requireContext();

        // With the system skin, colours come from ThemeUtils; otherwise the four skin attributes
        // are resolved, each falling back to 0 when missing.
        if (ThemeUtils.isSystemSkin(ctx)) {
            ThemeUtils.applySystemSkin(cardView);
        } else {
            final int background = MaterialColors.getColor(ctx, R.attr.skinBackground, 0);
            final int onBackground = MaterialColors.getColor(ctx, R.attr.skinOnBackground, 0);
            final int onBackgroundAccent = MaterialColors.getColor(ctx, R.attr.skinAccentOnBackground, 0);
            final int onBackgroundAccentOnAccent = MaterialColors.getColor(ctx, R.attr.skinOnAccentOnBackground, 0);

            cardView.setCardBackgroundColor(background);
            // The stroke reuses the on-background colour with its alpha set to 50 through
            // ColorUtil, giving a fainter outline than the text.
            cardView.setStrokeColor(ColorUtil.withAlpha(onBackground, 50));
            openCloseCaret.setImageTintList(ColorStateList.valueOf(onBackgroundAccent));
            final ColorStateList cs = ColorStateList.valueOf(onBackground);
            // Text colour and compound drawable tint are applied to five text views; any id
            // missing from the layout is skipped.
            for (int id : new int[]{R.id.sunrise, R.id.sunset, R.id.altitude, android.R.id.title, android.R.id.summary}) {
                final TextView tv = view.findViewById(id);
                if (tv != null) {
                    tv.setTextColor(onBackground);
                    tv.setCompoundDrawableTintList(cs);
                }
            }
            final View iconFrame = view.findViewById(R.id.icon_frame);
            if (iconFrame != null) {
                ImageView icon = iconFrame.findViewById(android.R.id.icon);
                if (icon != null) {
                    icon.setBackgroundTintList(ColorStateList.valueOf(onBackgroundAccent));
                    icon.setImageTintList(ColorStateList.valueOf(onBackgroundAccentOnAccent));
                }
            }
        }

        // Sets the initial expanded state from the same preference that onResume checks, without
        // animation, before the caret click listener is attached.
        setExpanded(cardView, ctx.getSharedPreferences(PreferenceNames.getPreferencesName(ctx), Context.MODE_PRIVATE).getBoolean("pref_tracking_toggle", true), false);
        // The caret listener receives this fragment and the card view.
        openCloseCaret.setOnClickListener(new ActionClickListener2(this, view, (byte) 0));
        altitudeTextView = view.findViewById(R.id.altitude);
        sunriseTextView = view.findViewById(R.id.sunrise);
        sunsetTextView = view.findViewById(R.id.sunset);

        final TextView title = view.findViewById(android.R.id.title);
        if (title != null) {
            title.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
            title.setSingleLine(false);
            title.setMaxLines(2);
            title.setText(getString(R.string.channel_tracking_name));
        }
        final TextView summary = view.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tracking_summary_size));
            summary.setText(getResources().getText(R.string.channel_tracking_short));
        }

        final MaterialSwitch toggle = view.findViewById(R.id.switchWidget);
        if (toggle != null) {
            trackingSwitch = toggle;
            toggle.setClickable(true);
            // Clicks on the switch go to a listener built from the switch and this fragment.
            toggle.setOnClickListener(new ActionClickListener2(toggle, this));
        }

        altitudeFormatter = CompassLabels.getAltitudeUnit(ctx);
        // Uses the stream's current value so the card is filled right away instead of waiting for
        // the subscription made in onResume.
        final TrackingState state = (TrackingState) CompassApplication.sensorState.getValue();
        if (state != null) {
            stateObserver.accept(state);
            // Skips the switch's toggle animation so the restored checked state appears at once.
            trackingSwitch.jumpDrawablesToCurrentState();
        }
        final Location location = (Location) CompassApplication.lastLocation.getValue();
        if (location != null) {
            // Skipped when no location has been published yet, which leaves the layout's initial
            // texts in place.
            updateLocationInfo(location);
        }
    }

    /**
     * With animate true, beginDelayedTransition on the root view animates the padding, caret and
     * visibility changes that follow. With false, endTransitions finishes any running transition
     * so the change applies at once.
     */
    public final void setExpanded(MaterialCardView cardView, boolean expanded, boolean animate) {
        final View parent = cardView.getRootView();
        final ViewGroup vg = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (animate) {
            if (vg != null) {
                TransitionManager.beginDelayedTransition(vg, new AutoTransition());
            }
        } else {
            if (vg != null) {
                TransitionManager.endTransitions(vg);
            }
        }
        if (expanded) {
            // When expanded, the top content padding becomes 0 and the caret points up.
            cardView.setContentPadding(cardView.getContentPaddingLeft(), 0, cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
            openCloseCaret.setImageDrawable(getResources().getDrawable(R.drawable.vector_caret_up, null));
            altitudeContainer.setVisibility(View.VISIBLE);
        } else {
            // When collapsed, the top padding copies the bottom padding (a bottom of 16 gives a
            // top of 16) and the container is removed from layout with GONE.
            cardView.setContentPadding(cardView.getContentPaddingLeft(), cardView.getContentPaddingBottom(), cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
            openCloseCaret.setImageDrawable(getResources().getDrawable(R.drawable.vector_caret_down, null));
            altitudeContainer.setVisibility(View.GONE);
        }
    }

    /** reset the widget state to match state service indicator */
    public final void syncSwitchState() {
        // Clears the host activity's pending flag so no background request is left waiting once
        // the switch is reset.
        final PermissionBaseActivity activity = getCompassActivity();
        if (activity != null) {
            activity.pendingBackgroundFeature = false;
        }
        if (trackingSwitch != null) {
            // The switch is checked only when the state equals RUNNING; any other state, including
            // null, leaves it unchecked.
            trackingSwitch.setChecked(CompassApplication.sensorState.getValue() == TrackingState.RUNNING);
        }
    }

    public final PermissionBaseActivity getCompassActivity() {
        final FragmentActivity a = getActivity();
        // Returns null when the fragment is detached or hosted by another activity type, so every
        // caller checks the result for null.
        return a instanceof PermissionBaseActivity ? (PermissionBaseActivity) a : null;
    }

    /** Checks the location settings when location permissions are granted, otherwise asks for the permissions */
    public final void startTracking() {
        final Context context = getContext();
        if (context != null) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // Requires location permission, on Android 12 and later also precise location, and
                // the background permission; below Android 12 there is no separate precise grant,
                // so that check is skipped.
                if (LocationPermissions.hasLocationPermission(context) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || LocationPermissions.hasPreciseLocation(context)) && LocationPermissions.hasBackgroundPermission(context)) {
                    PermissionBaseActivity compassActivity = getCompassActivity();
                    if (compassActivity != null) {
                        compassActivity.pendingBackgroundFeature = false;
                    }
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                    builder.addLocationRequest(CompassHelpers.buildLocationRequest(context));
                    // The device location settings are checked against the request from
                    // CompassHelpers, and the completion goes to a new callback bound to this
                    // fragment with byte tag 0.
                    LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build())
                            .addOnCompleteListener(new AltitudeLocationCallback(this, (byte) 0));
                } else {
                    PermissionBaseActivity compassActivity = getCompassActivity();
                    if (compassActivity != null) {
                        // The pending flag is set before the location dialog is shown with code
                        // 1024; without a PermissionBaseActivity host, neither happens.
                        compassActivity.pendingBackgroundFeature = true;
                        CoordinateFormat.showLocationDialog(compassActivity, 1024);
                    }
                }
            }
        }
    }

    /** Update the altitude, sunrise and sunset views for the location */
    public final void updateLocationInfo(Location location) {
        // An invalid location shows the placeholder altitude label instead of a number.
        if (LocationUtils.isValid(location)) {
            // On Android 12 and later, without precise location the label is shown rather than an
            // altitude.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !LocationPermissions.hasPreciseLocation(requireContext())) {
                altitudeTextView.setText(R.string.altitude_label);
            } else {
                // A number is shown only when the fix has altitude and accuracy and the accuracy
                // is below the threshold; otherwise "-" is shown.
                altitudeTextView.setText(location.hasAltitude() && location.hasAccuracy() && location.getAccuracy() < accuracyThreshold
                        ? altitudeFormatter.format(requireContext(), location.getAltitude())
                        : "-");
            }
        } else {
            altitudeTextView.setText(R.string.altitude_label);
        }

        if (LocationUtils.isValid(location)) {
            try {
                // Computes the ephemeris for the current time at the fix's latitude and longitude
                // and takes the sun times from its result.
                SunTimesCalculator sunTimes = (SunTimesCalculator) new EphemerisCalculator()
                        .compute(Calendar.getInstance(Locale.getDefault()), location.getLatitude(), location.getLongitude())
                        .sunTimes.getValue();
                EphemerisTime t;
                // EphemerisTime.NONE means the calculator reports no such event today, so a text
                // string is shown instead of a time.
                sunriseTextView.setText((t = sunTimes.getSunEvent(SolarEvent.sunrise)) == EphemerisTime.NONE
                        ? getString(R.string.ephemeris_sunrise_none)
                        : timeFormat.format(t.time));
                sunsetTextView.setText((t = sunTimes.getSunEvent(SolarEvent.sunset)) == EphemerisTime.NONE
                        ? getString(R.string.ephemeris_sunset_none)
                        : timeFormat.format(t.time));
            } catch (Exception e) {
                // Any failure is logged, and the sunrise and sunset views keep their previous
                // text.
                CrashlyticsLogger.log("Ephemeris call failed!", e);
            }
        } else {
            sunriseTextView.setText(R.string.sunrise_label);
            sunsetTextView.setText(R.string.sunset_label);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 17, a RESULT_OK result calls startTracking again, which rechecks
        // permissions and settings; any other result resets the switch.
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                startTracking();
            } else {
                syncSwitchState();
            }
        }
    }
}
