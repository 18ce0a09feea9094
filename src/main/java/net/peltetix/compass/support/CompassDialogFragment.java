/*
 * Fragment that shows its content in a material bottom sheet styled with the fragment's own theme.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Dialog fragment whose dialog is a {@link BottomSheetDialog}.
 */
public class CompassDialogFragment extends BottomSheetDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // dialog can only be built while attached.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // getDialog can return null or another Dialog type; this check skips both before the
        // sheet's behavior is read.
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog sheet = (BottomSheetDialog) dialog;
            boolean value = sheet.getBehavior().isHideable();
        }
        super.onDestroyView();
    }

}
