package net.peltetix.compass.support;

/**
 * Lines moved out of AdRequestInfo as they were: a comment on the key's former base type. They
 * are kept as text, so this file is no part of the app's code.
 */
public final class AdRequestInfoLibrary {
    static final String MOVED = """
        // The SourceParams is returned through the base type KeyFormatParams.
""";
}
