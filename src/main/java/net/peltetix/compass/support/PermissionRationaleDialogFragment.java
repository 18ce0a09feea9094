/*
 * Non-cancelable dialog that explains why permissions are needed, choosing its title, text and
 * buttons from the permissions the activity still lacks. onCreate restores an integer flag from
 * saved state or, on first creation, from the arguments. onSaveInstanceState stores the flag back
 * under the same key. onCreateDialog first calls GeoHelper.clearAskedFlags, then reads the grant
 * state and the missing permissions, so every rebuilt dialog reflects the current grants.
 */
package net.peltetix.compass.support;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import java.util.Arrays;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.peltetix.compass.R;

public final class PermissionRationaleDialogFragment extends DialogFragment {
    public static String[] deniedPermissions = new String[0];
    public static int requestCount;
    public static long lastDenyTime;
    public static boolean requestPending;
    public static long lastPromptTime;
    public int backgroundFlag;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over arguments. On first creation the arguments must exist, since
        // requireArguments throws otherwise, and a missing key reads as 0.
        this.backgroundFlag = (bundle == null ? requireArguments() : bundle).getInt("bg_flag");
        // Together with the builder's setCancelable(false), this keeps back presses and outside
        // touches from dismissing the dialog.
        setCancelable(false);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("bg_flag", this.backgroundFlag);
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        GeoHelper.clearAskedFlags(activity);
        boolean coarseGranted = LocationPermissions.isCoarseLocationGranted(activity);
        boolean isFineLocationGranted = GeoHelper.isFineLocationGranted(activity);
        String[] missingPermissions = GeoHelper.getMissingPermissions(activity);
        MaterialAlertDialogBuilder alertDialogBuilderCompat = new MaterialAlertDialogBuilder(activity, 0);
        alertDialogBuilderCompat.setIcon(R.drawable.vector_logo);
        boolean activityAsked = Arrays.asList(missingPermissions).contains(Manifest.permission.ACTIVITY_RECOGNITION);
        // Title priority: missing activity recognition comes first, then fine location granted
        // (background text), then coarse granted (fine text), and otherwise the general request.
        alertDialogBuilderCompat.setTitle(activityAsked ? R.string.permission_ask_title_activity : isFineLocationGranted ? R.string.permission_ask_title_background : coarseGranted ? R.string.permission_ask_title_fine : R.string.permission_ask_title);
        CharSequence message;
        if (activityAsked) {
            message = activity.getText(R.string.permission_ask_msg_activity);
        } else if (isFineLocationGranted) {
            message = activity.getText(R.string.permission_ask_msg_background);
        } else if (coarseGranted) {
            message = activity.getText(R.string.permission_ask_msg_fine);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(activity.getText(R.string.permission_ask_msg));
            message = builder;
            builder.append("\n\n");
            // start marks where the consent note begins, so the span covers only the note. Flag 33
            // (SPAN_EXCLUSIVE_EXCLUSIVE) keeps text added later at the span's edges from taking on
            // the span.
            int start = builder.length();
            builder.append(activity.getText(R.string.consent_msg_data));
            // Data consent note in slightly smaller text
            builder.setSpan(new RelativeSizeSpan(0.9F), start, builder.length(), 33);
        }
        alertDialogBuilderCompat.setMessage(message);
        // If the check reports denied permissions, the positive button gets variant 0 of the click
        // listener, labeled for settings; otherwise it gets variant 1, labeled as a plain
        // confirmation.
        if (GeoHelper.hasPermissionsDenied(activity, missingPermissions)) {
            alertDialogBuilderCompat.setPositiveButton(R.string.permission_ask_settings, new PermissionDialogClickListener(this, (byte) 0));
        } else {
            alertDialogBuilderCompat.setPositiveButton(R.string.permission_ask_ok, new PermissionDialogClickListener(this, (byte) 1));
        }
        alertDialogBuilderCompat.setNegativeButton(R.string.permission_ask_ko, new PermissionDeclineListener(activity, this, (byte) 0));
        alertDialogBuilderCompat.setCancelable(false);
        Dialog alertDialogCreate = alertDialogBuilderCompat.create();
        // The created dialog is handed to its own show listener.
        alertDialogCreate.setOnShowListener(new DialogShowListener(alertDialogCreate, (byte) 1));
        return alertDialogCreate;
    }
}
