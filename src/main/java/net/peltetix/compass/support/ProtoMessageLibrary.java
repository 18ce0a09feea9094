package net.peltetix.compass.support;

/**
 * Library internals moved out of ProtoMessage as they were: the fields and the message-info case that name message
 * and enum-verifier classes no file in the tree holds. They are kept as text, so this
 * file is no part of the app's code.
 */
public final class ProtoMessageLibrary {
    static final String MOVED = """
    private FirstMessage zze;
    private SecondMessage zzf;
            case 2:
                return new MessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", n71.F});
""";
}
