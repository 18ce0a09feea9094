package net.peltetix.compass.support;

/**
 * Library internals moved out of SignalsMessage as they were: the message-info case, whose objects name enum verifiers and
 * an entry class that no file in the tree holds. They are kept as text, so this
 * file is no part of the app's code.
 */
public final class SignalsMessageLibrary {
    static final String MOVED = """
            case 2:
                Object[] objects = new Object[]{
                    "", "", "", "", EntryVerifier.INSTANCE, "", SessionCodec.typeTwentyFive, "", "", "", PreferencesSerializer.TAG_25, SignalsEntry.class
                };
                String info = "";
                SignalsMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo2(defaultInstance, info, objects);
""";
}
