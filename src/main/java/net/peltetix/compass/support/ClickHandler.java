/*
 * Click listener that runs a stored Function0 on every click. Both switch branches invoke the same
 * action, so kind does not change what happens.
 */
package net.peltetix.compass.support;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickHandler
        implements View.OnClickListener {
    public final byte kind;

    public final Function0 action;

    public ClickHandler(Function0 supplier, byte b) {
        this.kind = b;
        this.action = supplier;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Function0 supplier = this.action;
        switch (kind) {
            case 0:
                supplier.invoke();
                return;
            default:
                supplier.invoke();
                return;
        }
    }
}
