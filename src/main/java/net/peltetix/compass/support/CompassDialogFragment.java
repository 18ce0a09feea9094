package net.peltetix.compass.support;

import android.app.Dialog;

/**
 * Dialog fragment whose dialog is a {@link Sheet}.
 */
public class CompassDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog() {
        return new Sheet(hostContext(), dialogTheme());
    }

    @Override
    public final void onDestroyView2() {
        Dialog dialog = this.dialog;
        if (dialog instanceof Sheet) {
            Sheet sheet = (Sheet) dialog;
            boolean value = sheet.behavior().hideable;
        }
        super.onDestroyView2();
    }

}
