/*
 * Copies an EditText's text into a CoordinateSystemDialog as the user types.
 */
package net.peltetix.compass.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EditTextWatcher implements TextWatcher {
    public final EditText editText;
    public final CoordinateSystemDialog editor;

    public EditTextWatcher(CoordinateSystemDialog coordinateSystemDialog, EditText editText) {
        this.editor = coordinateSystemDialog;
        this.editText = editText;
    }

    /**
     * Only onTextChanged reacts; the before and after callbacks do nothing.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Reads the whole current text rather than the changed range and stores it as newLabel before
     * asking the dialog to update its confirm button, so the update runs with the new label.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.editor.newLabel = this.editText.getText().toString();
        this.editor.updateConfirmButton();
    }
}
