package net.peltetix.compass.support;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's Material alert dialog builder: Material's own, with the neutral button always
 * cleared.
 */
public final class AlertDialogBuilderCompat extends MaterialAlertDialogBuilder {

  // The neutral button is always cleared.
  @Override
  public AlertDialogBuilderCompat setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
    super.setNeutralButton(null, null);
    return this;
  }

  public AlertDialogBuilderCompat(Context context, int themeOverlayResId) {
    super(context, themeOverlayResId);
  }
}
