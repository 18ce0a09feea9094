/*
 * Protobuf-lite message with one list field, parsed through a shared default instance that is
 * created and registered when the class loads. The dynamicMethod switch gives the runtime schema
 * info, new instances, builders, the default instance and a parser.
 */
package net.peltetix.compass.support;

import java.util.List;

public final class ProtoMessage3 extends ProtoBase {
    private static final ProtoMessage3 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoMessage3();
        registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
    }
    
    public static ProtoMessage3 parseFrom(byte[] data,
            ExtensionRegistry extensionRegistry) throws ParseException {
        return (ProtoMessage3) parseInternal(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    private ProtoList fields = ProtoLists.EMPTY_LIST;

    /**
     * Returns the backing list itself, which is the shared empty list until it is filled.
     */
    public final List getEntries() {
        return fields;
    }

    @Override
    public final Object dynamicMethod(int i) {
        int ordinal = i - 1;

        // The argument is shifted down by one before the switch: i = 4 gives ordinal 3 and a fresh
        // instance, and unlisted ordinals return null.
        switch (ordinal) {
            case 2: {
                Object[] info = {""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", info);
            }
            case 3:
                return new ProtoMessage3();
            case 4:
                return new ProtoCopier(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return parserFor(ProtoMessage3.class);
            default:
                return null;
        }
    }
}
