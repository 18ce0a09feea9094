/*
 * An abstract base that adds nothing to `AbstractHelper`.
 */
package net.peltetix.compass.support;

public abstract class BaseHelper extends AbstractHelper {}
