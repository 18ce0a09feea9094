/*
 * Drawable base that works in one of two modes fixed at construction. In kind 1 most state and
 * query calls go to the Drawable held in delegate, which subclasses must assign because that
 * constructor leaves it null. In kind 0 the labels loaded from the context are kept and every call
 * uses Drawable's own behaviour. setAlpha and setColorFilter(ColorFilter) ignore their arguments
 * in both kinds, and drawing is left to subclasses.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;


public abstract class DelegatingDrawable extends Drawable {

	// 0 when built from a context, 1 when forwarding to the drawable held in delegate.
	public final byte kind;

	// Delegated Drawable in kind 1; the labels from CompassLabels.cardinalLabels in kind 0.
	public Object delegate;

	public DelegatingDrawable(Context context) {
		super();
		kind = 0;

		// Labels are loaded once here; no method in this class reads them, and delegate is cast to
		// Drawable only when kind is 1.
		this.delegate = CompassLabels.cardinalLabels(context);
	}

	/**
	 * Leaves delegate null; until a subclass assigns it, kind 1 methods either fall back to
	 * Drawable's own behaviour or do nothing.
	 */
	public DelegatingDrawable() {
		super();
		kind = 1;
	}

	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter cf) {}

	@Override
	public int getOpacity() {
		// Reports UNKNOWN opacity in both kinds instead of asking the delegate.
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void applyTheme(Resources.Theme theme) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				// With no delegate the theme is dropped, whereas kind 0 passes it on to Drawable.
				if (drawable != null) {
					drawable.applyTheme(theme);
				}
				return;
			}
			default:
				super.applyTheme(theme);
				return;
		}
	}

	@Override
	public final void clearColorFilter() {
		switch (kind) {
			case 1: {
				// Unlike applyTheme, a missing delegate here falls back to Drawable's own
				// clearColorFilter.
				Drawable drawable = (Drawable) this.delegate;
				if (drawable != null) {
					drawable.clearColorFilter();
				} else {
					super.clearColorFilter();
				}
				return;
			}
			default:
				super.clearColorFilter();
				return;
		}
	}

	@Override
	public final Drawable getCurrent() {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				// Returns the delegate's current drawable, so callers may receive the delegate
				// rather than this object.
				return drawable != null ? drawable.getCurrent() : super.getCurrent();
			}
			default:
				return super.getCurrent();
		}
	}

	@Override
	public final int getMinimumHeight() {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				return drawable != null ? drawable.getMinimumHeight() : super.getMinimumHeight();
			}
			default:
				return super.getMinimumHeight();
		}
	}

	@Override
	public final int getMinimumWidth() {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				return drawable != null ? drawable.getMinimumWidth() : super.getMinimumWidth();
			}
			default:
				return super.getMinimumWidth();
		}
	}

	@Override
	public final boolean getPadding(Rect rect) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				// Whichever drawable answers writes its padding into rect, and the boolean tells
				// whether it has any.
				return drawable != null ? drawable.getPadding(rect) : super.getPadding(rect);
			}
			default:
				return super.getPadding(rect);
		}
	}

	@Override
	public final int[] getState() {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				return drawable != null ? drawable.getState() : super.getState();
			}
			default:
				return super.getState();
		}
	}

	@Override
	public final Region getTransparentRegion() {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				return drawable != null ? drawable.getTransparentRegion() : super.getTransparentRegion();
			}
			default:
				return super.getTransparentRegion();
		}
	}

	@Override
	public final void jumpToCurrentState() {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				// A null delegate makes this a no-op in kind 1; setFilterBitmap and both hotspot
				// methods below act the same way.
				if (drawable != null) {
					drawable.jumpToCurrentState();
				}
				return;
			}
			default:
				super.jumpToCurrentState();
				return;
		}
	}

	@Override
	public boolean onLevelChange(int level) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				// Forwards through setLevel, which updates the delegate's own level and returns
				// whether its appearance changed.
				return drawable != null ? drawable.setLevel(level) : super.onLevelChange(level);
			}
			default:
				return super.onLevelChange(level);
		}
	}

	@Override
	public final void setBounds(Rect rect) {
		switch (kind) {
			// Here kind 0 is the special case. The rect is split into four ints so that an
			// override of the four-int setBounds sees the call. Kind 1 uses Drawable's own
			// handling and never passes bounds to the delegate.
			case 0:
				setBounds(rect.left, rect.top, rect.right, rect.bottom);
				return;
			default:
				super.setBounds(rect);
				return;
		}
	}

	@Override
	public final void setChangingConfigurations(int configs) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				if (drawable != null) {
					drawable.setChangingConfigurations(configs);
				} else {
					super.setChangingConfigurations(configs);
				}
				return;
			}
			default:
				super.setChangingConfigurations(configs);
				return;
		}
	}

	@Override
	public final void setColorFilter(int color, PorterDuff.Mode mode) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				if (drawable != null) {
					drawable.setColorFilter(color, mode);
				} else {
					super.setColorFilter(color, mode);
				}
				return;
			}
			default:
				super.setColorFilter(color, mode);
				return;
		}
	}

	@Override
	public final void setFilterBitmap(boolean filter) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				if (drawable != null) {
					drawable.setFilterBitmap(filter);
				}
				return;
			}
			default:
				super.setFilterBitmap(filter);
				return;
		}
	}

	@Override
	public final void setHotspot(float x, float y) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				if (drawable != null) {
					drawable.setHotspot(x, y);
				}
				return;
			}
			default:
				super.setHotspot(x, y);
				return;
		}
	}

	@Override
	public final void setHotspotBounds(int left, int top, int right, int bottom) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				if (drawable != null) {
					drawable.setHotspotBounds(left, top, right, bottom);
				}
				return;
			}
			default:
				super.setHotspotBounds(left, top, right, bottom);
				return;
		}
	}

	@Override
	public final boolean setState(int[] stateSet) {
		switch (kind) {
			case 1: {
				Drawable drawable = (Drawable) this.delegate;
				// New states go to the delegate, whose result tells whether its look changed;
				// while a delegate exists, this drawable's own state is left untouched.
				return drawable != null ? drawable.setState(stateSet) : super.setState(stateSet);
			}
			default:
				return super.setState(stateSet);
		}
	}

}
