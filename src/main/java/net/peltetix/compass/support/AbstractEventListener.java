/*
 * Abstract CaptureListener subclass that adds no members, only a new type.
 */
package net.peltetix.compass.support;

public abstract class AbstractEventListener extends CaptureListener {
}
