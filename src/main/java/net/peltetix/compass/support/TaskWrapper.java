/*
 * Wraps a `WrappedTask` by passing it to `WrapperBase`, adding no behavior.
 */
package net.peltetix.compass.support;

public final class TaskWrapper extends WrapperBase {
    public TaskWrapper(WrappedTask task) {
        super(task);
    }
}
