/*
 * Passes a switch's checked state to a callback, toggling the switch first when flipFirst is set.
 * The constructor called fixes flipFirst, and onClick reads it on every click.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

/**
 * The rich-palette card and its switch. Built as (action, switch) for the switch, whose own
 * click already flipped it; built as (switch, action) for the card, whose click flips the
 * switch first. Either way the action gets the switch's new state.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final Function1 action;
    public final CompoundButton toggle;
    public final boolean flipFirst;

    public ToggleClickListener(Function1 action, CompoundButton toggle) {
        this.action = action;
        this.toggle = toggle;
        this.flipFirst = false;
    }

    public ToggleClickListener(CompoundButton toggle, Function1 action) {
        this.action = action;
        this.toggle = toggle;
        this.flipFirst = true;
    }

    @Override
    public void onClick(View view) {
        if (flipFirst) {
            toggle.toggle();
        }
        // isChecked is read after the optional toggle. The value returned by invoke is ignored.
        action.invoke(Boolean.valueOf(toggle.isChecked()));
    }
}
