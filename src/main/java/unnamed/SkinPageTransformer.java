/*
 * ViewPager2 page transformer that gives skin cards a carousel look. Each page slides partly
 * toward the center, shrinks, turns about the Y axis and fades with distance from the current
 * position. Horizontal movement and rotation are mirrored for right-to-left layouts. A card inside
 * the page also loses elevation as it moves away.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import net.peltetix.compass.CompassSkins;
import net.peltetix.compass.R;

public final class SkinPageTransformer implements androidx.viewpager2.widget.ViewPager2.PageTransformer {

    public final CompassSkins skins;

    public SkinPageTransformer(CompassSkins skins) {
        this.skins = skins;
    }

    @Override
    public final void transformPage(View page, float position) {
        // A page not yet laid out has width 0 and is left untouched.
        if (page.getWidth() != 0) {
            // A large camera distance softens the perspective of the Y rotation.
            page.setCameraDistance(12000f);
            final int width = page.getWidth();

            final View viewPager = skins.viewPager;
            if (viewPager == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
            // Layout direction 1 is right-to-left, which flips translation and rotation.
            final float rtlFactor = viewPager.getLayoutDirection() == 1 ? -1f : 1f;

            page.setTranslationX(-position * width * 0.45f * rtlFactor);

            final float absPos = Math.abs(position);

            // Scale is 1 at position 0 and 0.65 at position ±1; since the clamp only caps at 1,
            // position ±2 gives 0.65 − 0.35 = 0.30.
            final float zoom = 0.65f + kotlin.ranges.RangesKt.coerceAtMost(1f - absPos, 1f) * 0.35000002f;

            page.setScaleX(zoom);
            page.setScaleY(zoom);
            page.setRotationY((position * -55f) * rtlFactor);
            // Alpha falls by half the distance, floored at 0.3: position 1 gives 0.5, and position
            // 1.4 or more gives 0.3.
            page.setAlpha(1f - kotlin.ranges.RangesKt.coerceAtMost(absPos * 0.5f, 0.7f));
            // Only the page within half a page of center is raised, so it draws above its
            // neighbors.
            page.setZ(absPos < 0.5f ? 1f : 0f);

            final MaterialCardView card = page.findViewById(R.id.skin_card);
            if (card != null) {
                final Resources res = page.getContext().getResources();
                final float density = res.getDisplayMetrics().density;
                // Elevation is 4dp at center and 0 at position ±1, converted to pixels with the
                // display density.
                card.setCardElevation(4f * density * kotlin.ranges.RangesKt.coerceAtMost(1f - absPos, 1f));
            }
        }
    }
}
