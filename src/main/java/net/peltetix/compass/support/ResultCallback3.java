package net.peltetix.compass.support;

/**
 * Small callbacks merged into one class: the kind picks the body, and target holds what that body
 * works on.
 */
public final class ResultCallback3 {
    public final Object target;
    public final byte kind;

    public ResultCallback3(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
