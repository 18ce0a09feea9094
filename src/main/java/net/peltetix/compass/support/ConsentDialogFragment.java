/*
 * Non-cancelable consent dialog. The message joins terms text with a smaller data-use text. The
 * dialog has a continue button handled by DialogButtonListener and a privacy-policy button without
 * a click listener, and a DialogShowListener runs when it appears.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.DialogFragment;

import net.peltetix.compass.R;

public final class ConsentDialogFragment extends DialogFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both the fragment and any dialog that already exists are made non-cancelable, so back or
        // outside taps cannot dismiss it.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        CharSequence text = context.getText(R.string.consent_msg_data);
        // Throws NullPointerException early if the data text resource resolved to null.
        text.getClass();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getText(R.string.consent_msg_tos));
        spannableStringBuilder.append("\n\n");
        // Records where the data text starts, so the span covers only the appended part.
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append(text);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The appended data text renders at 90% of the
        // normal size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.9f), length, spannableStringBuilder.length(), 33);
        AlertDialogBuilderCompat alertDialogBuilderCompat = new AlertDialogBuilderCompat(context, 0);
        alertDialogBuilderCompat.setTitle(R.string.consent_title);
        alertDialogBuilderCompat.setIcon(R.drawable.vector_logo);
        alertDialogBuilderCompat.setMessage(spannableStringBuilder);
        alertDialogBuilderCompat.setPositiveButton(R.string.consent_continue, new DialogButtonListener(this, (byte) 3));
        alertDialogBuilderCompat.setNegativeButton(R.string.consent_privacy_policy, null);
        alertDialogBuilderCompat.setCancelable(false);
        Dialog alertDialog = alertDialogBuilderCompat.create();
        alertDialog.setOnShowListener(new DialogShowListener(this, (byte) 0));
        return alertDialog;
    }
}
