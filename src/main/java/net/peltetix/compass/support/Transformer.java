package net.peltetix.compass.support;

import com.google.firebase.components.ComponentContainer;

/**
 * Maps one untyped value to a result, or builds one from a component container.
 */
public interface Transformer {

    public abstract Object apply(Object value);

  Object transform(ComponentContainer context);
}
