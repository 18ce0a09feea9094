/*
 * Draws one of two targets, chosen by the constructor that ran: an ActionBarContainer (kind 0) or
 * a CompassSkinView (kind 1). For the container, draw and getOutline delegate to drawables held in
 * its fields. For the skin view, each draw first syncs the skin with the current bounds, then
 * advances it and renders it. The target is stored as Object and cast back in each branch, so kind
 * and target must match.
 */
package net.peltetix.compass.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

/**
 * Drawable that draws either the backgrounds of an {@link ActionBarContainer}
 * or the skin of a {@link CompassSkinView}.
 */
public final class ContainerDrawable extends Drawable {

    /**
     * Set to 0 for an ActionBarContainer target and 1 for a CompassSkinView; only 0 is tested, so
     * any other value takes the skin branch.
     */
    public final byte kind;
    public final Object target;

    public ContainerDrawable(CompassSkinView target) {
        super();
        this.kind = 1;
        this.target = target;
    }

    public ContainerDrawable(ActionBarContainer target) {
        super();
        this.kind = 0;
        this.target = target;
    }

    private void setInternalAlpha(int alpha) {
    }

    private void setSkinAlpha(int alpha) {
    }

    private void setInternalColorFilter(ColorFilter cf) {
    }

    private void setSkinColorFilter(ColorFilter cf) {
    }

    @Override
    public final void draw(Canvas canvas) {
        switch (kind) {
            case 0: {
                ActionBarContainer target = (ActionBarContainer) this.target;
                // With flag g set, only drawable f is drawn; otherwise d is drawn first and e on
                // top of it when h is also set. Each drawable is skipped when null.
                if (target.g) {
                    if (target.f != null) {
                        target.f.draw(canvas);
                    }
                } else {
                    if (target.d != null) {
                        target.d.draw(canvas);
                    }
                    if (target.e != null && target.h) {
                        target.e.draw(canvas);
                    }
                }
                return;
            }
            default: {
                CompassSkinView target = (CompassSkinView) this.target;
                BaseSkin skin = target.skin;
                int width = getBounds().width();
                int height = getBounds().height();

                // Let the skin recompute its layout when the bounds change.
                if (skin.viewWidth != width || skin.viewHeight != height) {
                    skin.viewWidth = width;
                    skin.viewHeight = height;
                    skin.onResize();
                }

                // Runs after the size check so that onResize has already seen the new bounds; the
                // skin is then sized, advanced by a fixed step of 0.1 on every draw call, and
                // drawn, in that order.
                BaseSkin driver = target.skin;
                driver.setSize(getBounds().width(), getBounds().height());

                driver = target.skin;
                driver.advance(0.1);

                driver = target.skin;
                driver.draw(canvas);
                return;
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final int getOpacity() {
        // Both kinds report PixelFormat.UNKNOWN, so the opacity does not depend on the target.
        switch (kind) {
            case 0: {
                return PixelFormat.UNKNOWN;
            }
            default:
                return PixelFormat.UNKNOWN;
        }
    }

    @Override
    public final void getOutline(Outline outline) {
        // The container's outline comes from f when g is set, else from d, and no outline is set
        // when that drawable is null; the skin view uses Drawable's default outline.
        switch (kind) {
            case 0: {
                ActionBarContainer target = (ActionBarContainer) this.target;
                if (target.g) {
                    if (target.f != null) {
                        target.f.getOutline(outline);
                    }
                } else {
                    if (target.d != null) {
                        target.d.getOutline(outline);
                    }
                }
                break;
            }
            default:
                super.getOutline(outline);
                break;
        }
    }
}
