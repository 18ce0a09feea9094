/*
 * A Node that exposes its child nodes as an array.
 */
package net.peltetix.compass.support;

public interface ElementGroup extends Node {
    Node[] getChildren();
}
