/*
 * A protobuf-lite message whose single default instance is built and registered with
 * GeneratedMessageLite when the class loads. The runtime calls dynamicMethod to get that default,
 * a new empty instance or a builder wrapped around the default. The private fields carry the
 * message's data for the protobuf runtime.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class SignalsMessage extends GeneratedMessageLite {

    private static final SignalsMessage DEFAULT_INSTANCE;
    private Object stateObject;
    private ProtoLiteMessage fieldA;
    private ProtoLiteMessage fieldB;
    private int valueA;
    private int valueB;
    private int valueC;
    private int bitField0;
    private int memoizedState = 0;

    static {
        SignalsMessage instance = new SignalsMessage();
        DEFAULT_INSTANCE = instance;
        // Registration lets GeneratedMessageLite find the default instance by class before any
        // message is parsed or built.
        registerDefaultInstance(SignalsMessage.class, instance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke op, Object arg0, Object arg1) {
        // The ordinals follow MethodToInvoke: 0 reads the memoized initialization flag, always 1
        // here; 3 creates a mutable instance; 4 creates a builder; 5 returns the shared default.
        int index = op.ordinal();
        switch (index) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 3:
                return new SignalsMessage();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Every other operation throws a NullPointerException.
                throw null;
        }
    }
}
