/*
 * Forwards a switch's new checked state to its target. Every kind, not only 1, casts the target to
 * ColorPickerSheet and calls saveMonochrome with that state.
 */
package net.peltetix.compass.support;

import android.widget.CompoundButton;

/**
 * Switch listeners of the colour screens. Kind 1: the colours sheet's monochrome switch saves the
 * new state.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final byte kind;

    public CheckedChangeListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 1:
            default:
                ((ColorPickerSheet) target).saveMonochrome(isChecked);
                return;
        }
    }
}
