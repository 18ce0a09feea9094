package net.peltetix.compass.support;

public final class ProtoLiteMessage extends GeneratedMessageBase {
    private String name = "";
    private long timestamp;
    private int version;

    private static final ProtoLiteMessage DEFAULT_INSTANCE;
    static {
        ProtoLiteMessage defaultInstance = new ProtoLiteMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefault(ProtoLiteMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", ""};
                ProtoLiteMessage protoLiteMessage = DEFAULT_INSTANCE;
                return new MessageInfo2(protoLiteMessage, "", objArr);
            case 3:
                return new ProtoLiteMessage();
            case 4:
                return new DefaultFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
