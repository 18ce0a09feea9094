/*
 * Abstract factory for ValueConverter adapters. Subclasses must build one from a type, its
 * annotations and a ClientConfig, while getAdapter returns null unless overridden.
 */
package net.peltetix.compass.support;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class ConverterFactory {
    public ValueConverter getAdapter(Type type) {
        return null;
    }

    public abstract ValueConverter createAdapter(Type type, Annotation[] annotationArr, ClientConfig clientConfig);
}
