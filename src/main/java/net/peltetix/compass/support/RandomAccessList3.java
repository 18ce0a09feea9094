/*
 * Abstract AbstractProtoList that adds the RandomAccess marker.
 */
package net.peltetix.compass.support;

import java.util.RandomAccess;

public abstract class RandomAccessList3 extends AbstractProtoList implements RandomAccess {}
