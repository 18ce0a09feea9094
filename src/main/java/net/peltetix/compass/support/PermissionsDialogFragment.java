package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Dialog with a camera card and a location card. Each card has a switch that shows whether that
 * permission is granted.
 */
public final class PermissionsDialogFragment extends BaseDialogFragment {
    public MaterialSwitch cameraSwitch;
    public MaterialSwitch locationSwitch;
    public final ResultLauncher permissionLauncher;

    public PermissionsDialogFragment() {
        super();
        // The launcher is registered in the constructor, so it exists before the dialog is built
        // and before any switch can use it.
        ResultContract contract = new ResultContract((byte) 0);
        ResultCallback callback = new ResultCallback(this, (byte) 2);
        permissionLauncher = (ResultLauncher) registerForResult(callback, contract);
    }

    @Override
    public final void onResume() {
        calledSuper = true;
        Context ctx = getContext();
        if (ctx != null) {
            PermissionHelper.prepare(ctx);
        }
        // cameraSwitch is only set in onCreateDialog, and updateSwitches throws on an unset
        // switch. Grants are re-read on every resume, for example after coming back from the
        // settings screen.
        if (cameraSwitch != null) {
            updateSwitches();
        }
    }

    @Override
    public final Dialog onCreateDialog() {
        // Throws when the fragment is not attached to an activity.
        BaseActivity activity = requireActivity();
        PermissionHelper.prepare(activity);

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
        // getClass() serves as a null check: a missing widget frame fails here with a
        // NullPointerException.
        cameraWidgetFrame.getClass();
        // Inflated without attaching. setupPermissionCard later adds the switch to the frame.
        View cameraSwitchView = getLayoutInflater().inflate(net.peltetix.compass.R.layout.preference_widget_switch, cameraWidgetFrame, false)
                .findViewById(net.peltetix.compass.R.id.switchWidget);
        cameraSwitchView.getClass();
        MaterialSwitch cameraSwitch = (MaterialSwitch) cameraSwitchView;
        // The trailing byte differs between the camera listener (0) and the location listener (1).
        cameraSwitch.setOnClickListener(new SwitchClickListener(cameraSwitch, this, (byte) 0));
        // Both switch fields must be set before updateSwitches runs, or it throws.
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

        DialogBuilder cBuilder = new DialogBuilder(activity, 0);
        DialogParams params = (DialogParams) cBuilder.params;

        cBuilder.setTitle(net.peltetix.compass.R.string.ar_permission_title);
        params.iconId = net.peltetix.compass.R.drawable.vector_logo;

        cBuilder.setView(view);

        cBuilder.setPositiveButton(net.peltetix.compass.R.string.ar_permission_ok, null);

        // Text of the neutral button that points to the settings
        params.neutralText = params.context.getText(net.peltetix.compass.R.string.permission_ask_settings);

        cBuilder.setNegativeButton(net.peltetix.compass.R.string.ar_permission_cancel, new DialogButtonListener(this, (byte) 0));

        Dialog dialog = cBuilder.create();

        dialog.setOnShowListener(new DialogShowListener(this, dialog, (byte) 0));

        return dialog;
    }

    /**
     * Sizes and tints the icon, sets the bold title and the summary, and puts the switch in the
     * widget frame. Any view the card lacks is skipped without error.
     */
    public final void setupPermissionCard(ViewGroup card, int iconRes, int titleRes, int summaryRes, MaterialSwitch switchView) {
        // Disable clipping on the card
        card.setClipChildren(false);
        card.setClipToPadding(false);

        View preferenceRoot = card.getChildAt(0);
        if (preferenceRoot instanceof ViewGroup) {
            ViewGroup pref = (ViewGroup) preferenceRoot;
            pref.setPadding(0, 0, 0, 0);
            pref.setClipChildren(false);
            pref.setClipToPadding(false);
        }

        int w = getResources().getDimensionPixelSize(net.peltetix.compass.R.dimen.preference_icon_size);
        int hs = getResources().getDimensionPixelSize(net.peltetix.compass.R.dimen.preference_icon_margin);
        int padding = getResources().getDimensionPixelSize(net.peltetix.compass.R.dimen.preference_icon_padding);

        TypedValue onPrimaryTypedValue = new TypedValue();
        // The tint is the theme's colorSurface, despite the variable name. With resolveRefs true,
        // data holds the resolved value.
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
                // The icon becomes a w-by-w square. The end margin is applied only when the params
                // support margins.
                rp.height = w;
                rp.width = w;

                ViewGroup.MarginLayoutParams mp;
                if (rp instanceof ViewGroup.MarginLayoutParams) {
                    mp = (ViewGroup.MarginLayoutParams) rp;
                } else {
                    mp = null;
                }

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
            // A switch can be added only once. Adding it again fails because it already has a
            // parent.
            widgetFrame.addView(switchView);
        }
    }

    /**
     * Does nothing when detached or when the list is empty.
     */
    public final void requestPermissions(String[] permissions) {
        BaseActivity activity = getActivity();
        if (activity == null || permissions.length == 0) {
            return;
        }

        // Permissions that need the settings screen open it, the others are requested
        if (PermissionHelper.needsSettings(activity, permissions)) {
            PermissionHelper.openSettings(activity, 0, 2);
        } else {
            PermissionHelper.markRequested(activity, permissions, 0);
            String[] missingPermissions = PermissionHelper.prepareRequest(permissions);
            permissionLauncher.launch(missingPermissions, null);
        }
    }

    public final void updateSwitches() {
        BaseActivity activity = getActivity();
        if (activity != null) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            boolean cameraGranted = ContextPermissions.check(activity, "android.permission.CAMERA") == 0;
            LocationState locationState = LocationPermissions.STATE;
            boolean locationGranted = LocationPermissions.isGranted(activity);

            MaterialSwitch sCamera = this.cameraSwitch;
            if (sCamera != null) {
                sCamera.setChecked(cameraGranted);
                sCamera.setEnabled(true);
                // A granted switch stays checked and opaque but is not clickable, so it cannot be
                // used to revoke the permission.
                sCamera.setClickable(!cameraGranted);
                sCamera.setAlpha(1.0f);
            } else {
                KotlinChecks.throwUninitialized("cameraSwitch");
                throw null;
            }

            MaterialSwitch sLocation = this.locationSwitch;
            if (sLocation != null) {
                sLocation.setChecked(locationGranted);
                sLocation.setEnabled(true);
                sLocation.setClickable(!locationGranted);
                sLocation.setAlpha(1.0f);
            } else {
                KotlinChecks.throwUninitialized("locationSwitch");
                throw null;
            }

            // The neutral settings button is only shown while a missing permission needs the settings screen
            boolean canAskCamera = !cameraGranted && PermissionHelper.needsSettings(activity, new String[]{"android.permission.CAMERA"});

            // Evaluated only when camera does not already need settings. When coarse location is
            // held, only fine is checked; otherwise both are.
            boolean canAskLocation = !canAskCamera && !locationGranted && PermissionHelper.needsSettings(activity,
                    LocationPermissions.hasCoarseLocation(activity) ? new String[]{"android.permission.ACCESS_FINE_LOCATION"} : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});

            boolean anyMissingCanAsk = canAskCamera || canAskLocation;

            Dialog dialog = this.dialog;
            AppAlertDialog alertDialog;
            if (dialog instanceof AppAlertDialog) {
                alertDialog = (AppAlertDialog) dialog;
            } else {
                alertDialog = null;
            }

            if (alertDialog != null) {
                // -3 is DialogInterface.BUTTON_NEUTRAL, and 0 and 8 are View.VISIBLE and
                // View.GONE.
                View neutralBtn = alertDialog.getButton(-3);
                if (neutralBtn != null) {
                    neutralBtn.setVisibility(anyMissingCanAsk ? 0 : 8);
                }
            }
        }
    }
}
