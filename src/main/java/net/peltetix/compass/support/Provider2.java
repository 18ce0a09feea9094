/*
 * Single-method interface exposing a kotlin.Function through getSpec.
 */
package net.peltetix.compass.support;

public interface Provider2 {
    kotlin.Function getSpec();
}
