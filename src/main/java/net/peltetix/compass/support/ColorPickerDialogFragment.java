/*
 * Shows a bottom-sheet dialog for choosing a color. onStart opens the sheet fully expanded, and
 * onViewCreated colors the inflated views from the skin attributes. It then seeds the picker with
 * the color from the arguments, or a default, and wires the picker's change listener and the OK
 * button. updateColorPreview draws the swatch, hex label and OK button for a given color. It is
 * called once during setup, and ColorChangeListener receives the same views, density and color for
 * later changes. getTheme and onCreateDialog both use the same bottom-sheet style.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;

import net.peltetix.compass.R;
import net.peltetix.compass.fragment.dialog.ColorPickerView;

public final class ColorPickerDialogFragment extends CompassDialogFragment {

    public ColorPickerView colorPickerView;

    /**
     * Each view argument may be null and is then skipped, so the preview still works with a
     * partial layout.
     */
    public static final void updateColorPreview(View swatch, TextView hexText, MaterialButton okButton, float density, int onSurface, int color) {
        View view = swatch;
        int i = color;
        if (view != null) {
            GradientDrawable d = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL, giving a round swatch.
            d.setShape(1);
            d.setColor(i);
            // A 1.5dp stroke converted to pixels, with a floor of 1px; at density 0.5 it gives
            // 0.75, which truncates to 0 and is raised to 1.
            int strokeW = (int) (1.5f * density);
            if (strokeW < 1) {
                strokeW = 1;
            }
            d.setStroke(strokeW, onSurface);
            view.setBackground(d);
        }
        if (hexText != null) {
            // Masking off the alpha byte keeps the label at six digits, so 0x80FF0000 shows as
            // #FF0000.
            hexText.setText(String.format("#%06X", new Object[]{Integer.valueOf(16777215 & i)}));
        }
        // Dark text on light colors, white text otherwise.
        int btnContentColor = ColorUtil.luminance(i) > 0.52 ? -14142406 : -1;
        if (okButton != null) {
            okButton.setBackgroundTintList(ColorStateList.valueOf(i));
            okButton.setTextColor(btnContentColor);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // getClass serves as a null check and throws NullPointerException for a null inflater.
        layoutInflater.getClass();
        View inflate = layoutInflater.inflate((int) R.layout.dialog_color_picker, viewGroup, false);
        return inflate;
    }

    @Override
    public final void onStart() {
        BottomSheetBehavior g;
        super.onStart();
        BottomSheetDialog sheet = null;
        Dialog h0 = getDialog();
        if (h0 instanceof BottomSheetDialog) {
            sheet = (BottomSheetDialog) h0;
        }
        BottomSheetDialog sheet2 = sheet;
        // The sheet is configured only for a BottomSheetDialog with a behavior. Skipping the
        // collapsed state means a downward drag hides the sheet instead of stopping half open.
        if (!(sheet2 == null || (g = sheet2.getBehavior()) == null)) {
            g.setFitToContents(true);
            g.setState(BottomSheetBehavior.STATE_EXPANDED);
            g.setSkipCollapsed(true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        int initialColor;
        view.getClass();
        Context V = requireContext();
        float density = getResources().getDisplayMetrics().density;
        DecimalFormat decimalFormat = Formats.decimalFormat;
        int skinBackground = AppUtils.resolveColor(V, (int) R.attr.skinBackground);
        int skinOnBackground = AppUtils.resolveColor(V, (int) R.attr.skinOnBackground);
        Dialog h0 = getDialog();
        View bottomSheet = null;
        if (h0 != null) {
            // The sheet container belongs to the dialog's own layout rather than the inflated
            // view, so it is looked up on the dialog.
            bottomSheet = h0.findViewById(R.id.design_bottom_sheet);
        }
        Dialog dialog = getDialog();
        ColorTheme.instance.getClass();
        ThemeUtils.applyDialogStyle(V, dialog, bottomSheet);
        if (bottomSheet != null) {
            int paddingBottom = bottomSheet.getPaddingBottom();
            // The sheet's original bottom padding is captured here, before any insets arrive, and
            // handed to the listener.
            PaddingInsetsListener insetsListener = new PaddingInsetsListener((byte) 0, paddingBottom);
            ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, insetsListener);
        }
        View findViewById = view.findViewById(R.id.drag_handle);
        if (findViewById != null) {
            findViewById.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.withAlpha(skinOnBackground, 90)));
        }
        TextView textView = (TextView) view.findViewById(R.id.picker_title);
        if (textView != null) {
            textView.setTextColor(skinOnBackground);
        }
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.btn_close_picker);
        if (imageButton != null) {
            imageButton.setImageTintList(ColorStateList.valueOf(ColorUtil.withAlpha(skinOnBackground, 200)));
            imageButton.setOnClickListener(new ActionClickListener(this, (byte) 4));
        }
        int b = ColorUtil.blend(skinBackground, 0.08f, skinOnBackground);
        View findViewById2 = view.findViewById(R.id.preview_pill);
        if (findViewById2 != null) {
            GradientDrawable d = new GradientDrawable();
            // Shape 0 is RECTANGLE; a 999dp corner radius exceeds half the height, so the ends are
            // fully rounded into a pill.
            d.setShape(0);
            d.setCornerRadius(999.0f * density);
            d.setColor(b);
            int strokeW = (int) (1.0f * density);
            if (strokeW < 1) {
                strokeW = 1;
            }
            d.setStroke(strokeW, ColorUtil.withAlpha(skinOnBackground, 45));
            findViewById2.setBackground(d);
        }
        View findViewById3 = view.findViewById(R.id.color_preview_swatch);
        TextView textView2 = (TextView) view.findViewById(R.id.color_preview_hex);
        if (textView2 != null) {
            textView2.setTextColor(skinOnBackground);
        }
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btn_ok);
        ColorPickerView colorPickerView = (ColorPickerView) view.findViewById(R.id.color_picker_view);
        if (colorPickerView != null) {
            colorPickerView.setBorderColor(ColorUtil.withAlpha(skinOnBackground, 65));
        }
        // The picker can be null if the layout lacks it; every later use checks the field for
        // null.
        this.colorPickerView = colorPickerView;
        BaseBundle bundle2 = getArguments();
        Integer num = null;
        if (bundle2 != null) {
            // getInt returns 0 for a missing key, so an arguments bundle without initial_color
            // yields 0, and the default below applies only when there are no arguments at all.
            num = Integer.valueOf(bundle2.getInt("initial_color"));
        }
        if (num != null) {
            initialColor = num.intValue();
        } else {
            initialColor = -2937041;
        }
        ColorPickerView colorPickerView2 = this.colorPickerView;
        if (colorPickerView2 != null) {
            colorPickerView2.setColor(initialColor);
        }
        ColorPickerView colorPickerView3 = this.colorPickerView;
        // The picker's own value is used when it exists, so the first preview matches what the
        // picker shows after setColor.
        updateColorPreview(findViewById3, textView2, materialButton, density, skinOnBackground, colorPickerView3 != null ? colorPickerView3.getColor() : initialColor);
        ColorPickerView colorPickerView4 = this.colorPickerView;
        if (colorPickerView4 != null) {
            colorPickerView4.setOnColorChanged(new ColorChangeListener(findViewById3, textView2, materialButton, density, skinOnBackground));
        }
        if (materialButton != null) {
            // The confirm listener receives this fragment and the starting color.
            materialButton.setOnClickListener(new ConfirmColorClickListener(this, initialColor));
        }
    }

    @Override
    public final int getTheme() {
        return R.style.Theme_Compass_BottomSheetDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the same style that getTheme returns, so the dialog and the fragment agree on the
        // theme.
        return new BottomSheetDialog(requireContext(), (int) R.style.Theme_Compass_BottomSheetDialog);
    }
}
