/*
 * End-icon delegate whose tearDown, only in mode 0, removes the long-click listener from both the
 * owner's field and its end icon button, then refreshes the button's clickable state through
 * CompassHelpers; every other mode leaves things as they are.
 */
package net.peltetix.compass.support;

import com.google.android.material.internal.CheckableImageButton;

public final class LongClickResetDelegate extends EndIconDelegateBase {

    public final byte mode;

    public LongClickResetDelegate(EndIconOwner owner, byte mode) {
        super(owner);
        this.mode = mode;
    }

    @Override
    public final void tearDown() {
        switch (mode) {
            case (byte) 0:
                EndIconOwner owner = this.owner;
                owner.longClickListener = null;
                CheckableImageButton button = owner.endIconView;
                button.setOnLongClickListener(null);
                CompassHelpers.updateClickableState(button, null);
                break;
            default:
                break;
        }
    }
}
