/*
 * Bottom sheet where the user picks the app's color scheme: a preset from a horizontal swatch
 * list, a custom accent from a separate picker dialog, or a monochrome switch. Each choice is
 * written to shared preferences, and then applyTheme either restyles a CompassSkins host in place
 * or recreates any other activity. applyColors then restyles the sheet's own views from the theme
 * attributes that are now in effect. The billing helper is fetched in onCreate, and its observer
 * stays registered only from onStart to onStop. Results posted under
 * ConfirmColorClickListener.RESULT_KEY go to a SheetResultListener that is bound to the view
 * lifecycle.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassSkins;
import net.peltetix.compass.R;

public final class ColorPickerSheet extends CompassDialogFragment {

    /**
     * Set in onCreate from the application. onStart, onStop and isColorsUnlocked dereference it,
     * so none of them may run before onCreate.
     */
    public BillingManager billingHelper;

    /**
     * Null until onViewCreated. applyColors checks for null before asking it to rebind every
     * swatch.
     */
    public ColorSwatchAdapter colorsAdapter;

    public ColorTheme selectedColor;

    public Boolean monochromePending;
    public Integer pendingAccent;

    /** Observer registered on the billing helper while the sheet is started. */
    public final StateObserver billingObserver = new StateObserver(this, (byte) 0);

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast below assumes the manifest's application class is CompassApplication; any other
        // Application throws ClassCastException here.
        final Application app = requireActivity().getApplication();
        @SuppressWarnings("ConstantConditions")
        CompassApplication compassApplication = (CompassApplication) app;
        billingHelper = compassApplication.getBillingHelper();
    }

    @Override
    @NonNull
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_color_selection, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        //noinspection ConstantConditions
        billingHelper.addObserver(billingObserver);
        // The behavior is only reachable through a Sheet dialog
        BottomSheetDialog d = getDialog() instanceof BottomSheetDialog ? (BottomSheetDialog) getDialog() : null;
        if (d != null) {
            BottomSheetBehavior<?> behavior = d.getBehavior();
            if (behavior != null) {
                // Fitting to contents, opening expanded and skipping the collapsed state make the
                // sheet open at full height and close in a single drag.
                behavior.setFitToContents(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removing the observer means the helper stops calling back into the sheet while it is
        // stopped.
        this.billingHelper.deleteObserver(this.billingObserver);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Insets listener built from the sheet's original bottom padding
        final View sheet = getDialog() != null
                ? getDialog().findViewById(R.id.design_bottom_sheet) : null;
        if (sheet != null) {
            // The bottom padding is read before any insets arrive, and that base value is handed
            // to the listener.
            ViewCompat.setOnApplyWindowInsetsListener(sheet, new PaddingInsetsListener((byte) 1, sheet.getPaddingBottom()));
        }

        ImageButton btnClose = view.findViewById(R.id.btnClose);
        if (btnClose != null) {
            // The close button, the picker row and the custom card all share ActionClickListener
            // and differ only in the byte code passed.
            btnClose.setOnClickListener(new ActionClickListener(this, (byte) 0));
        }

        RecyclerView colorsRecycler = view.findViewById(R.id.colors_recycler);
        // Horizontal orientation with reverseLayout false, so the swatches run left to right.
        colorsRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));

        colorsAdapter = new ColorSwatchAdapter(this);
        colorsRecycler.setAdapter(colorsAdapter);

        View pickerRowEarly = view.findViewById(R.id.row_custom_picker);
        if (pickerRowEarly != null) {
            pickerRowEarly.setOnClickListener(new ActionClickListener(this, (byte) 1));
        }
        View swatchCard = view.findViewById(R.id.card_custom_color);
        if (swatchCard != null) {
            swatchCard.setOnClickListener(new ActionClickListener(this, (byte) 2));
        }

        // Result listener for "color_picker", bound to the view lifecycle
        final FragmentManager fragmentManager = getParentFragmentManager();
        // Throws when there is no view, i.e. before onCreateView() or after onDestroyView().
        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        final SheetResultListener resultListener = new SheetResultListener(this, (byte) 5);
        // Only one listener can hold the "color_picker" key, and none is registered on an already
        // destroyed view lifecycle; applyColors still runs.
        fragmentManager.setFragmentResultListener(ConfirmColorClickListener.RESULT_KEY, lifecycleOwner, resultListener);
        // Styles the freshly inflated views, whether or not the result listener above was
        // registered.
        applyColors(view);
    }

    @Override
    public final int getTheme() {
        return R.style.Theme_Compass_BottomSheetDialog;
    }

    public final int getPrimaryColor() {
        // Resolves colorPrimary from the style of the saved ColorTheme, not from the activity's
        // current theme, so it reflects the stored preset even while a custom accent is active.
        // With resolveRefs true, tv.data holds the final color int.
        final ColorTheme theme = CompassLabels.readColorTheme(requireContext());
        final ContextThemeWrapper tw = new ContextThemeWrapper(requireContext(), theme.styleResId);
        final TypedValue tv = new TypedValue();
        tw.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        return tv.data;
    }

    public final void savePresetColor(ColorTheme theme) {
        final Context context = requireContext();
        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once and writes to
        // disk later, so applyTheme below already reads the new values.
        final SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.fileName(context), 0);
        prefs.edit()
                .putString("pref_colors", theme.name())
                .putBoolean("pref_custom_color_key", false)
                .apply();
        applyTheme();
    }

    public final void saveCustomColor(int color) {
        final Context context = requireContext();
        final SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.fileName(context), 0);
        prefs.edit()
                .putInt("pref_custom_accent", color)
                .putBoolean("pref_custom_color_key", true)
                .apply();
        applyTheme();
    }

    public final void saveMonochrome(boolean mono) {
        final Context context = requireContext();
        final SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.fileName(context), 0);
        // The accent saved is the existing custom one, or failing that the preset's primary. For
        // example, with no custom accent and a preset primary of 0xFF3366CC, pref_custom_accent
        // becomes 0xFF3366CC, so the visible color does not jump when the custom flag turns on.
        final Integer accent = CompassLabels.readCustomAccent(requireContext());
        final int colorToUse = accent != null ? accent : getPrimaryColor();
        prefs.edit()
                .putBoolean("pref_custom_monochrome", mono)
                .putInt("pref_custom_accent", colorToUse)
                .putBoolean("pref_custom_color_key", true)
                .apply();
        applyTheme();
    }

    public final void applyTheme() {
        final Context context = getContext();
        // Returns early once the fragment is detached, since there is no context left to broadcast
        // or style with.
        if (context == null) return;

        CompassHelpers.sendAltimeterChanged(context);

        final Activity activity = getActivity();
        if (activity instanceof CompassSkins) {
            final CompassSkins skins = (CompassSkins) activity;
            final SkinPagerAdapter adapter = skins.adapter;
            final ArrayList<CompassSkin2> skinsList = adapter.items;
            final ViewPager2 vp = skins.viewPager;
            final int pos = vp.getCurrentItem();
            // Guards the pager position. For example, an empty skin list with current item 0 falls
            // back to CompassSkin2.defaultSkin.
            final CompassSkin2 activeSkin = pos >= 0 && pos < skinsList.size()
                    ? skinsList.get(pos) : CompassSkin2.defaultSkin;
            skins.applySkinTheme(activeSkin, true);
            // Refresh the color sheet's own UI after the skin applied its theme
            View v = getView();
            if (v != null) applyColors(v);
            return;
        }

        // Other activities are recreated to pick up the new theme
        View v = getView();
        // Restyles the sheet before the activity is recreated.
        if (v != null) applyColors(v);
        if (activity != null) activity.recreate();
    }

    public final void showColorPicker() {
        final Integer colorSaved = CompassLabels.readCustomAccent(requireContext());
        // The picker opens on the saved custom accent, or on the preset's primary color when none
        // is saved, passed under "initial_color".
        final int initialColor = colorSaved != null ? colorSaved : getPrimaryColor();
        final ColorPickerDialogFragment pickerDialog = new ColorPickerDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("initial_color", initialColor);
        pickerDialog.setArguments(args);
        pickerDialog.show(getParentFragmentManager(), ColorPickerDialogFragment.class.getSimpleName());
    }

    public final boolean isColorsUnlocked() {
        // Unlocked by either buying the "colors" item or holding full access.
        return this.billingHelper.isPurchased("colors")
                || this.billingHelper.hasFullAccess();
    }

    public final void applyColors(View view) {
        final Context context = getContext();
        // Returns early while detached, because theme attributes and preferences both need a
        // context.
        if (context == null) return;
        // Pixels per dp. At density 2.75, the 2 dp stroke for an active custom color becomes (int)
        // 5.5 = 5 px.
        final float dp = getResources().getDisplayMetrics().density;
        final DecimalFormat decimal = Formats.decimal;
        // The four skin colors come from the fragment context's theme, so they reflect whatever
        // applyTheme has just applied.
        final int bg = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        final int onBg = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        final int accent = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        final int onAccent = DimenResolver.resolveThemeColor(context, R.attr.skinOnAccentOnBackground);

        final boolean customEnabled = CompassLabels.isCustomColorEnabled(context);
        final Integer accentSaved = CompassLabels.readCustomAccent(context);
        final int customColor = accentSaved != null ? accentSaved : getPrimaryColor();
        final boolean monochrome = CompassLabels.isMonochromeEnabled(context);

        final View sheet = getDialog() != null
                ? getDialog().findViewById(R.id.design_bottom_sheet) : null;
        // Gives the dialog window and the sheet container the same styling as the views below.
        ThemeUtils.applyDialogStyle(context, getDialog(), sheet);

        // Drag handle
        final View handle = view.findViewById(R.id.sheet_drag_handle);
        if (handle != null) {
            handle.setBackgroundTintList(ColorStateList.valueOf(
                    ColorUtil.withAlpha(onBg, 0x5A)));
        }

        // Title and subtitle
        final TextView tvTitle = view.findViewById(R.id.textTitle);
        if (tvTitle != null) tvTitle.setTextColor(onBg);
        final TextView tvSubtitle = view.findViewById(R.id.textSubtitle);
        // Alpha 200 equals 0xC8, so the subtitle and the close icon share one opacity.
        if (tvSubtitle != null) tvSubtitle.setTextColor(ColorUtil.withAlpha(onBg, 200));

        final ImageButton btnClose = view.findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setImageTintList(ColorStateList.valueOf(ColorUtil.withAlpha(onBg, 0xC8)));
        }

        // Swatches
        if (colorsAdapter != null) colorsAdapter.notifyDataSetChanged();

        // Divider
        final View divider = view.findViewById(R.id.custom_divider);
        if (divider != null) {
            divider.setBackgroundColor(ColorUtil.withAlpha(onBg, 0x20));
        }

        // Custom color row
        final int swatchInnerBg = ColorUtil.blend(bg, 0.08f, onBg);
        final MaterialCardView customCardView = view.findViewById(R.id.card_custom_color);
        if (customCardView != null) {
            customCardView.setCardBackgroundColor(swatchInnerBg);
            // An accent stroke marks the custom row as the active choice. Otherwise a faint onBg
            // stroke is used.
            customCardView.setStrokeColor(customEnabled ? accent : ColorUtil.withAlpha(onBg, 0x2D));
            // Math.max keeps the stroke visible on low-density screens: 1 dp at density 0.75
            // truncates to 0 px and is raised to 1.
            customCardView.setStrokeWidth(Math.max(1, (int) ((customEnabled ? 2f : 1f) * dp)));
        }
        final View swatch = view.findViewById(R.id.custom_color_swatch);
        if (swatch != null) {
            final GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(customColor);
            circle.setStroke(Math.max(1, (int) (1.5f * dp)), onBg);
            swatch.setBackground(circle);
        }
        final TextView tvCustom = view.findViewById(R.id.text_custom_color);
        if (tvCustom != null) {
            tvCustom.setTextColor(onBg);
        }
        final TextView tvHex = view.findViewById(R.id.text_custom_hex);
        if (tvHex != null) {
            // The mask drops the alpha byte and %06X pads to six uppercase digits, so 0xFF3366CC
            // shows as "#3366CC".
            tvHex.setText(String.format("#%06X", customColor & 0xFFFFFF));
            tvHex.setTextColor(ColorUtil.withAlpha(onBg, 0xB4));
        }
        final ImageView checkIcon = view.findViewById(R.id.custom_color_check);
        if (checkIcon != null) {
            checkIcon.setVisibility(customEnabled ? View.VISIBLE : View.GONE);
            checkIcon.setImageTintList(ColorStateList.valueOf(accent));
        }

        // Monochrome switch
        final MaterialSwitch monoSwitch = view.findViewById(R.id.switch_monochrome);
        if (monoSwitch != null) {
            // Clearing the listener first means the setChecked below, which restores the saved
            // state, fires no listener.
            monoSwitch.setOnCheckedChangeListener(null);
            monoSwitch.setChecked(monochrome);
            monoSwitch.setTextColor(onBg);

            // The two state specs match the color arrays below by index: checked first, then
            // unchecked. ColorStateList uses the first spec that matches.
            int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
            monoSwitch.setTrackTintList(new ColorStateList(states, new int[]{accent, ColorUtil.withAlpha(onBg, 0x2A)}));
            monoSwitch.setThumbTintList(new ColorStateList(states, new int[]{onAccent, onBg}));
            monoSwitch.setThumbIconTintList(new ColorStateList(states, new int[]{accent, bg}));
            // The track outline is hidden when checked and shown faintly when unchecked.
            monoSwitch.setTrackDecorationTintList(new ColorStateList(states, new int[]{Color.TRANSPARENT, ColorUtil.withAlpha(onBg, 0x78)}));
            // Reattached only after setChecked, so only the user's own toggles reach it.
            monoSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 1));
        }
    }

    /** Shows the skin sheet for the colors skin. */
    public final void showSkinSelector() {
        final SkinPaywallSheet sheet = new SkinPaywallSheet();
        final Bundle args = new Bundle();
        args.putString("skin", "colors");
        sheet.setArguments(args);
        sheet.show(getParentFragmentManager(), SkinPaywallSheet.class.getSimpleName());
    }
}
