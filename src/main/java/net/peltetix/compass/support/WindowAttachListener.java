/*
 * Ties an Attachment to its view's window state. Attaching registers the attachment's callback
 * with its holder. Detaching cancels its pending work and unregisters its animatable target and
 * then the attachment itself from the source. With no attachment, both callbacks do nothing.
 */
package net.peltetix.compass.support;

import android.view.View;

public final class WindowAttachListener implements View.OnAttachStateChangeListener {

    public Attachment attachment;

    public boolean attached;

    public LifecycleOwner2 lifecycleOwner;

    public ServiceHelper stateHolder;

    @Override
    public void onViewAttachedToWindow(View view) {
        Attachment attachment = this.attachment;
        if (attachment == null) {
            return;
        }
        attached = true;
        attachment.holder.register(attachment.callback);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (attachment != null) {
            MutabilityController source = attachment.source;
            attachment.pending.cancel(null);
            AnimatableDrawableTarget target = attachment.animatable;
            // The animatable target is optional; it is unregistered only when it is not null.
            if (target != null) {
                source.unregister(target);
            }
            source.unregister(attachment);
        }
    }
}
