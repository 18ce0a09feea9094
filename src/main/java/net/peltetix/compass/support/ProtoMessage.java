/*
 * Protobuf-lite message whose runtime hooks hand out a default instance, new instances and
 * builders.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage extends GeneratedMessageLite {
    private static final ProtoMessage DEFAULT_INSTANCE;
    // Field names are looked up reflectively through the message info.
    private int zzd;
    private SignalsMessage zzg;
    private int zzh;

    static {
        ProtoMessage internal = new ProtoMessage();
        DEFAULT_INSTANCE = internal;
        // Registering the default instance lets the protobuf runtime find it by class when parsing
        // or building.
        registerDefaultInstance(ProtoMessage.class, internal);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke flag, Object arg0, Object arg1) {
        // Ordinals follow GeneratedMessageLite.MethodToInvoke. 0 asks for the memoized initialized
        // flag, 3 asks for a new mutable instance, 4 asks for a builder and 5 asks for the shared
        // default. Any other ordinal throws.
        switch (flag.ordinal()) {
            case 0:
                return (byte) 1;
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
