/*
 * Dialog fragment that shows an AlertDialog assigned to its public field and passes cancellation
 * on to an optional listener. If no dialog was assigned, it switches off dialog display. It then
 * returns a blank dialog, built once from the host activity and cached for later calls.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public class ErrorDialogFragment extends DialogFragment {
   public AlertDialog dialog;
   public DialogInterface.OnCancelListener cancelListener;
   public AlertDialog fallbackDialog;

   public ErrorDialogFragment() {
      this.cancelListener = null;
      this.dialog = null;
   }

   public ErrorDialogFragment(int ignored) {
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
      if (onCancelListener != null) {
         onCancelListener.onCancel(dialogInterface);
      }
   }

   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      AlertDialog dialog = this.dialog;
      if (dialog == null) {
         // Without an assigned dialog the fragment is not shown as a dialog, although a dialog
         // object is still returned to the framework.
         this.setShowsDialog(false);
         dialog = this.fallbackDialog;
         if (dialog == null) {
            Activity activity = this.getActivity();
            Intrinsics.checkNotNull(activity);
            dialog = new AlertDialog.Builder(activity).create();
            this.fallbackDialog = dialog;
         }
      }

      return dialog;
   }
}
