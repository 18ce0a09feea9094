/*
 * Each setter and clear method calls copyOnWrite first and only then passes the instance, cast to
 * ValueMessage, to the matching static ValueMessage method. Every change therefore goes through
 * the same two steps in the same fixed order.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of Builder as they were: generated setters of a message class
 * (ValueMessage) that no file in the tree holds and that no app path reaches. They stand here as
 * plain source, and this file is left out of the build.
 */
public final class BuilderLibrary {
    public final void setIntValue(int i) {
        copyOnWrite();
        // The cast throws ClassCastException if instance holds any other message type.
        ValueMessage.setIntValue((ValueMessage) this.instance, i);
    }

    public final void setEnumValue(int i) {
        copyOnWrite();
        ValueMessage.setEnumValue((ValueMessage) this.instance, i);
    }

    public final void setLongValue(long value) {
        copyOnWrite();
        ValueMessage.setLongValue((ValueMessage) this.instance, value);
    }

    public final void clearValue() {
        copyOnWrite();
        ValueMessage.clearValue((ValueMessage) this.instance);
    }

    public final void setStringValue(String str) {
        copyOnWrite();
        ValueMessage.setStringValue((ValueMessage) this.instance, str);
    }

    public final void clearName() {
        copyOnWrite();
        ValueMessage.clearName((ValueMessage) this.instance);
    }
}
