/*
 * Drawable constant state holding Material shape styling so drawables can be rebuilt from it. One
 * constructor starts from defaults and a shape model, the other copies another state, and
 * newDrawable builds a MaterialShapeDrawable from the model and applies fill, stroke, alpha,
 * elevation, scale and padding.
 */
package net.peltetix.compass.support;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class ShapeDrawableState extends Drawable.ConstantState {
    public Object shapeCache;
    public ElevationOverlayProvider shapeAppearance;
    public ShapeAppearanceModel shapeModel;
    public ColorStateList fillColor;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    /**
     * Defaults to SRC_IN in both constructors.
     */
    public PorterDuff.Mode tintMode;
    /**
     * null means no padding override; the copy constructor gives each state its own Rect.
     */
    public Rect padding;
    public float strokeWidth;
    public float cornerRadius;
    public float elevation;
    /**
     * 0 is transparent and 255, the default, is fully opaque.
     */
    public int alpha;
    public int shadowColor;
    public float scaleX;
    public float scaleY;
    public int shadowRadius;
    public Paint.Style paintStyle;

    /**
     * Defaults: SRC_IN tinting, unit scale, full alpha, FILL_AND_STROKE painting, and no colors,
     * padding, elevation, stroke or shadow; cornerRadius stays at Java's 0 and shapeAppearance at
     * null.
     */
    public ShapeDrawableState(ShapeAppearanceModel shapeModel) {
        this.fillColor = null;
        this.strokeColor = null;
        this.rippleColor = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.elevation = 0.0f;
        this.strokeWidth = 0.0f;
        this.shadowRadius = 0;
        this.shadowColor = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeModel;
        shapeCache = null;
    }

    /**
     * Starts from the same defaults, then takes every field from orig; colors, the model, the
     * provider and shapeCache are shared references, while padding is copied.
     */
    public ShapeDrawableState(ShapeDrawableState orig) {
        this.fillColor = null;
        this.strokeColor = null;
        this.rippleColor = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.elevation = 0.0f;
        this.strokeWidth = 0.0f;
        this.shadowRadius = 0;
        this.shadowColor = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = orig.shapeModel;
        this.shapeAppearance = orig.shapeAppearance;
        this.shapeCache = orig.shapeCache;
        this.cornerRadius = orig.cornerRadius;
        this.fillColor = orig.fillColor;
        this.strokeColor = orig.strokeColor;
        this.tintMode = orig.tintMode;
        this.rippleColor = orig.rippleColor;
        this.alpha = orig.alpha;
        this.scaleX = orig.scaleX;
        this.shadowColor = orig.shadowColor;
        this.scaleY = orig.scaleY;
        this.elevation = orig.elevation;
        this.strokeWidth = orig.strokeWidth;
        this.shadowRadius = orig.shadowRadius;
        this.paintStyle = orig.paintStyle;
        // A fresh Rect keeps later edits to one state's padding from moving the other's insets; a
        // null padding stays null.
        if (orig.padding != null) {
            this.padding = new Rect(orig.padding);
        }
    }

    @Override
    public Drawable newDrawable() {
        // Material's drawable rebuilds its paths itself on first draw; the copy takes this state's styling.
        final MaterialShapeDrawable drawable = new MaterialShapeDrawable(shapeModel);
        drawable.setFillColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setAlpha(alpha);
        drawable.setElevation(elevation);
        drawable.setScale(scaleX);
        // Padding is set only when present, leaving the drawable's own padding otherwise.
        if (padding != null) {
            drawable.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        return drawable;
    }

    @Override
    public final int getChangingConfigurations() {
        // 0 reports that no configuration change affects drawables built from this state.
        return 0;
    }
}
