/*
 * Moves an EndIconOwner's text watcher from the edit text it tracked to the one the layout now
 * holds, then lets the end icon delegate react and reapplies it; passing the same edit text
 * changes nothing.
 */
package net.peltetix.compass.support;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutBinder {

    public final EndIconOwner endIconOwner;

    public TextInputLayoutBinder(EndIconOwner endIconOwner) {
        this.endIconOwner = endIconOwner;
    }

    public final void bindEditText(TextInputLayout textInputLayout) {
        final EndIconOwner owner = this.endIconOwner;
        EditTextWatcher watcher = owner.textWatcher;
        if (owner.editText == textInputLayout.getEditText()) return;
        if (owner.editText != null) {
            owner.editText.removeTextChangedListener(watcher);
            // Only a focus listener that is the delegate's own is cleared, so one set by other
            // code stays on the old field.
            if (owner.editText.getOnFocusChangeListener() == owner.getEndIconDelegate().getFocusListener()) {
                owner.editText.setOnFocusChangeListener(null);
            }
        }
        owner.editText = textInputLayout.getEditText();
        if (owner.editText != null) {
            owner.editText.addTextChangedListener(watcher);
        }
        // The delegate is told even when the new edit text is null.
        owner.getEndIconDelegate().onEditTextAttached(owner.editText);
        owner.applyEndIconDelegate(owner.getEndIconDelegate());
    }
}
