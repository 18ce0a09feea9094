package net.peltetix.compass.support;

/**
 * Lines moved out of LiteralByteString as they were: the overrides of the library's byte-string
 * base class, which cannot be extended outside its package. They are kept as text, so this file is
 * no part of the app's code.
 */
public final class LiteralByteStringLibrary {
    static final String MOVED = """
    @Override
    @Override
    @Override
""";
}
