package net.peltetix.compass.support;

/**
 * Transforms a {@code TransformRequest} into a {@code TransformResult}.
 */
public
interface Transformer2 {


}
