package net.peltetix.compass.support;

import android.view.View;

public final class DismissCallback extends SheetStateCallback {
    public final Sheet sheet;

    public DismissCallback(Sheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onStateChanged(View view, int i) {
        if (i == 5) {
            this.sheet.cancel();
        }
    }
}
