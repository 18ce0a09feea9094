/*
 * Layout parameters for children of a CoordinatorLayout, carrying gravity, keyline, inset edge,
 * anchor, dodge and blocking settings plus an optional behavior. The XML constructor reads these
 * from styled attributes and, if a behavior class name is given, resolves it to a full name, loads
 * its constructor reflectively with a per-thread cache keyed by name, and instantiates it with the
 * context and attributes. The other constructors take only the base size and margins from their
 * source and start every custom field at its default.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public int keyline;
    public int insetEdge;
    public int anchorId;
    public int anchorGravity;
    public int dodgeGravity;
    public View anchorView;
    public View dodgeView;
    public boolean inLayout;
    public int offsetX;
    public int offsetY;
    public boolean blocksTouches;
    public boolean blocksNestedScroll;
    public boolean hasBehavior = false;
    public final Rect tmpRect = new Rect();
    public LayoutBehavior behavior;

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 0;
        this.keyline = 0;
        this.insetEdge = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
        // Indexes into LayoutStyleable.ATTRS used below: 0 gravity, 1 anchor id, 2 keyline, 6
        // inset edge, 5 anchor gravity, 4 dodge gravity, 3 behavior class name.
        TypedArray a = context.obtainStyledAttributes(attrs, LayoutStyleable.ATTRS);
        this.gravity = a.getInteger(0, 0);
        this.anchorId = a.getResourceId(1, -1);
        this.keyline = a.getInteger(2, 0);
        this.insetEdge = a.getInteger(6, -1);
        this.anchorGravity = a.getInt(5, 0);
        this.dodgeGravity = a.getInt(4, 0);
        // Set whenever the attribute is present, even when its value is empty and no behavior ends
        // up created.
        this.hasBehavior = a.hasValue(3);
        if (this.hasBehavior) {
            String name = a.getString(3);
            LayoutBehavior parsed = null;
            if (!TextUtils.isEmpty(name)) {
                // resolve relative class names against the app or the widget package
                if (name.startsWith(".")) {
                    // For example, ".Slide" in an app whose package is app.demo becomes
                    // app.demo.Slide.
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    String widgetPackage = CoordinatorLayout.t;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = widgetPackage + "." + name;
                    }
                }
                try {
                    ThreadLocal constructors = CoordinatorLayout.v;
                    Map map = (Map) constructors.get();
                    // The per-thread map is created on first use, so each thread resolves a given
                    // class name reflectively only once.
                    if (map == null) {
                        map = new HashMap<>();
                        constructors.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(name);
                    if (constructor == null) {
                        // Passing false loads the class without initializing it; initialization
                        // happens when newInstance runs.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.u);
                        constructor.setAccessible(true);
                        map.put(name, constructor);
                    }
                    parsed = (LayoutBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // Any failure, including a missing class or constructor, an exception thrown
                    // by the constructor, or a result that is not a LayoutBehavior, reaches
                    // Failures.rethrow with the class name; if that call returns, throw null still
                    // ends construction with an exception.
                    Failures.rethrow("Could not inflate Behavior subclass ".concat(name), e);
                    throw null;
                }
            }
            this.behavior = parsed;
        }
        a.recycle();
        // The behavior is attached only after the TypedArray is recycled and every field is set,
        // so it sees the final values.
        if (this.behavior != null) {
            this.behavior.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        super(-2, -2);
        this.gravity = 0;
        this.keyline = 0;
        this.insetEdge = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
    }

    /**
     * Type 0 reports the touch-blocking flag and type 1 the nested-scroll flag; any other type
     * reports not blocking.
     */
    public final boolean isBlocking(int type) {
        if (type == 0) {
            return this.blocksTouches;
        }
        if (type != 1) {
            return false;
        }
        return this.blocksNestedScroll;
    }

    /**
     * Size and margins come from the source through the superclass, but gravity, anchor, behavior
     * and the other custom fields start at their defaults rather than being copied.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        super(p);
        this.gravity = 0;
        this.keyline = 0;
        this.insetEdge = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
        this.gravity = 0;
        this.keyline = 0;
        this.insetEdge = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
        this.gravity = 0;
        this.keyline = 0;
        this.insetEdge = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
    }
}
