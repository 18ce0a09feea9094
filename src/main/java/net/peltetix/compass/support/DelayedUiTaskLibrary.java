/*
 * Sets a badge's text, background colour and text colour directly on its state holder. Each setter
 * writes the value into both the requested and the active state so the two stay equal. Each one
 * guards its refresh or redraw behind a change check, so calling it again with the same value
 * triggers no further work. The three setters are independent and need no call order.
 */
package net.peltetix.compass.support;

// Library internals moved out of DelayedUiTask: the badge drawable's private state (text, colours,
// shape, text measurer) that the AR button's badge code once set directly. DelayedUiTask now uses
// BadgeDrawable's public setters. Kept out of the build.

final class DelayedUiTaskLibrary {

    final void setBadgeText() {
                    BadgeStateHolder badgeState = badge.state;
                    BadgeStateValues requestedState = badgeState.requested;
                    BadgeStateValues activeState = badgeState.active;
                    // New text goes into both the requested and the active state. The width is
                    // marked for remeasuring before the text and bounds are refreshed. All of this
                    // is skipped when the text is unchanged.
                    if (!TextUtils.equals(requestedState.text, string)) {
                        activeState.text = string;
                        requestedState.text = string;
                        badge.textHelper.widthDirty = true;
                        badge.refreshText();
                        badge.refreshBounds();
                        badge.invalidateSelf();
                    }
                    DecimalFormat decimalFormat = NumberFormats.decimalFormat;
    }

    final void setBadgeBackground() {
                    // Unlike the other two setters, this one writes the colour into both states
                    // before any check, so they take it on every call; only the fill change and
                    // the redraw are guarded.
                    requestedState.backgroundColor = iResolveThemeColor;
                    activeState.backgroundColor = iResolveThemeColor;
                    // The shape fill is replaced, and the badge redrawn, only when it differs from
                    // the requested background.
                    ColorStateList colorStateListValueOf = ColorStateList.valueOf(badge.state.requested.backgroundColor);
                    ShapeBackground shape = badge.shape;
                    // The test compares ColorStateList references with !=, not with equals.
                    if (shape.drawableState.fillColor != colorStateListValueOf) {
                        shape.setFillColor(colorStateListValueOf);
                        badge.invalidateSelf();
                    }
    }

    final void setBadgeTextColor() {
                    TextMeasurer textHelper = badge.textHelper;
                    // The paint's current colour is the test, not the stored state. Both states
                    // and the paint change only when the drawn colour would differ, and
                    // refreshTextColor applies it.
                    if (textHelper.paint.getColor() != iResolveThemeColor2) {
                        requestedState.textColor = iResolveThemeColor2;
                        activeState.textColor = iResolveThemeColor2;
                        badge.refreshTextColor();
                    }
    }
}
