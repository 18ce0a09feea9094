/*
 * An abstract AdRequestBuilder that passes a description string up to its superclass.
 */
package net.peltetix.compass.support;

public abstract class NamedBase extends AdRequestBuilder {

    public NamedBase(String description) {
        super(description);
    }
}
