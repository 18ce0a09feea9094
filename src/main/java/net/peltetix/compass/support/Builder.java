package net.peltetix.compass.support;

public final class Builder extends MessageBuilderBase {

    public Builder(MessageBase parent) {
        super(parent);
    }

    public final void setIntValue(int i) {
        copyOnWrite();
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
