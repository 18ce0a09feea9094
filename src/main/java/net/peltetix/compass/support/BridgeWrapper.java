/*
 * Final subclass of BaseWrapper that adds no members of its own.
 */
package net.peltetix.compass.support;

public final class BridgeWrapper extends BaseWrapper {
}
