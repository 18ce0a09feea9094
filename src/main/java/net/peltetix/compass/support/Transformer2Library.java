/*
 * Declares one abstract method that maps a TransformRequest to a TransformResult.
 */
package net.peltetix.compass.support;

/**
 * Library internals of Transformer2 (a SQLite open-helper factory method) that no app path
 * reaches. Kept out of the build.
 */
interface Transformer2Library {

    TransformResult transform(final TransformRequest request);

}
