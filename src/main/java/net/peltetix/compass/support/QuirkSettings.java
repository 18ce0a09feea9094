/*
 * Records which of three camera quirks apply and, when any does, closes a given list of deferrable
 * surfaces. The first constructor reads the flags from two quirk lists and sets mode to 0. The
 * second takes the flags and mode directly. mode only affects hashCode.
 */
package net.peltetix.compass.support;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.ArrayList;
import java.util.Objects;

public final class QuirkSettings {
    // Selects the hashCode behaviour; 2 hashes the three flags.
    public final byte mode;
    public final boolean usesTextureViewQuirk;
    public final boolean usesPreviewOrientationQuirk;
    public final boolean usesSecondarySessionQuirk;

    public QuirkSettings(ItemList camera2Quirks, ItemList deviceQuirks) {
        this.mode = 0;
        // The texture view flag comes from the device quirk list, while the other two come from
        // the camera2 list.
        this.usesTextureViewQuirk = deviceQuirks.containsInstanceOf(TextureViewIsClosedQuirk.class);
        this.usesPreviewOrientationQuirk = camera2Quirks.containsInstanceOf(PreviewOrientationIncorrectQuirk.class);
        this.usesSecondarySessionQuirk =
                camera2Quirks.containsInstanceOf(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    public void closeDeferrableSurfaces(ArrayList surfaces) {
        // Nothing is closed unless at least one flag is true; e.g. flags false, false, true still
        // close every surface.
        if (!usesTextureViewQuirk
                && !usesPreviewOrientationQuirk
                && !usesSecondarySessionQuirk) {
            return;
        }

        // A null list is ignored and no log line is written.
        if (surfaces == null) {
            return;
        }
        // Each element is cast to DeferrableSurface, so the list must hold only those.
        for(Object surface : surfaces) {
            ((DeferrableSurface) surface).close();
        }

        Logger.d("ForceCloseDeferrableSurface", "Close all deferrable surfaces");
    }

    @Override
    public int hashCode() {
        switch (mode) {
            case 2:
                return Objects.hash(usesTextureViewQuirk, usesPreviewOrientationQuirk, usesSecondarySessionQuirk);
            default:
                // Any mode other than 2 falls back to Object's identity hash, and equals is not
                // overridden, so two instances with the same flags are still unequal.
                return super.hashCode();
        }
    }

    public QuirkSettings(boolean usesTextureViewQuirk, boolean usesPreviewOrientationQuirk,
            boolean usesSecondarySessionQuirk, byte mode) {
        this.mode = mode;
        this.usesTextureViewQuirk = usesTextureViewQuirk;
        this.usesPreviewOrientationQuirk = usesPreviewOrientationQuirk;
        this.usesSecondarySessionQuirk = usesSecondarySessionQuirk;
    }

}
