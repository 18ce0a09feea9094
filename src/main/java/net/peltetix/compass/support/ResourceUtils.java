/*
 * Static helpers for Android resource and argument handling. They include lists of framework
 * attribute ids grouped by vector element, range checks for parallelism and priority values, a
 * search that fits a label's text size to a target box, theme color lookup and identity-hash
 * formatting. Subclasses can override the empty fragment lifecycle hooks.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public abstract class ResourceUtils {
    /**
     * A TypedArray obtained with one of these arrays holds its values by position in the array, so
     * reordering an array shifts every index read from it.
     */
    public static final int[] VECTOR_ATTRS = {android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] GROUP_ATTRS = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
    public static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] CLIP_PATH_ATTRS = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] DRAWABLE_ATTRS = {android.R.attr.drawable};
    public static final int[] ANIMATOR_ATTRS = {android.R.attr.name, android.R.attr.animation};
    public static ConfigFlag dataStoreHolder;

    /**
     * Rejects zero and negative values, so 1 is the smallest accepted level.
     */
    public static final void checkParallelism(int i) {
        if (i < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + i);
        }
    }

    /**
     * Searches for the text size whose label bounds best match targetWidth by targetHeight. It
     * starts at targetHeight, bisects toward minSize when the text is too big, and grows by the
     * remaining slack when it fits. The paint and bounds are left set to the returned size.
     */
    public static int fitTextSize(int targetWidth, int targetHeight, Paint paint, Rect bounds, String label) {
        bounds.getClass();
        label.getClass();
        int textSize = targetHeight;
        paint.setTextSize(targetHeight);
        paint.getTextBounds(label, 0, label.length(), bounds);
        // minSize is the largest size seen to fit. It starts at 0, so a label that never fits ends
        // at size 0.
        int minSize = 0;
        int smallestDifference = Integer.MAX_VALUE;
        int smallestError = Integer.MAX_VALUE;

        while (true) {
            paint.setTextSize(textSize);
            paint.getTextBounds(label, 0, label.length(), bounds);
            int currentHeight = bounds.height();
            int currentWidth = bounds.width();
            if (currentHeight == targetHeight && currentWidth == targetWidth) {
                break;
            }

            int heightDiff = targetHeight - currentHeight;

            // When the text is too tall, or too wide in the branch below, the size is bisected
            // toward minSize. For example, a 100 by 40 target with bounds of 120 by 30 at size 40
            // drops to size 20.
            if (heightDiff < 0) {
                textSize = (textSize + minSize) / 2;
            } else {
                int widthDiff = targetWidth - currentWidth;
                if (widthDiff < 0) {
                    textSize = (textSize + minSize) / 2;
                } else {
                    // Falls back to minSize once the slack in either dimension stops shrinking
                    // compared with the last size that fit. This ends growth that no longer comes
                    // closer to the target.
                    if (heightDiff >= smallestDifference || widthDiff >= smallestError) {
                        textSize = minSize;
                        break;
                    }
                    smallestError = widthDiff;
                    smallestDifference = heightDiff;
                    minSize = textSize;
                    // Growth uses the smaller of the two slacks. For example, at size 20 with a
                    // height slack of 25 and a width slack of 40, the size moves to 45.
                    if (heightDiff > widthDiff) {
                        heightDiff = widthDiff;
                    }
                    textSize += heightDiff;
                }
            }

            // This catches the bisection collapsing onto minSize. For example, halving between 33
            // and 34 gives 33, and the search stops there.
            if (textSize <= minSize) {
                textSize = minSize;
                break;
            }
        }

        // Re-measuring here makes bounds describe the returned size rather than the last size
        // tried.
        paint.setTextSize(textSize);
        paint.getTextBounds(label, 0, label.length(), bounds);
        return textSize;
    }

    /**
     * The identity hash ignores any overridden hashCode. For example, an identity hash of 255
     * gives "ff".
     */
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Returns true when b, read as a signed byte, is above -65. That covers every value except
     * 0x80 through 0xBF, the UTF-8 continuation range. For example, 0x41 gives true and 0x9F,
     * which is -97, gives false.
     */
    public static boolean isUtf8Continuation(byte b) {
        return b > -65;
    }

    /**
     * Empty lifecycle hooks, so a subclass overrides only the ones it needs.
     */
    public void onStart(FragmentManager manager, Fragment component) {
    }

    public void onStop(FragmentManager manager, Fragment component) {
    }

    public void onViewAttached(FragmentManager manager, Fragment component, View view) {
    }

    /**
     * Resolves attribute i against the context's theme and uses i2 when no color can be read. The
     * TypedArray is recycled before returning so the pool can reuse it.
     */
    public static int resolveThemeColor(Context context, int i, int i2) {
        TypedArray typedArrayObtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{i});
        typedArrayObtainStyledAttributes.getClass();
        int color = typedArrayObtainStyledAttributes.getColor(0, i2);
        typedArrayObtainStyledAttributes.recycle();
        return color;
    }

    /**
     * Accepts exactly 100, 102, 104 and 105. Any other value fails checkArgument, and the rejected
     * number appears in the message.
     */
    public static void checkPriority(int i) {
        boolean z = true;
        if (i != 100 && i != 102 && i != 104) {
            if (i == 105) {
                i = 105;
            } else {
                z = false;
            }
        }
        Preconditions.checkArgument(z, "priority %d must be a Priority.PRIORITY_* constant", i);
    }
}
