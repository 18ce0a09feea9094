/*
 * Record type whose dispatch maps request code i through i - 1. Code 1 returns an initialization
 * marker, 3 schema info naming RecordState, 4 a new instance, 5 a builder and 6 the shared default
 * instance registered at class load; other codes throw NullPointerException. Its fields start as
 * 0, 1 and an empty list.
 */
package unnamed;

public final class SettingsRecord extends PreferenceContext {

    private int zzd;
    private int zze = 1;
    private ProtoList zzf = ProtoLists.EMPTY;

    private static final SettingsRecord defaultInstance;

    static {
        defaultInstance = new SettingsRecord();
        PreferenceContext.registerDefaultInstance(SettingsRecord.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", VerifierConstants.DEFAULT, "", RecordState.class};
                SettingsRecord instance = defaultInstance;
                return new ProtoInfoFactory(instance, "", objArr);
            case 3:
                return new SettingsRecord();
            case 4:
                return new ProtoMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
}
