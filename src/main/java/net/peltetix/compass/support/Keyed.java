package net.peltetix.compass.support;

import com.google.protobuf.Internal;

/**
 * Sub-interface of protobuf's ProtobufList that adds no methods.
 */
public interface Keyed extends Internal.ProtobufList {
}
