/*
 * Marks AbstractProtoList subclasses as supporting fast indexed access through RandomAccess.
 */
package net.peltetix.compass.support;

import java.util.RandomAccess;

public abstract class RandomAccessList extends AbstractProtoList implements RandomAccess {
}
