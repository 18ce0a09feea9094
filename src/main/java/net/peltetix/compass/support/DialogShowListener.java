package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Merged dialog show listener: one class, one body per kind. Work that needs the dialog's views
 * waits for this call, since an alert dialog inflates its content only when shown.
 * Kind 1 on the coordinate system dialog sets up its content; kind 1 on a plain dialog makes the
 * links of its message clickable.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final Object first;
    public final Object second;
    public final byte kind;

    public DialogShowListener(Object first, byte kind) {
        this(first, null, kind);
    }

    public DialogShowListener(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (first instanceof CoordinateSystemDialog) {
            ((CoordinateSystemDialog) first).onDialogShown((TypedValue) second);
            return;
        }
        if (first instanceof Dialog) {
            final TextView message = ((Dialog) first).findViewById(android.R.id.message);
            if (message != null) {
                message.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
