/*
 * Applies visibility to an owner's view: show always makes it visible, while hide sets the stored
 * visibility only if cancel was not called first.
 */
package net.peltetix.compass.support;

import android.view.View;

public final class VisibilityAction extends BaseUtils {
    public final byte visibility;
    public final VisibilityTarget owner;
    public boolean cancelled;

    public VisibilityAction(VisibilityTarget owner, int visibility) {
        super();
        this.owner = owner;
        // Narrowed to a byte, which still holds View's INVISIBLE (4) and GONE (8).
        this.visibility = (byte) visibility;
        this.cancelled = false;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void show() {
        this.owner.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        if (!this.cancelled) {
            this.owner.view.setVisibility(this.visibility);
        }
    }
}
