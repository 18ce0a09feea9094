/*
 * Message type with one shared default instance, registered when the class loads. Its dispatch
 * method returns a descriptor, new instances, builders or the default instance.
 */
package net.peltetix.compass.support;

public final class MetadataMessage extends GeneratedMessageBase {
    private static final MetadataMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private Metadata metadata_;
    private Payload payload_;

    static {
        DEFAULT_INSTANCE = new MetadataMessage();
        GeneratedMessageBase.registerDefaultInstance(MetadataMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The code is shifted by one: 1 gives byte 1, 3 gives message info, 4 a new instance, 5 a
        // builder and 6 the default instance; any other code, 2 included, reaches the throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[3];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";

                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new MetadataMessage();
            case 4:
                return new MetadataMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
