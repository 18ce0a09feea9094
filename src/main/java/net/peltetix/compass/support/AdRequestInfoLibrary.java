package net.peltetix.compass.support;

/**
 * Lines moved out of AdRequestInfo as they were: a comment on the key's former base type. They
 * stand here as plain source, and this file is left out of the build.
 */
public final class AdRequestInfoLibrary {
        // The SourceParams is returned through the base type KeyFormatParams.
}
