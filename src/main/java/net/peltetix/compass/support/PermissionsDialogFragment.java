/*
 * Shows a dialog with one card for camera access and one for location access, each holding a
 * switch that reflects whether the permission is granted. onCreateDialog builds the cards and
 * stores both switches in fields. updateSwitches, run on each resume, reads the current grants and
 * sets the switches from them. It also shows the neutral settings button only while a missing
 * permission is reported as denied. requestPermissions either sends the user to the app settings
 * or launches the runtime request. The result of that request goes to the callback registered at
 * construction.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsDialogFragment extends DialogFragment {
    public MaterialSwitch cameraSwitch;
    public MaterialSwitch locationSwitch;
    public final ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Registration happens in the constructor because AndroidX requires registerForActivityResult
     * to be called before the fragment is created. Calling it later throws.
     */
    public PermissionsDialogFragment() {
        super();
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        PermissionResultCallback callback = new PermissionResultCallback(this, (byte) 2);
        permissionLauncher = registerForActivityResult(contract, callback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context ctx = getContext();
        if (ctx != null) {
            GeoHelper.clearAskedFlags(ctx);
        }
        // updateSwitches throws when either switch is unset. It is therefore only called once
        // onCreateDialog has assigned them, which matters when the fragment resumes without a
        // built dialog.
        if (cameraSwitch != null) {
            updateSwitches();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        GeoHelper.clearAskedFlags(activity);

        // Inflated with no parent because the dialog builder's setView becomes its container.
        View view = getLayoutInflater().inflate(net.peltetix.compass.R.layout.ar_dialog_permissions, null);

        // Disable clipping on the root
        if (view instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) view;
            root.setClipChildren(false);
            root.setClipToPadding(false);
        }

        // Change icon and add switch
        // Camera Card
        ViewGroup cameraCard = (ViewGroup) view.findViewById(net.peltetix.compass.R.id.ar_card_camera);
        ViewGroup cameraWidgetFrame = (ViewGroup) cameraCard.findViewById(android.R.id.widget_frame);
        // getClass() is called only to fail here with a NullPointerException if the card has no
        // widget_frame.
        cameraWidgetFrame.getClass();
        // Inflated unattached, so the switch is not yet in the frame. setupPermissionCard adds it
        // with addView.
        View cameraSwitchView = getLayoutInflater().inflate(net.peltetix.compass.R.layout.preference_widget_switch, cameraWidgetFrame, false)
                .findViewById(net.peltetix.compass.R.id.switchWidget);
        cameraSwitchView.getClass();
        MaterialSwitch cameraSwitch = (MaterialSwitch) cameraSwitchView;
        cameraSwitch.setOnClickListener(new SwitchClickListener(cameraSwitch, this, (byte) 0));
        this.cameraSwitch = cameraSwitch;
        setupPermissionCard(cameraCard, net.peltetix.compass.R.drawable.ar_vector_vr, net.peltetix.compass.R.string.ar_permission_camera_title, net.peltetix.compass.R.string.ar_permission_camera_summary, cameraSwitch);

        // Location Card
        ViewGroup locCard = (ViewGroup) view.findViewById(net.peltetix.compass.R.id.ar_card_location);
        ViewGroup locWidgetFrame = (ViewGroup) locCard.findViewById(android.R.id.widget_frame);
        locWidgetFrame.getClass();
        View locSwitchView = getLayoutInflater().inflate(net.peltetix.compass.R.layout.preference_widget_switch, locWidgetFrame, false)
                .findViewById(net.peltetix.compass.R.id.switchWidget);
        locSwitchView.getClass();
        MaterialSwitch locationSwitchView = (MaterialSwitch) locSwitchView;
        locationSwitchView.setOnClickListener(new SwitchClickListener(locationSwitchView, this, (byte) 1));
        this.locationSwitch = locationSwitchView;
        setupPermissionCard(locCard, net.peltetix.compass.R.drawable.ar_vector_location, net.peltetix.compass.R.string.ar_permission_location_title, net.peltetix.compass.R.string.ar_permission_location_summary, locationSwitchView);

        MaterialAlertDialogBuilder cBuilder = new MaterialAlertDialogBuilder(activity, 0);

        cBuilder.setTitle(net.peltetix.compass.R.string.ar_permission_title);
        cBuilder.setIcon(net.peltetix.compass.R.drawable.vector_logo);

        cBuilder.setView(view);

        cBuilder.setPositiveButton(net.peltetix.compass.R.string.ar_permission_ok, null);

        // Text of the neutral button that points to the settings
        cBuilder.setNeutralButton(net.peltetix.compass.R.string.permission_ask_settings, null);

        cBuilder.setNegativeButton(net.peltetix.compass.R.string.ar_permission_cancel, new DialogButtonListener(this, (byte) 0));

        Dialog dialog = cBuilder.create();

        // Dialog buttons exist only after the dialog is shown. updateSwitches looks the neutral
        // button up then and tolerates it being null.
        dialog.setOnShowListener(new DialogShowListener(this, dialog, (byte) 0));

        return dialog;
    }

    /**
     * Styles one card: it removes clipping, sizes and tints the icon, sets the title in bold and
     * the summary, and places the switch in the widget frame. The icon, title, summary and frame
     * are each optional and skipped when absent. The switch must not already have a parent, or
     * addView throws, so each card is set up once.
     */
    public final void setupPermissionCard(ViewGroup card, int iconRes, int titleRes, int summaryRes, MaterialSwitch switchView) {
        // Disable clipping on the card
        card.setClipChildren(false);
        card.setClipToPadding(false);

        // Only the first child loses its padding and clipping, and only when it is a ViewGroup.
        View preferenceRoot = card.getChildAt(0);
        if (preferenceRoot instanceof ViewGroup) {
            ViewGroup pref = (ViewGroup) preferenceRoot;
            pref.setPadding(0, 0, 0, 0);
            pref.setClipChildren(false);
            pref.setClipToPadding(false);
        }

        // All three dimensions are read in whole pixels.
        int w = getResources().getDimensionPixelSize(net.peltetix.compass.R.dimen.preference_icon_size);
        int hs = getResources().getDimensionPixelSize(net.peltetix.compass.R.dimen.preference_icon_margin);
        int padding = getResources().getDimensionPixelSize(net.peltetix.compass.R.dimen.preference_icon_padding);

        TypedValue onPrimaryTypedValue = new TypedValue();
        // Passing true follows attribute references, so data holds the final colorSurface value
        // that tints the icon.
        requireContext().getTheme().resolveAttribute(net.peltetix.compass.R.attr.colorSurface, onPrimaryTypedValue, true);
        int onPrimaryColor = onPrimaryTypedValue.data;

        ImageView iconImage = (ImageView) card.findViewById(android.R.id.icon);
        if (iconImage != null) {
            // Disable clipping on the icon's parent
            ViewParent p = iconImage.getParent();
            if (p instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) p;
                parent.setClipChildren(false);
                parent.setClipToPadding(false);
            }

            ViewGroup.LayoutParams rp = iconImage.getLayoutParams();
            if (rp != null) {
                // The icon becomes a square of w pixels.
                rp.height = w;
                rp.width = w;

                ViewGroup.MarginLayoutParams mp;
                if (rp instanceof ViewGroup.MarginLayoutParams) {
                    mp = (ViewGroup.MarginLayoutParams) rp;
                } else {
                    mp = null;
                }

                // The end margin is applied only when the layout params support margins; other
                // params keep just the new size.
                if (mp != null) {
                    mp.setMarginEnd(hs);
                }
            }

            // Force removal of outline boundaries and disable clipping
            iconImage.setForeground(null);
            iconImage.setClipToOutline(false);

            iconImage.setImageResource(iconRes);
            iconImage.setImageTintList(ColorStateList.valueOf(onPrimaryColor));
            iconImage.setBackgroundResource(net.peltetix.compass.R.drawable.preference_bg);
            // The padding insets the glyph inside the preference_bg background by the same amount
            // on every side.
            iconImage.setPadding(padding, padding, padding, padding);
        }

        TextView titleText = (TextView) card.findViewById(android.R.id.title);
        if (titleText != null) {
            titleText.setText(titleRes);
            titleText.setTypeface(null, Typeface.BOLD);
        }

        TextView summaryText = (TextView) card.findViewById(android.R.id.summary);
        if (summaryText != null) {
            summaryText.setText(summaryRes);
        }

        ViewGroup widgetFrame = (ViewGroup) card.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            widgetFrame.addView(switchView);
        }
    }

    /**
     * Does nothing when the fragment is detached or the array is empty.
     */
    public final void requestPermissions(String[] permissions) {
        FragmentActivity activity = getActivity();
        if (activity == null || permissions.length == 0) {
            return;
        }

        // Permissions that need the settings screen open it, the others are requested
        if (GeoHelper.hasPermissionsDenied(activity, permissions)) {
            GeoHelper.openAppSettings(activity, 0, 2);
        } else {
            GeoHelper.storePermissionState(activity, permissions, 0);
            // The launcher receives the array returned by addCoarseLocation, not the caller's
            // array. Its result is delivered to the PermissionResultCallback registered in the
            // constructor.
            String[] missingPermissions = GeoHelper.addCoarseLocation(permissions);
            permissionLauncher.launch(missingPermissions, null);
        }
    }

    /**
     * Does nothing while the fragment has no activity. Otherwise it syncs both switches with the
     * current grants and sets the neutral button's visibility.
     */
    public final void updateSwitches() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            boolean cameraGranted = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0;
            boolean locationGranted = LocationPermissions.hasLocationPermission(activity);

            MaterialSwitch sCamera = this.cameraSwitch;
            if (sCamera != null) {
                sCamera.setChecked(cameraGranted);
                sCamera.setEnabled(true);
                // A granted switch stays checked but ignores clicks. A missing one stays clickable
                // so its listener can fire.
                sCamera.setClickable(!cameraGranted);
                sCamera.setAlpha(1.0f);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cameraSwitch");
                throw null;
            }

            MaterialSwitch sLocation = this.locationSwitch;
            if (sLocation != null) {
                sLocation.setChecked(locationGranted);
                sLocation.setEnabled(true);
                sLocation.setClickable(!locationGranted);
                sLocation.setAlpha(1.0f);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("locationSwitch");
                throw null;
            }

            // The neutral settings button is only shown while a missing permission needs the settings screen
            boolean canAskCamera = !cameraGranted && GeoHelper.hasPermissionsDenied(activity, new String[]{"android.permission.CAMERA"});

            // Location is checked only when camera does not already need the settings button,
            // because either one alone makes the button visible. With coarse location held, only
            // fine location is tested. Without it, both coarse and fine are tested.
            boolean canAskLocation = !canAskCamera && !locationGranted && GeoHelper.hasPermissionsDenied(activity,
                    LocationPermissions.hasCoarseLocation(activity) ? new String[]{"android.permission.ACCESS_FINE_LOCATION"} : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});

            boolean anyMissingCanAsk = canAskCamera || canAskLocation;

            Dialog dialog = getDialog();
            AlertDialog alertDialog;
            if (dialog instanceof AlertDialog) {
                alertDialog = (AlertDialog) dialog;
            } else {
                alertDialog = null;
            }

            if (alertDialog != null) {
                // -3 is DialogInterface.BUTTON_NEUTRAL. Visibility 0 is VISIBLE and 8 is GONE, so
                // the button takes no space while hidden.
                View neutralBtn = alertDialog.getButton(-3);
                if (neutralBtn != null) {
                    neutralBtn.setVisibility(anyMissingCanAsk ? 0 : 8);
                }
            }
        }
    }
}
