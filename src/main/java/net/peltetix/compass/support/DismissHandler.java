/*
 * Records a dropdown dismissal on the owning DropdownMenuDelegate: it sets the dismissed flag,
 * stores the moment it happened and clears the checked state.
 */
package net.peltetix.compass.support;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DismissHandler implements AutoCompleteTextView.OnDismissListener {
   public final DropdownMenuDelegate owner;

   public DismissHandler(DropdownMenuDelegate owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      DropdownMenuDelegate delegate = this.owner;
      delegate.dismissed = true;
      // The uptime clock is used, so the stored moment ignores wall-clock changes.
      delegate.dismissedAt = SystemClock.uptimeMillis();
      delegate.setChecked(false);
   }
}
