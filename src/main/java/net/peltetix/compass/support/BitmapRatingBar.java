/*
 * A RatingBar built with the appcompat rating bar style, with a RatingHelper that reads its
 * attributes; when the helper holds a tile bitmap, measuring widens the bar to one tile per star.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.appcompat.widget.ThemeUtils;

import net.peltetix.compass.R;

public class BitmapRatingBar extends RatingBar {
    public final RatingHelper helper;

    public BitmapRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        helper = new RatingHelper(this);
        helper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap tile = (Bitmap) helper.tileBitmap;
        if (tile != null) {
            // The width asks for tile width times star count, limited by the parent's spec; e.g. a
            // 24-pixel tile and 5 stars request 120. The height keeps the superclass's value.
            setMeasuredDimension(resolveSizeAndState(tile.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
