/*
 * A span that, when clicked, asks the stored accessibility node to perform the stored action. The
 * span's id goes with the action, so the action knows which span triggered it.
 */
package net.peltetix.compass.support;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int action;
    public final int spanId;
    public final AccessibilityNodeInfoCompat host;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int action) {
        this.spanId = spanId;
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // A new Bundle is made on each click, and its only entry is the span id under the key the
        // node action reads.
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.performAction(this.action, bundle);
    }
}
