/*
 * Maps a view's bounds into the coordinate space of an ancestor CoordinatorLayout. It accounts for
 * each view's position, each parent's scroll and any view transform. getDescendantRect builds the
 * transform with the recursive prepareMatrix, maps the bounds through it and rounds the result
 * back into the caller's Rect. Both steps use one Matrix and one RectF per thread instead of
 * allocating on every call.
 */
package net.peltetix.compass.support;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantRectHelper {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getDescendantRect(CoordinatorLayout coordinatorLayout, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal threadLocal = matrixCache;
        Matrix matrix = (Matrix) threadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal.set(matrix);
        } else {
            // Reset so the previous call's transform does not add onto this one.
            matrix.reset();
        }
        prepareMatrix(coordinatorLayout, view, matrix);
        ThreadLocal threadLocal2 = rectCache;
        RectF rectF = (RectF) threadLocal2.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal2.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adds 0.5 and truncates. For example, 10.4 becomes 10 and 10.6 becomes 11, while -0.7
        // becomes -0.2 and truncates to 0.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void prepareMatrix(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursion stops at the layout or at a parent that is not a View. The outermost ancestor
        // is handled first, so each deeper view's offset and matrix are pre-applied and act on
        // points before the ancestors' transforms do.
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View view2 = (View) parent;
            prepareMatrix(coordinatorLayout, view2, matrix);
            // A parent's scroll shifts its children the opposite way, hence the negated scroll
            // values.
            matrix.preTranslate(-view2.getScrollX(), -view2.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
