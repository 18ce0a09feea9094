/*
 * Builder that edits a mutable copy of a message and freezes that copy in buildPartial.
 * ensureMutable must run before each change to instance, because after buildPartial or clone the
 * held message is immutable and may be shared with another builder.
 */
package net.peltetix.compass.support;

public abstract class MessageBuilder3 implements Cloneable {
    public MessageType instance;
    public final MessageType defaultInstance;

    public MessageBuilder3(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            ErrorReporter.reportIllegalState("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final MessageType build() {
        MessageType buildPartial = buildPartial();
        buildPartial.getClass();
        // Fails with InvalidMessageException if the frozen message is not fully initialized;
        // buildPartial skips this check.
        if (MessageType.isInitialized(buildPartial, true)) {
            return buildPartial;
        }
        throw new InvalidMessageException();
    }

    public final MessageType buildPartial() {
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        MessageType messageLite = this.instance;
        messageLite.getClass();
        // The schema freezes the message's contents before the message marks itself immutable;
        // later calls then return the same object without doing any work.
        SchemaRegistry.INSTANCE.schemaFor(messageLite.getClass()).makeImmutable(messageLite);
        messageLite.makeImmutable();
        return this.instance;
    }

    public final void ensureMutable() {
        if (this.instance.isMutable()) {
            return;
        }
        MessageType messageLite = this.defaultInstance.newMutableInstance();
        MessageType messageLite2 = this.instance;
        SchemaRegistry.INSTANCE.schemaFor(messageLite.getClass()).mergeFrom(messageLite, messageLite2);
        this.instance = messageLite;
    }

    @Override
    public final Object clone() {
        MessageBuilder3 newBuilderForType = (MessageBuilder3) this.defaultInstance.dispatch(5);
        // After this, the clone and this builder hold the same frozen message, and each copies it
        // in ensureMutable before its next edit.
        newBuilderForType.instance = buildPartial();
        return newBuilderForType;
    }
}
