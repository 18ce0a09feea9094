/*
 * Holds a fixed four-element float array, zeroed at creation, that callers read and write in
 * place.
 */
package net.peltetix.compass.support;

/**
 * Four floats (x, y, z, w), the storage of Quaternion.
 */
public class Vector4f {

    public final float[] data = new float[4];

    public Vector4f() {
    }
}
