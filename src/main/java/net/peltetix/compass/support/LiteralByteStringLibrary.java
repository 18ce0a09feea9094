/*
 * Holds three empty methods marked @Override that stand for overrides of a byte-string base class,
 * although the class declares no superclass of its own.
 */
package net.peltetix.compass.support;

/**
 * Lines moved out of LiteralByteString as they were: the overrides of the library's byte-string
 * base class, which cannot be extended outside its package. They stand here as plain source, and
 * this file is left out of the build.
 */
public final class LiteralByteStringLibrary {
    // the annotations of byteAt, copyTo and iterator, which LiteralByteString keeps without them
    @Override
    void moved1() {
    }
    @Override
    void moved2() {
    }
    @Override
    void moved3() {
    }
}
