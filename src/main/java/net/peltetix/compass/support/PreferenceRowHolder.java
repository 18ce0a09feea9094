/*
 * A preference row's view holder that caches its child views by id in a SparseArray and keeps the
 * row's original background and title text colors. The constructor fills the cache for the title,
 * summary, icon and both icon-frame ids; findWidget then serves lookups from it.
 */
package net.peltetix.compass.support;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import net.peltetix.compass.R;

public final class PreferenceRowHolder extends PreferenceHolderBase {
    public final SparseArray widgetCache;
    public final Drawable background;
    public boolean dividerAllowed;
    public boolean highlighted;
    public ColorStateList titleColors;

    public PreferenceRowHolder(View view) {
        super(view);
        this.widgetCache = new SparseArray(4);
        TextView textView = (TextView) view.findViewById(android.R.id.title);
        this.widgetCache.put(android.R.id.title, textView);
        this.widgetCache.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        this.widgetCache.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        this.widgetCache.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
        this.widgetCache.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
        this.background = view.getBackground();
        if (textView != null) {
            // Title colors are captured only when the row has a title view; otherwise titleColors
            // stays null.
            this.titleColors = textView.getTextColors();
        }
    }

    public final View findWidget(int i) {
        View view = (View) this.widgetCache.get(i);
        // A null cache entry counts as a miss, so ids that were absent at construction are looked
        // up again on each call and cached once found.
        if (view != null) {
            return view;
        }
        View viewFindViewById = this.itemView.findViewById(i);
        if (viewFindViewById != null) {
            this.widgetCache.put(i, viewFindViewById);
        }
        return viewFindViewById;
    }
}
