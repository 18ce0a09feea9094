package net.peltetix.compass.support;

/**
 * One element of a tree; an ElementGroup is a Node with children.
 */
public interface Node {
}
