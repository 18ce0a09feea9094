/*
 * One View.OnClickListener class serves many buttons; the kind byte picks the action, and target
 * is held untyped and cast at click time. If the target's type does not fit the kind, a
 * ClassCastException is thrown only when the button is tapped, not when the listener is built.
 * Only kind 7 uses extra, which it hands with target to ActionClickListener2.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import net.peltetix.compass.fragment.CompassFragment;

/**
 * Click handlers of buttons and rows, picked by kind:
 * 0 closes the host (a sheet is dismissed, an activity finished), 1 opens the custom colour
 * picker of the colours sheet, 2 selects the custom colour, 4 and 13 close a dialog, 5 opens the
 * calibration dialog from the compass, 7 copies a coordinate dialog's address.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    public final byte kind;

    public ActionClickListener(Object target, byte kind) {
        // This form leaves extra null, which fits every kind except 7.
        this(target, null, kind);
    }

    public ActionClickListener(Object target, Object extra, byte kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 accepts either host type; a target that is neither a DialogFragment nor
                // an Activity fails the Activity cast.
                if (target instanceof DialogFragment) {
                    ((DialogFragment) target).dismiss();
                } else {
                    ((Activity) target).finish();
                }
                return;
            case 1: {
                ColorPickerSheet sheet = (ColorPickerSheet) target;
                // Custom colours belong to the colours purchase: while locked, the skin sheet
                // for the colours skin is shown instead.
                if (sheet.isColorsUnlocked()) {
                    sheet.showColorPicker();
                } else {
                    sheet.showSkinSelector();
                }
                return;
            }
            case 2: {
                ColorPickerSheet sheet = (ColorPickerSheet) target;
                if (sheet.isColorsUnlocked()) {
                    // A saved custom accent wins. With none saved (null), the sheet's primary
                    // colour is saved instead, so the first tap on the custom swatch stores the
                    // current primary colour.
                    Integer saved = CompassLabels.readCustomAccent(sheet.requireContext());
                    sheet.saveCustomColor(saved != null ? saved.intValue() : sheet.getPrimaryColor());
                } else {
                    sheet.showSkinSelector();
                }
                return;
            }
            case 5: {
                CompassFragment fragment = (CompassFragment) target;
                CalibrateDialogFragment dialog = new CalibrateDialogFragment();
                // The dialog is shown on the compass fragment's parent manager, tagged with the
                // dialog class's simple name.
                dialog.show(fragment.getParentFragmentManager(), CalibrateDialogFragment.class.getSimpleName());
                return;
            }
            case 7:
                // The address copy is the coordinate dialog's own copy action.
                new ActionClickListener2(target, extra, (byte) 7).onClick(view);
                return;
            case 4:
            case 13:
            // Kinds 4 and 13, and any kind without its own case, such as 3 or 6, end up here, so
            // their target must be a DialogFragment.
            default:
                ((DialogFragment) target).dismiss();
        }
    }
}
