package net.peltetix.compass.support;

public final class NoOpProvider extends Provider {
    public static final NoOpProvider INSTANCE = new NoOpProvider();

    public String toString() {
        return "No-op Provider";
    }
}
