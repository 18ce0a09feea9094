/*
 * RequestBase subclass that adds nothing, passing the future holder, type and value straight to
 * the base constructor.
 */
package net.peltetix.compass.support;

public final class ScopedRequest2 extends RequestBase {
	public ScopedRequest2(FutureHolder futureHolder, Class type, Object value) {
		super(futureHolder, type, value);
	}
}
