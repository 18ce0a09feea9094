/*
 * Interface extending Kotlin's Function type, declaring no methods of its own.
 */
package net.peltetix.compass.support;

public interface TypedConverter extends kotlin.Function {
}
