/*
 * Builds a styled shape drawable over this state object and hands it back as a plain Object.
 */
package net.peltetix.compass.support;

/**
 * Library internals of ShapeDrawableState (MaterialShapeDrawable's state-built drawable),
 * replaced there by the public constructor. Kept out of the build.
 */
final class ShapeDrawableStateLibrary {
    public Object newDrawable() {
        final StyledShapeDrawable drawable = new StyledShapeDrawable(this);
        // Both paths start dirty so the first draw rebuilds the fill and the stroke outline.
        drawable.pathDirty = true;
        drawable.strokePathDirty = true;
        return drawable;
    }
}
