/*
 * Builds a new SweepGradient each time the drawable is resized, so the sweep stays centred as the
 * size changes.
 */
package unnamed;

import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;

/** Paints the paywall's halo: the colours swept once around the centre of the drawable. */
public final class HaloShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int[] colors;

    public HaloShaderFactory(int[] colors) {
        this.colors = colors;
    }

    @Override
    public final Shader resize(int width, int height) {
        // A null positions array spreads the colours evenly around the circle.
        return new SweepGradient(width / 2f, height / 2f, colors, null);
    }
}
