/*
 * Click handler that publishes the chosen colour through the parent fragment manager's result API
 * and then dismisses the dialog.
 */
package net.peltetix.compass.support;

import android.os.Bundle;
import android.view.View;

import net.peltetix.compass.fragment.dialog.ColorPickerView;

/**
 * The colour picker's OK button: hands the picked colour (or the starting colour when there is no
 * wheel) back as the fragment result "color_picker" and closes the picker.
 */
public final class ConfirmColorClickListener implements View.OnClickListener {
    public static final String RESULT_KEY = "color_picker";
    public static final String COLOR_KEY = "color";

    public final ColorPickerDialogFragment fragment;
    public final int initialColor;

    public ConfirmColorClickListener(ColorPickerDialogFragment fragment, int initialColor) {
        this.fragment = fragment;
        this.initialColor = initialColor;
    }

    @Override
    public void onClick(View view) {
        ColorPickerView picker = fragment.colorPickerView;
        // With no picker view, the colour given at construction is returned unchanged: 0xFF2196F3
        // in gives 0xFF2196F3 out.
        int color = picker != null ? picker.getColor() : initialColor;
        Bundle result = new Bundle();
        result.putInt(COLOR_KEY, color);
        // The receiver must listen on the parent manager under "color_picker" and read the int
        // under "color". The result is set before dismiss, so it is queued even as the dialog
        // closes.
        fragment.getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
        fragment.dismiss();
    }
}
