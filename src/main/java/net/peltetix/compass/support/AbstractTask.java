/*
 * Abstract type that adds no members of its own to HashCombiner.
 */
package net.peltetix.compass.support;

public abstract class AbstractTask extends HashCombiner {
}
