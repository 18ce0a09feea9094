/*
 * Searches a view tree for a target view, visiting only views that are keys in viewKeyMap. The map
 * and lastView hold their views weakly, so they do not keep those views reachable, and
 * pendingDispatches is one list shared by every instance.
 */
package net.peltetix.compass.support;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.R;

public final class UnhandledKeyHelper {
    public static final ArrayList pendingDispatches = new ArrayList();
    public WeakHashMap viewKeyMap;
    public SparseArray sparseTags;
    public WeakReference lastView;

    /**
     * Returns null at once when the map is unset or lacks the view. Otherwise it recurses into the
     * children from the last index to the first, so later-added children are tried first, and it
     * returns the first non-null result.
     */
    public final View findUnhandledKeyTarget(final View view) {
        WeakHashMap weakHashMap = this.viewKeyMap;
        if (weakHashMap == null || !weakHashMap.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View findUnhandledKeyTarget = findUnhandledKeyTarget(viewGroup.getChildAt(childCount));
                if (findUnhandledKeyTarget != null) {
                    return findUnhandledKeyTarget;
                }
            }
        }
        ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (arrayList != null) {
            int last = arrayList.size() - 1;
            if (last >= 0) {
                arrayList.get(last).getClass();
                Intrinsics.throwJavaNpe();
            }
        }
        return null;
    }
}
