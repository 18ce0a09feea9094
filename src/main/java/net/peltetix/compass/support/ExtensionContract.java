/*
 * Marker interface that adds no members to those of BaseContract.
 */
package net.peltetix.compass.support;

public interface ExtensionContract extends BaseContract {
}
