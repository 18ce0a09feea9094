/*
 * Protobuf lite message with one list field. Its shared default instance is registered when the
 * class loads, and dynamicMethod answers the library's requests by number.
 */
package net.peltetix.compass.support;

public  final class ProtoMessageLite extends ProtoBase{
    private static final ProtoMessageLite DEFAULT_INSTANCE = new ProtoMessageLite();

    private ProtobufList zzb;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE already exists when it is
        // registered.
        ProtoBase.registerDefaultInstance(ProtoMessageLite.class, DEFAULT_INSTANCE);
    }

    {
        // Every instance, including the default one, starts with the shared empty list.
        zzb = ProtoLists.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int what) {
        // Request numbers are shifted down by one. For example, what = 4 reaches case 3 and
        // returns a new instance. Unknown numbers return null.
        switch (what - 1) {
            case 2:
                Object[] objects = {""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new ProtoCopier(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoBase.parserFor(ProtoMessageLite.class);
            default:
                return null;
        }
    }
}
