package net.peltetix.compass.support;

public final class ProtoBuilder extends ProtoBuilderBase {
    public ProtoBuilder(ProtoBase protoBase) {
        super(protoBase);
    }
}
