/*
 * Array adapter for a DropdownField's list that colors the row matching the field's current text.
 * updateColors derives two ColorStateLists from the field's rippleColor and highlightColor, and
 * getView applies them to each row's TextView. After those colors change, updateColors must run
 * again before rows show the new colors.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class TintedArrayAdapter extends ArrayAdapter {
    public ColorStateList textTint;
    public ColorStateList rippleTint;
    public final DropdownField config;

    public TintedArrayAdapter(DropdownField config, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.config = config;
        this.updateColors();
    }

    public final void updateColors() {
        ColorStateList colorStateList;
        ColorStateList colorStateList2 = this.config.rippleColor;
        if (colorStateList2 != null) {
            int[][] nArray = new int[2][];
            // The one state in this set gets the ripple color for that state; every other state
            // falls to the empty set and color 0, which is transparent.
            int[] nArray2 = new int[]{16842919};
            int[] nArray3 = new int[2];
            nArray3[0] = colorStateList2.getColorForState(nArray2, 0);
            nArray3[1] = 0;
            nArray[0] = nArray2;
            nArray[1] = new int[0];
            colorStateList = new ColorStateList(nArray, nArray3);
        } else {
            colorStateList = null;
        }
        this.rippleTint = colorStateList;
        ColorStateList tint = null;
        // Built only when both a highlight color and a ripple color exist; otherwise textTint
        // stays null.
        if (this.config.highlightColor != 0 && this.config.rippleColor != null) {
            int[] hovered = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selected = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = this.config.rippleColor.getColorForState(selected, 0);
            int hoveredColor = this.config.rippleColor.getColorForState(hovered, 0);
            // ColorStateList uses the first matching set, so selected wins over hovered, and the
            // empty set at the end gives every other state the plain highlight.
            int[][] states = {selected, hovered, new int[0]};
            // Each state blends its ripple color over the highlight with
            // ColorUtil.compositeColors.
            int[] colors = {
                    ColorUtil.compositeColors(selectedColor, this.config.highlightColor),
                    ColorUtil.compositeColors(hoveredColor, this.config.highlightColor),
                    this.config.highlightColor};
            tint = new ColorStateList(states, colors);
        }
        this.textTint = tint;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Rows that are not TextViews are returned untouched.
        if (!(view instanceof TextView)) {
            return view;
        }
        TextView textView = (TextView) view;
        // Only the row whose text equals the field's text gets a highlight; the others get null,
        // which clears a background left on a recycled view.
        Drawable background = this.config.getText().toString().contentEquals(textView.getText()) && this.config.highlightColor != 0 ? new ColorDrawable(this.config.highlightColor) : null;
        if (this.rippleTint != null && background != null) {
            // Both tints are non-null here, because a background needs a nonzero highlight and
            // rippleTint needs a ripple color.
            background.setTintList(this.textTint);
            background = new RippleDrawable(this.rippleTint, background, null);
        }
        textView.setBackground(background);
        return textView;
    }
}
