/*
 * Holds two message fields and one switch. Case 2 builds a MessageInfo2 from DEFAULT_INSTANCE and
 * a fixed object array; the other kinds have no case.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of ProtoMessage as they were: the fields and the message-info case
 * that name message and enum-verifier classes no file in the tree holds. They stand here as plain
 * source, and this file is left out of the build.
 */
public final class ProtoMessageLibrary {
    private FirstMessage zze;
    private SecondMessage zzf;
    Object moved1(int kind) {
        switch (kind) {
            case 2:
                return new MessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", n71.F});
        }
    }
}
