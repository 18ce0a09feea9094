package net.peltetix.compass.support;

/**
 * Maps one untyped value to a result.
 */
public interface Transformer {

    public abstract Object apply(Object value);

}
