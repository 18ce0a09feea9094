package net.peltetix.compass.support;

/**
 * The protobuf runtime's shared default object, held by {@link Defaults#instance}. Nothing reads
 * a member of it.
 */
public final class ProtoDefaults2 {
}
