/*
 * Abstract proto list marked RandomAccess, so generic list code may use indexed loops.
 */
package net.peltetix.compass.support;

import java.util.RandomAccess;

public abstract class ProtoArrayList
    extends ProtoList
    implements RandomAccess, Tag {
}
