/*
 * A final subclass of MessageBuilder3 whose constructor passes the message type straight to the
 * superclass.
 */
package net.peltetix.compass.support;

public final class DelegatingFuture extends MessageBuilder3 {
    public DelegatingFuture(MessageType messageType) {
        super(messageType);
    }
}
