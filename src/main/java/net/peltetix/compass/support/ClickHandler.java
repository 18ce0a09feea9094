package net.peltetix.compass.support;

import android.view.View;

public final class ClickHandler
        implements View.OnClickListener {
    public final byte kind;

    public final Supplier3 action;

    public ClickHandler(Supplier3 supplier, byte b) {
        this.kind = b;
        this.action = supplier;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Supplier3 supplier = this.action;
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
