/*
 * An abstract subtype of AbstractEntry that adds no members.
 */
package net.peltetix.compass.support;

public abstract class BaseEntry extends AbstractEntry {
}
