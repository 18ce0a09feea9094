/*
 * Wraps a platform View.AccessibilityDelegate and forwards each accessibility callback to it,
 * converting between the platform types and this package's compat wrappers on the way.
 * performAccessibilityAction is the only method with its own logic. It first tries custom actions
 * stored in a view tag, then the wrapped delegate. For the clickable-span action it then looks up
 * a weakly held span by id and clicks it only if that span is still in the node's current text.
 * The no-argument constructor shares one default platform delegate across all instances.
 */
package net.peltetix.compass.support;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import net.peltetix.compass.R;

public class AccessibilityDelegateCompat {
    /**
     * Shared by every instance built with the no-argument constructor.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    /**
     * Built in the constructor with this instance, so each compat object owns its own bridge.
     */
    public final AccessibilityBridge bridge;

    public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        this.bridge = new AccessibilityBridge(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, event);
    }

    /**
     * Returns null when the wrapped delegate has no node provider; otherwise the provider is
     * wrapped in a ChipFactory.
     */
    public ChipFactory getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(view);
        return provider != null ? new ChipFactory(provider) : null;
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(view, event);
    }

    /**
     * Unwraps the compat node info so the platform delegate fills in the underlying platform
     * object.
     */
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAccessibilityAction(View view, int action, Bundle args) {
        Reference reference;
        View view2 = view;
        int i = action;
        Bundle bundle = args;
        // Custom actions live as a list in a view tag; a missing tag becomes an empty list, so the
        // loop below runs zero times.
        List list = (List) view2.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.emptyList();
        }
        boolean z = false;
        boolean z2 = false;
        int i2 = 0;
        // Only the first action whose id matches is considered; the loop stops there even when its
        // command is null, which leaves z2 false.
        while (true) {
            if (i2 >= list.size()) {
                break;
            }
            AccessibilityAction accessibilityAction = (AccessibilityAction) list.get(i2);
            if (accessibilityAction.getId() == i) {
                Class cls = accessibilityAction.argumentClass;
                ViewCommand viewCommand = accessibilityAction.command;
                if (viewCommand != null) {
                    if (cls != null) {
                        // Command arguments are not supported; the attempt only ends in a logged failure.
                        try {
                            if (cls.getDeclaredConstructor((Class[]) null).newInstance(new Object[0]) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat", "Failed to execute command with argument class ViewCommandArgument: " + cls.getName(), e);
                        }
                    }
                    // The command always runs without an argument, whatever happened above, and
                    // its return value becomes the result.
                    z2 = viewCommand.execute(view2);
                }
                break;
            } else {
                i2++;
            }
        }
        // The wrapped delegate gets the action when there was no matching custom action, the
        // command was null, or execute returned false.
        if (!z2) {
            z2 = this.delegate.performAccessibilityAction(view2, i, bundle);
        }
        if (!z2 && i == R.id.accessibility_action_clickable_span && bundle != null) {
            // A missing key yields -1, and the SparseArray lookup then normally finds nothing, so
            // the method falls through and returns false.
            int i4 = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray sparseArray = (SparseArray) view2.getTag(R.id.tag_accessibility_clickable_spans);
            // Spans are held through weak references; a missing or cleared entry skips the click
            // and returns the false z2.
            if (!(sparseArray == null || (reference = (WeakReference) sparseArray.get(i4)) == null)) {
                ClickableSpan clickableSpan = (ClickableSpan) reference.get();
                if (clickableSpan != null) {
                    ClickableSpan[] clickableSpanArr = null;
                    // The span is clicked only if it still equals a ClickableSpan in the node's
                    // current text; if the text changed and dropped it, nothing is clicked and
                    // false is returned.
                    CharSequence text = view.createAccessibilityNodeInfo().getText();
                    if (text instanceof Spanned) {
                        clickableSpanArr = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                    }
                    int i5 = 0;
                    while (true) {
                        if (clickableSpanArr == null || i5 >= clickableSpanArr.length) {
                            break;
                        } else if (clickableSpan.equals(clickableSpanArr[i5])) {
                            clickableSpan.onClick(view2);
                            z = true;
                            break;
                        } else {
                            i5++;
                        }
                    }
                }
                // Once a live span was found, the result is whether it was clicked, not the
                // earlier z2.
                return z;
            }
        }
        return z2;
    }

    public void sendAccessibilityEvent(View host, int eventType) {
        this.delegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(host, event);
    }

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }
}
