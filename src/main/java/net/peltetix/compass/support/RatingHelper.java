/*
 * Reads the indeterminate and progress drawables from a view's attributes and rebuilds them with
 * every bitmap turned into a tile that repeats horizontally. tileify walks layer lists recursively
 * and keeps layer ids. It records the first bitmap it meets in tileBitmap: indeterminate frames
 * are visited first, then progress layers in order. Call loadFromAttributes once, from the view's
 * constructor, before the drawables are used.
 */
package net.peltetix.compass.support;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * Loads a progress bar's drawables from its attributes and turns bitmap layers into horizontally
 * repeated tiles, so a rating bar draws one tile per star. The first tile bitmap met is kept for
 * measuring.
 */
public final class RatingHelper {
    private static final int[] ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    private final ProgressBar view;
    public Bitmap tileBitmap;

    public RatingHelper(ProgressBar view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The attribute indexes 0 and 1 below follow the order of ATTRS.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            Drawable indeterminate = a.getDrawable(0);
            // Only an animation is rebuilt. A non-animated indeterminate drawable is left on the
            // view as it is.
            if (indeterminate instanceof AnimationDrawable) {
                AnimationDrawable frames = (AnimationDrawable) indeterminate;
                AnimationDrawable tiled = new AnimationDrawable();
                tiled.setOneShot(frames.isOneShot());
                for (int i = 0; i < frames.getNumberOfFrames(); i++) {
                    Drawable frame = tileify(frames.getFrame(i), true);
                    // Frames are clipped, and level 10000 is the drawable maximum, so each clipped
                    // frame shows at full width.
                    frame.setLevel(10000);
                    tiled.addFrame(frame, frames.getDuration(i));
                }
                tiled.setLevel(10000);
                view.setIndeterminateDrawable(tiled);
            }
            Drawable progress = a.getDrawable(1);
            if (progress != null) {
                // The top call passes clip as false. Only the progress and secondaryProgress
                // layers inside get clipped, so a background layer always draws whole.
                view.setProgressDrawable(tileify(progress, false));
            }
        } finally {
            a.recycle();
        }
    }

    private Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int n = layers.getNumberOfLayers();
            Drawable[] tiled = new Drawable[n];
            for (int i = 0; i < n; i++) {
                int id = layers.getId(i);
                // A nested layer list is passed the clip flag of its own id. Its inner layers are
                // then judged by their own ids.
                tiled[i] = tileify(layers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable(tiled);
            for (int i = 0; i < n; i++) {
                // Ids are copied by position because the new layer list is built from bare
                // drawables.
                result.setId(i, layers.getId(i));
            }
            return result;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tile = bitmapDrawable.getBitmap();
            // Only the first bitmap is kept. Later ones, even of a different size, do not replace
            // it.
            if (tileBitmap == null) {
                tileBitmap = tile;
            }
            ShapeDrawable shape = new ShapeDrawable(new RectShape());
            // REPEAT across and CLAMP down gives one tile per star in a single row. The color
            // filter is carried over so a tint is kept.
            shape.getPaint().setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shape.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // The clip reveals the tiles from the left in proportion to the drawable's level.
            return clip ? new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shape;
        }
        // A drawable that is neither a layer list nor a bitmap, such as a shape, is returned
        // unchanged and keeps its own scaling.
        return drawable;
    }
}
