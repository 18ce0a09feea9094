package net.peltetix.compass.support;

public final class ProtoMessage extends GeneratedMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    // Field names are looked up reflectively through the message info.
    private int zzd;
    private FirstMessage zze;
    private SecondMessage zzf;
    private SignalsMessage zzg;
    private int zzh;

    static {
        ProtoMessage internal = new ProtoMessage();
        DEFAULT_INSTANCE = internal;
        GeneratedMessageBase.k(ProtoMessage.class, internal);
    }

    @Override
    public Object dynamicMethod(int flag) {
        switch (flag - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", n71.F});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
