/*
 * Passes a fragment result to the target held at construction, which update casts to the type for
 * the listener's kind.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Fragment results the sheets listen for. Kind 5: the colour picker's "color_picker" result
 * reaches the colours sheet, which saves the picked colour as its custom accent.
 */
public final class SheetResultListener implements FragmentResultListener {
    public final Object target;
    public final byte kind;

    public SheetResultListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        switch (kind) {
            // Every kind takes this branch, so the target must be a ColorPickerSheet whatever the
            // kind.
            case 5:
            default:
                ColorPickerSheet sheet = (ColorPickerSheet) target;
                // The request key is never read; a result without the colour key is ignored and
                // the saved colour stays as it was.
                if (result.containsKey(ConfirmColorClickListener.COLOR_KEY)) {
                    sheet.saveCustomColor(result.getInt(ConfirmColorClickListener.COLOR_KEY));
                }
                return;
        }
    }
}
