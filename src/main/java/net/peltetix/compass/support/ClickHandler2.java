/*
 * Forwards a view click to the action held in the callback's a field, and invokes it only when
 * that field is non-null.
 */
package net.peltetix.compass.support;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    public final byte mode;
    public final dramerex.iz callback;

    public ClickHandler2(dramerex.iz callback, byte mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        dramerex.iz callback = this.callback;
        // The mode 0 branch and the default branch both read callback.a and invoke it when it is
        // present, so every mode value behaves the same way.
        switch (this.mode) {
            case 0:
                dramerex.tm action = callback.a;
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
            default:
                dramerex.tm action2 = callback.a;
                if (action2 != null) {
                    action2.invoke();
                    break;
                }
                break;
        }
    }
}
