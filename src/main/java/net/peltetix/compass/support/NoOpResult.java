/*
 * A result and logger that do nothing: log discards its input, and self and fail return this same
 * instance.
 */
package net.peltetix.compass.support;

public final class NoOpResult implements Logger2, Result2 {

    @Override
    public Result2 self() {
        return this;
    }

    @Override
    public void log(String str, Object... objArr) {
    }

    @Override
    public Result2 fail(Exception exc) {
        return this;
    }
}
