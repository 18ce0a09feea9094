/*
 * Marker interface over kotlin.Function that adds no members of its own.
 */
package net.peltetix.compass.support;

public
interface RemoteConfigSource extends kotlin.Function {
}
