/*
 * Shows a dialog with two setting cards, one opening the system battery-optimization screens and
 * one storing the optimized-tracking preference, plus a checkbox saved under its own preference
 * key. onCreateDialog inflates and tints the layout, wires each card through bindSettingRow to its
 * toggle handler, and calls refreshSwitches to show the live state. Changes made outside the
 * dialog, in system screens or the permission prompt, are picked up in onResume, which finishes a
 * pending enable and refreshes the switches. pendingEnableOptimize and hideDontShow survive
 * recreation through the saved-state bundle; onDismiss writes the checkbox and cancels a
 * notification.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;

import net.peltetix.compass.R;

/**
 * Dialog about background tracking. It has one card with a switch for the
 * battery-optimization exemption, one card with a switch for optimized
 * background tracking, and an optional "don't show again" checkbox.
 */
public final class TrackingOptimizationDialog extends DialogFragment {

    /**
     * Saved-state key for pendingEnableOptimize; that flag is read only from the saved bundle,
     * never from arguments.
     */
    private static final String STATE_PENDING_ENABLE = "pending_enable_optimize";
    /**
     * Key used both in fragment arguments and in saved state; after recreation the saved value
     * takes precedence.
     */
    private static final String STATE_HIDE_DONT_SHOW = "hide_dont_show";

    /**
     * True while an enable waits on the activity-recognition permission; cleared by a denied
     * result or consumed by the next onResume.
     */
    public boolean pendingEnableOptimize = false;
    /**
     * When true the checkbox is hidden and onDismiss leaves its preference untouched.
     */
    public boolean hideDontShow = false;
    /**
     * The view fields stay null until onCreateDialog runs; onResume uses batterySwitch to tell
     * whether they exist.
     */
    public ViewGroup batteryCard;
    public ViewGroup optimizeCard;
    public MaterialSwitch batterySwitch;
    public MaterialSwitch optimizeSwitch;
    public MaterialCheckBox dontShowCheckBox;

    /**
     * Writes the preference with apply, so the disk write is asynchronous while later reads in
     * this process see the new value, then sends the optimize broadcast.
     */
    public static void saveOptimizeSetting(Context ctx, boolean enabled) {
        SharedPreferences prefs =
                ctx.getSharedPreferences(PreferenceNames.getSharedPreferencesName(ctx), Context.MODE_PRIVATE);
        prefs.edit().putBoolean("pref_tracking_optimize", enabled).apply();
        CompassHelpers.sendOptimizeBroadcast(ctx);
    }

    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the fragment is created.
     */
    public final ActivityResultLauncher<String> activityLauncher;

    public TrackingOptimizationDialog() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // A grant is completed in onResume, which runs when the permission screen closes.
        activityLauncher = registerForActivityResult(contract, granted -> {
            // A null or false result counts as denial; a grant does nothing here.
            if (!Boolean.TRUE.equals(granted)) {
                pendingEnableOptimize = false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingEnableOptimize = savedInstanceState != null
                && savedInstanceState.getBoolean(STATE_PENDING_ENABLE, false);
        final BaseBundle args = getArguments();
        // Example: shown with arguments hide_dont_show=true and no saved state gives true; after
        // recreation the saved bundle value is used, defaulting to false if absent.
        hideDontShow = savedInstanceState != null
                ? savedInstanceState.getBoolean(STATE_HIDE_DONT_SHOW)
                : args != null
                        && args.getBoolean(STATE_HIDE_DONT_SHOW, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context ctx = getContext();
        if (ctx == null) return;
        GeoHelper.clearAskedFlags(ctx);
        // Complete a pending enable request once the permission is granted.
        if (pendingEnableOptimize) {
            // Cleared before the check, so a still-missing permission drops the request instead of
            // retrying on each resume.
            pendingEnableOptimize = false;
            // The grant is re-checked here because the launcher callback only handles denial.
            if (GeoHelper.isActivityRecognitionGranted(ctx)) {
                saveOptimizeSetting(ctx, true);
            }
        }
        // Refresh the toggles once the views exist.
        if (batterySwitch != null) refreshSwitches();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both flags are written so onCreate can restore them after process death or a
        // configuration change.
        outState.putBoolean(STATE_PENDING_ENABLE, pendingEnableOptimize);
        outState.putBoolean(STATE_HIDE_DONT_SHOW, hideDontShow);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        final Context ctx = requireContext();
        GeoHelper.clearAskedFlags(ctx);
        // Card and switch colors come from the skin-dependent theme attributes.
        final int onBackground = AppUtils.resolveThemeColor(ctx, R.attr.skinOnBackground);
        final int accentOnBackground = AppUtils.resolveThemeColor(ctx, R.attr.skinAccentOnBackground);
        final int onAccentOnBackground = AppUtils.resolveThemeColor(ctx, R.attr.skinOnAccentOnBackground);
        final View view = getLayoutInflater().inflate(R.layout.dialog_tracking_optimization, null);

        // Let children draw outside the root's bounds and padding.
        if (view instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) view;
            root.setClipChildren(false);
            root.setClipToPadding(false);
        }
        // Intro paragraph: body color with reduced alpha for softer contrast.
        final TextView messageView = view.findViewById(R.id.tracking_optimization_message);
        // Alpha 225 of 255 on the body color.
        if (messageView != null) messageView.setTextColor(ColorUtils.setAlphaComponent(onBackground, 225));
        // Inflate the preference switch widget for each card.
        batteryCard = view.findViewById(R.id.tracking_card_battery);
        optimizeCard = view.findViewById(R.id.tracking_card_optimize);
        // Inflated against the widget frame for layout parameters but not attached; bindSettingRow
        // adds the switch to the frame later.
        batterySwitch = getLayoutInflater()
                .inflate(
                        R.layout.preference_widget_switch,
                        (ViewGroup) batteryCard.findViewById(android.R.id.widget_frame),
                        false)
                .findViewById(R.id.switchWidget);
        optimizeSwitch = getLayoutInflater()
                .inflate(
                        R.layout.preference_widget_switch,
                        (ViewGroup) optimizeCard.findViewById(android.R.id.widget_frame),
                        false)
                .findViewById(R.id.switchWidget);

        // "Don't show again" checkbox tinting
        // (checked = accent, unchecked = body color with reduced alpha).
        final MaterialCheckBox cb = view.findViewById(R.id.tracking_optimization_dont_show);
        cb.setTextColor(onBackground);
        // Order matters: the checked state is matched first and the empty set matches every other
        // state.
        final int[][] cbStates = new int[][] {
            new int[] {android.R.attr.state_checked},
            new int[] {},
        };
        cb.setButtonTintList(
                new ColorStateList(cbStates, new int[] {accentOnBackground, ColorUtils.setAlphaComponent(onBackground, 180)}));
        // The check-mark icon uses the on-accent color so it contrasts with the accent-tinted box.
        cb.setButtonIconTintList(ColorStateList.valueOf(onAccentOnBackground));
        if (hideDontShow) {
            cb.setVisibility(View.GONE);
        } else {
            cb.setVisibility(View.VISIBLE);
            // Starts from the stored preference; each change is written at once, and onDismiss
            // writes the final state again.
            cb.setChecked(
                    ctx.getSharedPreferences(PreferenceNames.getSharedPreferencesName(ctx), Context.MODE_PRIVATE)
                            .getBoolean("pref_tracking_optimize_dont_show", false));
            cb.setOnCheckedChangeListener((button, checked) ->
                    ctx.getSharedPreferences(PreferenceNames.getSharedPreferencesName(ctx), Context.MODE_PRIVATE)
                            .edit().putBoolean("pref_tracking_optimize_dont_show", checked).apply());
        }
        dontShowCheckBox = cb;

        // Populate cards after assigning dontShowCheckBox.
        bindSettingRow(
                batteryCard,
                R.string.settings_battery_unrestricted,
                R.string.settings_battery_unrestricted_off_summary,
                batterySwitch,
                onBackground,
                this::handleBatteryToggle);
        bindSettingRow(
                optimizeCard,
                R.string.settings_tracking_optimize,
                R.string.settings_tracking_optimize_summary,
                optimizeSwitch,
                onBackground,
                this::handleOptimizeToggle);

        // Reflect current state (status text + switch checked) on initial open.
        refreshSwitches();
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_Compass_SkinDialog);
        builder.setTitle(R.string.tracking_optimization_title);
        builder.setIcon(R.drawable.vector_logo);
        builder.setView(view);
        builder.setPositiveButton(R.string.tracking_optimization_close, new DialogButtonListener(this, (byte) 4));
        return builder.create();
    }

    /**
     * Styles one card as a clickable settings row: hides the icon views, sets a bold wrapping
     * title and a full summary, and sends clicks on both the row and the switch to onClick.
     */
    public void bindSettingRow(
            final ViewGroup card,
            final int titleRes,
            final int summaryRes,
            final MaterialSwitch switchWidget,
            final int onBackground,
            final Runnable onClick) {
        card.setClipChildren(false);
        card.setClipToPadding(false);

        // Resolve the theme's selectable background so the row gets press feedback.
        final TypedValue outValue = new TypedValue();
        requireActivity().getTheme()
                .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        // resourceId is 0 when the attribute resolves to no resource; the foreground is then left
        // unset.
        final int rippleRes = outValue.resourceId;

        // Make the card's first child the clickable row.
        View firstChild = card.getChildAt(0);
        // Only a ViewGroup first child becomes clickable; otherwise just the switch reacts to
        // taps.
        if (firstChild instanceof ViewGroup) {
            ViewGroup innerRow = (ViewGroup) firstChild;
            // Drop the horizontal padding.
            innerRow.setPadding(0, innerRow.getPaddingTop(), 0, innerRow.getPaddingBottom());
            innerRow.setClipChildren(false);
            innerRow.setClipToPadding(false);
            if (rippleRes != 0) innerRow.setForeground(requireActivity().getDrawable(rippleRes));
            innerRow.setClickable(true);
            innerRow.setFocusable(true);
            innerRow.setOnClickListener(v -> onClick.run());
        }

        // Strip the default preference-icon chrome.
        View iconFrame = card.findViewById(R.id.icon_frame);
        if (iconFrame != null) iconFrame.setVisibility(View.GONE);
        View icon = card.findViewById(android.R.id.icon);
        if (icon != null) icon.setVisibility(View.GONE);

        // Title: bold row label that may wrap onto a second line.
        TextView title = card.findViewById(android.R.id.title);
        if (title != null) {
            title.setText(titleRes);
            title.setTextColor(onBackground);
            title.setTypeface(null, android.graphics.Typeface.BOLD);
            title.setSingleLine(false);
            // Up to two lines without ellipsis, so a longer title is cut off rather than marked.
            title.setMaxLines(2);
            title.setEllipsize(null);
        }

        // Summary: shown in full; refreshSwitches() rewrites it for the battery card.
        TextView summary = card.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setText(summaryRes);
            // Alpha 215 of 255, slightly more transparent than the intro text's 225.
            summary.setTextColor(ColorUtils.setAlphaComponent(onBackground, 215));
            summary.setMaxLines(Integer.MAX_VALUE);
            summary.setEllipsize(null);
        }

        // Forward switch clicks to the same action and drop the switch into the widget frame.
        switchWidget.setOnClickListener(v -> onClick.run());
        ViewGroup widgetFrame = card.findViewById(android.R.id.widget_frame);
        // Without a widget frame the switch is never shown.
        if (widgetFrame != null) widgetFrame.addView(switchWidget);
    }

    /**
     * Reads the live battery and optimize states, updates both switches, and swaps the battery
     * summary text; the optimize summary keeps the text bindSettingRow set.
     */
    public void refreshSwitches() {
        final Context ctx = getContext();
        if (ctx == null) return;
        final boolean batteryOn = CompassLabels.isBatteryUnrestricted(ctx);
        // Keep the stored battery state in sync and announce changes.
        final SharedPreferences prefs =
                ctx.getSharedPreferences(PreferenceNames.getSharedPreferencesName(ctx), Context.MODE_PRIVATE);
        // Writes and broadcasts only on a change: stored false with the app now unrestricted
        // writes true and sends one broadcast, and the next call finds them equal and sends none.
        if (prefs.getBoolean("pref_battery_unrestricted", false) != batteryOn) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("pref_battery_unrestricted", batteryOn);
            editor.apply();
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("pref_battery_unrestricted"));
        }
        final boolean optimizeOn = CompassLabels.isTrackingOptimized(ctx);

        // Each switch is re-enabled and made fully opaque on every refresh.
        batterySwitch.setChecked(batteryOn);
        batterySwitch.setEnabled(true);
        batterySwitch.setClickable(true);
        batterySwitch.setAlpha(1f);
        TextView batterySummary = batteryCard.findViewById(android.R.id.summary);
        if (batterySummary != null) {
            batterySummary.setText(
                    batteryOn
                            ? R.string.settings_battery_unrestricted_on_summary
                            : R.string.settings_battery_unrestricted_off_summary);
        }

        optimizeSwitch.setChecked(optimizeOn);
        optimizeSwitch.setEnabled(true);
        optimizeSwitch.setClickable(true);
        optimizeSwitch.setAlpha(1f);
    }

    /**
     * Battery card: the exemption is asked for, or withdrawn, in the system screens; onResume
     * reads the result back.
     */
    public void handleBatteryToggle() {
        final Context ctx = requireContext();
        // When already unrestricted the general optimization list opens, since the exemption is
        // withdrawn there; otherwise the request screen opens for this package through a package:
        // URI.
        final Intent intent = CompassLabels.isBatteryUnrestricted(ctx)
                ? new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                : new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + ctx.getPackageName()));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
            refreshSwitches();
        }
    }

    /**
     * Optimize card: turns optimized tracking off, or on once activity recognition is granted
     * (asked here first when missing).
     */
    public void handleOptimizeToggle() {
        final Context ctx = requireContext();
        // Three cases: on turns off at once, off with the permission granted turns on at once, off
        // without it asks for the permission.
        if (CompassLabels.isTrackingOptimized(ctx)) {
            saveOptimizeSetting(ctx, false);
        } else if (GeoHelper.isActivityRecognitionGranted(ctx)) {
            saveOptimizeSetting(ctx, true);
        } else {
            // Set before launch and kept in saved state, so the enable survives recreation while
            // the prompt is shown.
            pendingEnableOptimize = true;
            activityLauncher.launch("android.permission.ACTIVITY_RECOGNITION");
        }
        // In the pending case the switch stays off, since the setting is not yet stored.
        refreshSwitches();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        final Context ctx = getContext();
        if (ctx != null) {
            // Skipped when the checkbox was hidden or the dialog view never got built.
            if (!hideDontShow && dontShowCheckBox != null) {
                final SharedPreferences p =
                        ctx.getSharedPreferences(PreferenceNames.getSharedPreferencesName(ctx), Context.MODE_PRIVATE);
                p.edit()
                        .putBoolean("pref_tracking_optimize_dont_show", dontShowCheckBox.isChecked())
                        .apply();
            }
            // Runs on every dismiss with a context, whether or not the checkbox was written.
            CompassHelpers.cancelNotification(ctx);
        }
        super.onDismiss(dialog);
    }
}
