/*
 * An abstract list base that marks its lists as random access and as Tag.
 */
package net.peltetix.compass.support;

import java.util.RandomAccess;

public abstract class RandomAccessList2 extends AbstractListBase implements RandomAccess, Tag {
}
