/*
 * Interface extending Kotlin's Function with no members of its own.
 */
package net.peltetix.compass.support;

public interface SuspendingAction extends kotlin.Function {
}
