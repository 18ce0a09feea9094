/*
 * Mutable pair of untyped values with a byte tag and no behavior.
 */
package net.peltetix.compass.support;

public final class SlotHolder {
	public Object first;
	public Object second;
	public byte kind;
}
