/*
 * Runs one of eleven click behaviours from a single View.OnClickListener. A byte tag fixed at
 * construction picks the behaviour, and two untyped Object slots carry the objects that behaviour
 * needs; onClick casts them back. The behaviours are: expanding the altitude card and saving that
 * state, starting or stopping tracking after a notification-permission check, choosing a colour
 * preset, forwarding a menu item, committing a choice in a preference list dialog, opening the
 * skin paywall, copying coordinates to the clipboard, and starting purchases. Each branch reads
 * only its own two slots and then returns or throws, so branches share no state beyond the static
 * and preference values they read.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.ChoiceViewHolder;
import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassService;
import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.CompassSkins;
import net.peltetix.compass.R;
import net.peltetix.compass.fragment.AltitudeTrackingFragment;

/**
 * Callers must pair each tag with objects of the types its branch casts to, or onClick throws
 * ClassCastException.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Tags 0 to 9 each have their own branch; any other value falls to the final branch, which
     * buys a skin or all skins.
     */
    public final byte classId;
    /**
     * The meaning of this slot depends on the tag: for tag 2 it is the ColorTheme, for tag 6 the
     * CoordinateSystemDialog, for tag 8 the NoAdsPaywallSheet.
     */
    public final Object second;
    /**
     * For tag 6 this holds the TextInputLayout and for tags 8 and 9 the MaterialButton, so the
     * slots do not keep one fixed role.
     */
    public final Object first;

    /**
     * The argument order is first, second, then the tag.
     */
    public ActionClickListener2(Object first, Object second, byte classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the tag 1 listener: the switch goes into second and the fragment into first, which
     * matches the casts in branch 1.
     */
    public ActionClickListener2(final MaterialSwitch materialSwitch, final AltitudeTrackingFragment fragment) {
        classId = 1;
        this.second = materialSwitch;
        this.first = fragment;
    }

    @Override
    public final void onClick(final View clicked) {
        // Tag 0 toggles the altitude card. The clicked view is never read by any branch.
        if (classId == 0) {
            AltitudeTrackingFragment altitudeTrackingFragment = (AltitudeTrackingFragment) first;
            View container = altitudeTrackingFragment.altitudeContainer;
            // altitudeContainer is a late-initialised property, so before it is assigned the
            // intrinsic throws and the next line is never reached.
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("altitudeContainer");
                throw null;
            }
            // 0 is View.VISIBLE. A hidden container (GONE or INVISIBLE) gives expand = true, and a
            // visible one gives false.
            boolean expand = container.getVisibility() != 0;
            altitudeTrackingFragment.setExpanded((MaterialCardView) second, expand, true);
            Context context = altitudeTrackingFragment.requireContext();
            // Mode 0 is Context.MODE_PRIVATE, and PreferenceNames supplies the file name.
            SharedPreferences sharedPrefs = context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0);
            // getClass works only as a null check: a null preferences object throws
            // NullPointerException here.
            sharedPrefs.getClass();
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putBoolean("pref_tracking_toggle", expand);
            // apply writes asynchronously; the new expanded state is stored under
            // pref_tracking_toggle for later reads.
            edit.apply();
            return;
        } else if (classId == 1) {
            MaterialSwitch materialSwitch = (MaterialSwitch) second;
            AltitudeTrackingFragment altitudeTrackingFragment = (AltitudeTrackingFragment) first;
            if (materialSwitch.isChecked()) {
                TrackingState trackingState = CompassApplication.sensorState.getTrackingState();
                TrackingState trackingState2 = TrackingState.IDLE;
                // Tracking starts only from IDLE. Any other state leaves things unchanged even
                // though the switch is on.
                if (trackingState == trackingState2) {
                    Context context = altitudeTrackingFragment.requireContext();
                    // 0 is PERMISSION_GRANTED. The request happens only on API 33 and above; below
                    // that, the check result is ignored and tracking starts at once.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0 && Build.VERSION.SDK_INT >= 33) {
                        PermissionBaseActivity activity = altitudeTrackingFragment.getCompassActivity();
                        if (activity != null) {
                            // The flag is set on the host activity only when getCompassActivity
                            // returns one. The switch-off branch clears it.
                            activity.pendingBackgroundFeature = true;
                        }
                        ((CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get()).getClass();
                        CrashlyticsLogger.log("Requesting notification permission before starting.", null);
                        String[] requireAllPermissions = {"android.permission.POST_NOTIFICATIONS"};
                        // Request code 64; a fragment without a host cannot ask and throws
                        // IllegalStateException.
                        altitudeTrackingFragment.requestPermissions(requireAllPermissions, 64);
                        // Tracking does not start on this path; the click ends once the permission
                        // request is sent.
                        return;
                    }
                    ((CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get()).getClass();
                    CrashlyticsLogger.log("Notification permission is granted, let start tracking!", null);
                    altitudeTrackingFragment.startTracking();
                    return;
                }
                return;
            } else {
                // Turning the switch off always clears the pending flag, whatever the tracking
                // state.
                PermissionBaseActivity activity = altitudeTrackingFragment.getCompassActivity();
                if (activity != null) {
                    activity.pendingBackgroundFeature = false;
                }
                // A stop is sent only while tracking is RUNNING. stopService picks the service by
                // its component class, and the action string is set on the same intent.
                if (CompassApplication.sensorState.getTrackingState() == TrackingState.RUNNING) {
                    int mode = CompassService.defaultMode;
                    Context context = altitudeTrackingFragment.requireContext();
                    Intent intent = new Intent(context, CompassService.class);
                    intent.setAction("AltimeterService.STOP");
                    context.stopService(intent);
                    return;
                }
                return;
            }
        } else if (classId == 2) {
            ColorPickerSheet colorPickerSheet = (ColorPickerSheet) first;
            ColorTheme colorTheme = (ColorTheme) second;
            Context context = colorPickerSheet.requireContext();
            SharedPreferences sharedPrefs = context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0);
            // Defaults are "red" for the stored preset and false for custom colours when neither
            // has been saved.
            String stringValue = sharedPrefs.getString("pref_colors", "red");
            boolean isCustomColorsOn = sharedPrefs.getBoolean("pref_custom_color_key", false);
            // Tapping the preset that is already stored does nothing, unless custom colours are
            // on; then the same preset is applied again.
            if (!isCustomColorsOn && Intrinsics.areEqual(colorTheme.name(), stringValue)) {
                return;
            }
            CompassSkin2 compassSkin = CompassSkin2.colors;
            boolean unlocked = colorPickerSheet.isColorsUnlocked();
            // If colours are unlocked the preset is saved at once. Otherwise the choice is kept in
            // selectedColor and the skin selector is shown.
            if (unlocked) {
                colorPickerSheet.savePresetColor(colorTheme);
            } else {
                colorPickerSheet.selectedColor = colorTheme;
                colorPickerSheet.showSkinSelector();
            }
            return;
        } else if (classId == 3) {
            // Tag 3 passes the menu item back to the activity's own onOptionsItemSelected.
            CompassActivity compassActivity = (CompassActivity) first;
            MenuItem menuItem = (MenuItem) second;
            int instances = CompassActivity.activeInstances;
            compassActivity.onOptionsItemSelected(menuItem);
            return;
        } else if (classId == 4) {
            ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) first;
            CompassSettings.TwoLinesPreferenceDialogFragment twoLinesPreferenceDialogFragment = (CompassSettings.TwoLinesPreferenceDialogFragment) second;
            // Position is -1 (NO_POSITION) when the holder is unbound, so such clicks are ignored.
            int position = choiceViewHolder.getBindingAdapterPosition();
            if (position != -1) {
                // selectedIndex must be set before onClick runs so that the positive-button
                // handling reads the tapped row.
                twoLinesPreferenceDialogFragment.selectedIndex = position;
                Dialog dialog = twoLinesPreferenceDialogFragment.getDialog();
                // With no dialog showing, the index is stored but nothing is committed or
                // dismissed.
                if (dialog != null) {
                    // Counts as the positive button, so closing the dialog saves the choice.
                    twoLinesPreferenceDialogFragment.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                }
            }
            return;
        } else if (classId == 5) {
            // Tag 5 marks the tapped skin as current and opens the skin paywall. The skin's enum
            // name goes into the "skin" argument, and the class's simple name is the fragment tag.
            CompassSkins compassSkins = (CompassSkins) first;
            CompassSkin2 compassSkin2 = (CompassSkin2) second;
            compassSkins.currentSkin = compassSkin2;
            SkinPaywallSheet skinPaywallSheet = new SkinPaywallSheet();
            Bundle bundle = new Bundle();
            bundle.putString("skin", compassSkin2.name());
            skinPaywallSheet.setArguments(bundle);
            skinPaywallSheet.show(compassSkins.getSupportFragmentManager(), SkinPaywallSheet.class.getSimpleName());
            return;
        } else if (classId == 6) {
            // Tag 6 copies the typed text, but only when the dialog listener reports that it is
            // not a typed position.
            TextInputLayout textInputLayout = (TextInputLayout) first;
            CoordinateSystemDialog coordinateSystemDialog = (CoordinateSystemDialog) second;
            EditText editText = textInputLayout.getEditText();
            // With no EditText, String.valueOf(null) gives the text "null", and that string is
            // what gets checked and copied.
            String text = String.valueOf(editText != null ? editText.getText() : null);
            if (!coordinateSystemDialog.dialogListener.isTypedPosition(text)) {
                // "clipboard" is Context.CLIPBOARD_SERVICE; getClass null-checks the returned
                // service.
                Object systemService = coordinateSystemDialog.requireContext().getSystemService("clipboard");
                systemService.getClass();
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                // The clip label is the display name of the dialog's newSystem.
                String name = coordinateSystemDialog.getString(coordinateSystemDialog.newSystem.nameRes);
                ClipData clipData = ClipData.newPlainText(name, text);
                clipData.getClass();
                clipboardManager.setPrimaryClip(clipData);

                // From API 33 the system shows its own clipboard confirmation, so the toast
                // appears only on API 32 and below.
                if (Build.VERSION.SDK_INT <= 32) {
                    Context context = coordinateSystemDialog.requireContext();
                    // Duration 1 is Toast.LENGTH_LONG and gravity 17 is Gravity.CENTER. getView
                    // may return null for text toasts, and centring is skipped in that case.
                    Toast toast = Toast.makeText(context, R.string.c4j_copy_to_clipboard_toast, 1);
                    View view1 = toast.getView();
                    if (view1 != null && view1 instanceof TextView) {
                        ((TextView) view1).setGravity(17);
                    }
                    toast.show();
                }
                return;
            }
            return;
        } else if (classId == 7) {
            // Tag 7 always copies the coordinates shown in the text view, labelled with the
            // coordinates field string.
            CoordinateSystemDialog coordinateSystemDialog = (CoordinateSystemDialog) first;
            TextView textView = (TextView) second;
            Context context = coordinateSystemDialog.requireContext();

            Object systemService = context.getSystemService("clipboard");
            systemService.getClass();
            ClipboardManager clipboardManager = (ClipboardManager) systemService;
            String string = coordinateSystemDialog.getString(R.string.c4j_system_dialog_field_coordinates);
            CharSequence coordinates = textView.getText();
            ClipData clipData = ClipData.newPlainText(string, coordinates);
            clipData.getClass();
            clipboardManager.setPrimaryClip(clipData);

            if (Build.VERSION.SDK_INT <= 32) {
                Context toastContext = coordinateSystemDialog.requireContext();
                Toast toast = Toast.makeText(toastContext, R.string.c4j_copy_to_clipboard_toast, 1);
                View view2 = toast.getView();
                if (view2 != null && view2 instanceof TextView) {
                    ((TextView) view2).setGravity(17);
                }
                toast.show();
                return;
            }
            return;
        } else if (classId == 8) {
            MaterialButton materialButton = (MaterialButton) first;
            NoAdsPaywallSheet noAdsPaywallSheet = (NoAdsPaywallSheet) second;
            // The button is disabled first, so repeated taps cannot queue more purchase callbacks.
            // It stays disabled if billingHelper is unset and the code below throws.
            materialButton.setEnabled(false);
            Context applicationContext = noAdsPaywallSheet.requireContext().getApplicationContext();
            BillingManager billingManager = noAdsPaywallSheet.billingHelper;
            if (billingManager != null) {
                // Variant 1 of PurchaseCallback is built with the application context, not the
                // sheet's context.
                billingManager.enqueueCallback(new PurchaseCallback(applicationContext, noAdsPaywallSheet, materialButton, (byte) 1));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        } else if (classId == 9) {
            // Tag 9 does the same as tag 8 for the skin paywall sheet, using callback variant 2.
            MaterialButton materialButton = (MaterialButton) first;
            SkinPaywallSheet skinPaywallSheet = (SkinPaywallSheet) second;
            materialButton.setEnabled(false);
            Context applicationContext = skinPaywallSheet.requireContext().getApplicationContext();
            BillingManager billingManager = skinPaywallSheet.billingHelper;
            if (billingManager != null) {
                billingManager.enqueueCallback(new PurchaseCallback(applicationContext, skinPaywallSheet, materialButton, (byte) 2));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        } else {
            // Every other tag lands here; the holder's value must be an AnchorMode.
            ValueHolder valueHolder = (ValueHolder) first;
            SkinPaywallSheet skinPaywallSheet = (SkinPaywallSheet) second;
            // Ordinal 0 buys this sheet's skin by key, ordinal 1 buys "all_skins_new"; there is
            // no other value.
            int ordinal = ((AnchorMode) valueHolder.value).ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                BillingManager billingManager = skinPaywallSheet.billingHelper;
                if (billingManager != null) {
                    billingManager.launchBillingFlow(skinPaywallSheet.requireActivity(), "all_skins_new");
                    // Prices are refreshed only when the sheet's priceAll field is set; the
                    // purchase flow has already been launched either way.
                    if (skinPaywallSheet.priceAll != null) {
                        skinPaywallSheet.updatePrices();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
                throw null;
            }
            CompassSkin2 compassSkin2 = skinPaywallSheet.skin;
            // skin is a late-initialised property and throws if the sheet has not set it yet.
            if (compassSkin2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skin");
                throw null;
            }
            String str = compassSkin2.key;
            // A skin with no key cannot be bought on its own, so the click is ignored.
            if (str != null) {
                BillingManager billingManager = skinPaywallSheet.billingHelper;
                if (billingManager != null) {
                    billingManager.launchBillingFlow(skinPaywallSheet.requireActivity(), str);
                    if (skinPaywallSheet.priceSkin != null) {
                        skinPaywallSheet.updatePrices();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
                throw null;
            }
            return;
        }
    }


}
