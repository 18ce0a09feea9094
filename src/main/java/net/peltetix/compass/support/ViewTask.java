/*
 * Every kind, 2 included, takes the default branch. The view is made focusable first because
 * requestFocus does nothing for a view that cannot take focus, and then it is asked for focus.
 */
package net.peltetix.compass.support;

import android.view.View;

/**
 * Small tasks posted to a view, merged into one class: the kind picks the body.
 * Kind 2: the rating prompt's star bar takes the focus once the dialog is laid out, so that keys
 * and accessibility services start on the stars.
 */
public final class ViewTask implements Runnable {

    public final View view;
    public final byte kind;

    public ViewTask(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                view.setFocusable(true);
                view.requestFocus();
        }
    }
}
