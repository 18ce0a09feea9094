/*
 * Builds the message-info descriptor for kind 2: an object table holding a verifier instance, a
 * codec type, a serializer tag and the entry class, handed over together with the default
 * instance.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of SignalsMessage as they were: the message-info case, whose objects
 * name enum verifiers and an entry class that no file in the tree holds. They stand here as plain
 * source, and this file is left out of the build.
 */
public final class SignalsMessageLibrary {
    Object moved1(int kind) {
        switch (kind) {
            case 2:
                Object[] objects = new Object[]{
                    "", "", "", "", EntryVerifier.INSTANCE, "", SessionCodec.typeTwentyFive, "", "", "", PreferencesSerializer.TAG_25, SignalsEntry.class
                };
                String info = "";
                SignalsMessage defaultInstance = DEFAULT_INSTANCE;
                // The descriptor takes the default instance, the info string and the object table
                // in that argument order.
                return new MessageInfo2(defaultInstance, info, objects);
        }
    }
}
