package net.peltetix.compass.support;

/**
 * Small tasks merged into one class: the kind picks the body, first and second hold what that body
 * works on.
 */
public final class ProviderLoadTask {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ProviderLoadTask(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
