package net.peltetix.compass.support;

public final class SignalsMessage extends GeneratedMessageBase {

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
        registerDefaultInstance(SignalsMessage.class, instance);
    }

    @Override
    public final Object dispatch(int op) {
        int index = op - 1;
        switch (index) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = new Object[]{
                    "", "", "", "", EntryVerifier.INSTANCE, "", SessionCodec.typeTwentyFive, "", "", "", PreferencesSerializer.TAG_25, SignalsEntry.class
                };
                String info = "";
                SignalsMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo2(defaultInstance, info, objects);
            case 3:
                return new SignalsMessage();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
