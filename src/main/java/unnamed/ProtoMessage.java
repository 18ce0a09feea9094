/*
 * Message type whose dispatch answers requests selected by ordinal: an initialization marker,
 * schema info, a new instance, a builder, the shared default instance or the shared parser. The
 * default instance is registered in the static block, so it is available as soon as the class
 * loads.
 */
package unnamed;

public final class ProtoMessage extends ProtoMessageBase {

    private static volatile ProtoParser parser;

    private static final ProtoMessage defaultInstance = new ProtoMessage();

    private int zza;

    private int zzb;

    private int zzc;

    static {
        registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, ProtoMessageBase message) {
        switch (ProtoFieldUtil.toOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ValueVerifier.INSTANCE, "", ValueVerifier.INSTANCE};
                ProtoMessage instance = defaultInstance;
                return new RawMessageInfo(instance, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking on the volatile field: once the parser is set, the
                // unlocked read skips the lock, and the second read under the class lock stops two
                // threads from both creating one.
                ProtoParser result = ProtoMessage.parser;
                if (result == null) {
                    synchronized (ProtoMessage.class) {
                        result = ProtoMessage.parser;
                        if (result == null) {
                            result = new LazyProtoParser(defaultInstance);
                            ProtoMessage.parser = result;
                        }
                    }
                }
                return result;
            default:
                // throw null raises a NullPointerException for any ordinal not listed, including
                // 1.
                throw null;
        }
    }
}
