/*
 * A BoundedBuffer with its capacity fixed at construction.
 */
package unnamed;

public final class FixedCapacityBuffer extends BoundedBuffer {

    public FixedCapacityBuffer(int capacity) {
        super(capacity);
    }
}
