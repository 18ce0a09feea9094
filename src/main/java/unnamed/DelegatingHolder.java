/*
 * Holds a mutable AttachedTarget reference that callers set and read directly.
 */
package unnamed;

public final class DelegatingHolder implements Attachable {
	public AttachedTarget delegate;
}
