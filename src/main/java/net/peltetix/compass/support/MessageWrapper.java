package net.peltetix.compass.support;

/**
 * A {@link MessageContainer} for a {@link GeneratedMessageBase}.
 */
public final class MessageWrapper extends MessageContainer {
    public MessageWrapper(GeneratedMessageBase message) {
        super(message);
    }
}
