package net.peltetix.compass.support;

import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that only selects the URL span under the finger on ACTION_DOWN and
 * opens it on ACTION_UP, as long as the finger did not leave that span in between.
 */
public final class UrlLinkMovement extends LinkMovementMethod {

    /**
     * Set only by ACTION_DOWN and cleared by MOVE off the span or by UP. Null means the next UP
     * opens nothing.
     */
    public URLSpan pressedSpan;
    public final LinkHandler listener;

    public UrlLinkMovement(LinkHandler listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            URLSpan hit = findUrlSpanAt(widget, buffer, event);
            // Remember the hit but do not open the URL yet: it only opens when the gesture
            // ends (UP) on the same span. Setting the selection makes the TextView draw its
            // press highlight.
            pressedSpan = hit;
            if (hit != null) {
                int start = buffer.getSpanStart(hit);
                int end = buffer.getSpanEnd(hit);
                Selection.setSelection(buffer, start, end);
            }
            // Claim the gesture so the drag that may follow doesn't scroll/select text.
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            URLSpan current = findUrlSpanAt(widget, buffer, event);
            // Finger drifted off the link the user pressed: disarm. Returning true keeps
            // the move consumed.
            if (pressedSpan != null && current != pressedSpan) {
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            URLSpan pressed = pressedSpan;
            if (pressed != null) {
                // Without a listener the gesture is still consumed and the selection cleared, but
                // no activity is started.
                if (listener != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pressed.getURL()));
                    ((LinkHost) listener.host).startActivity(intent);
                }
            }
            // Cleared on every UP, so a later UP without its own DOWN cannot reopen the same link.
            pressedSpan = null;
            Selection.removeSelection(buffer);
            return true;
        }

        // Any other action, CANCEL included, is consumed and leaves pressedSpan as it is. The next
        // DOWN overwrites it.
        return true;
    }

    public static URLSpan findUrlSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch point to layout coordinates by removing padding and adding scroll.
        // For example, touch x 50, padding 10 and scrollX 30 give 70.
        int x = (int) event.getX() - widget.getTotalPaddingLeft();
        int y = (int) event.getY() - widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        // Points outside these bounds return null before the layout is queried.
        if (x < 0 || x > widget.getWidth() || y < 0 || y > widget.getHeight()) return null;

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        URLSpan[] spans = buffer.getSpans(offset, offset, URLSpan.class);
        if (spans.length == 0) return null;
        int s = buffer.getSpanStart(spans[0]);
        int e = buffer.getSpanEnd(spans[0]);
        // Offsets at either end of the span count as inside. When spans overlap, only the first
        // one returned is tested.
        return (offset >= s && offset <= e) ? spans[0] : null;
    }
}
