/*
 * Adjusts accessibility reporting for a view according to a mode byte fixed at construction. Node
 * info in every mode starts from the original delegate's result: modes 0 and 2 then clear its
 * collection info, mode 1 marks it not scrollable, and any other value outside 0 to 3 hides it
 * from accessibility services. Mode 3 presents a NestedScrollView as a ScrollView: events and node
 * info carry its scroll position and range, scroll actions are offered only in directions it can
 * move, and a performed scroll action moves it by one page.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final byte mode;

  public ScrollViewAccessibilityDelegate(byte mode) {
    this.mode = mode;
  }

  @Override
  public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
    switch (mode) {
      case 3:
        super.onInitializeAccessibilityEvent(view, event);
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        event.setClassName(ScrollView.class.getName());
        // The event is scrollable only when the content exceeds the viewport, that is, when the
        // scroll range is positive.
        event.setScrollable(nestedScrollView.getScrollRange() > 0);
        event.setScrollX(nestedScrollView.getScrollX());
        event.setScrollY(nestedScrollView.getScrollY());
        event.setMaxScrollX(nestedScrollView.getScrollX());
        event.setMaxScrollY(nestedScrollView.getScrollRange());
        break;
      default:
        super.onInitializeAccessibilityEvent(view, event);
        break;
    }
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfoCompat) {
    switch (mode) {
      case 0:
        this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.mInfo);
        AccessibilityNodeInfo nodeInfo = nodeInfoCompat.mInfo;
        nodeInfo.setCollectionInfo(null);
        break;
      case 1:
        this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.mInfo);
        nodeInfoCompat.setScrollable(false);
        break;
      case 2:
        this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.mInfo);
        AccessibilityNodeInfo node = nodeInfoCompat.mInfo;
        node.setCollectionInfo(null);
        break;
      case 3:
        this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.mInfo);
        NestedScrollView scrollView = (NestedScrollView) view;
        nodeInfoCompat.setClassName(ScrollView.class.getName());
        // A disabled or non-scrolling view keeps the ScrollView class name but gets no scroll
        // actions.
        if (scrollView.isEnabled()) {
          int scrollRange = scrollView.getScrollRange();
          if (scrollRange > 0) {
            nodeInfoCompat.setScrollable(true);
            // Backward and up appear only away from the top, forward and down only short of the
            // range end, so at scrollY 0 with range 500 only forward and down are offered.
            if (scrollView.getScrollY() > 0) {
              nodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
              nodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP);
            }

            if (scrollView.getScrollY() < scrollRange) {
              nodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
              nodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN);
            }
          }
        }
        break;
      default:
        this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.mInfo);
        AccessibilityNodeInfo info = nodeInfoCompat.mInfo;
        info.setVisibleToUser(false);
        break;
    }
  }

  @Override
  public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
    boolean handled = true;
    switch (mode) {
      case 3:
        // The base delegate gets the first chance; paging below runs only if it did not handle the
        // action.
        handled = super.performAccessibilityAction(view, action, bundle);
        if (!handled) {
          NestedScrollView scrollView = (NestedScrollView) view;
          if (!scrollView.isEnabled()) {
            handled = false;
          } else {
            int viewportHeight = scrollView.getHeight();
            Rect scrollBounds = new Rect();

            // Without a transform and with some part on screen, paging uses the visible height, so
            // a partly clipped view pages by what is shown.
            if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(scrollBounds)) {
              viewportHeight = scrollBounds.height();
            }

            switch (action) {
              case 4096:
              case android.R.id.accessibilityActionScrollDown:
                // A page is the viewport minus vertical padding, clamped at the range end: height
                // 800, padding 50 each, scrollY 1000 and range 1300 give min(1700, 1300) = 1300.
                int pageHeightForward = viewportHeight - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                int targetY = Math.min(scrollView.getScrollY() + pageHeightForward, scrollView.getScrollRange());
                // At the end already, nothing moves and the action is reported as not handled.
                if (targetY == scrollView.getScrollY()) {
                  handled = false;
                  break;
                }

                // u receives the offsets from the current position to x 0 and the target y.
                scrollView.u(true, 0 - scrollView.getScrollX(), targetY - scrollView.getScrollY());
                handled = true;
                break;
              case 8192:
              case android.R.id.accessibilityActionScrollUp:
                int pageHeightBackward = viewportHeight - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                // Paging up is clamped at 0: scrollY 300 with a 700 page targets 0, and at scrollY
                // 0 nothing moves and false is returned.
                int currentY = Math.max(scrollView.getScrollY() - pageHeightBackward, 0);
                if (currentY == scrollView.getScrollY()) {
                  handled = false;
                  break;
                }

                scrollView.u(true, 0 - scrollView.getScrollX(), currentY - scrollView.getScrollY());
                handled = true;
                break;
              default:
                handled = false;
            }
          }
        }
        break;
      default:
        // Other modes keep the base behaviour for actions.
        return super.performAccessibilityAction(view, action, bundle);
    }

    return handled;
  }
}
