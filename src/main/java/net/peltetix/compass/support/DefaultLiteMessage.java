/*
 * Final subclass of BaseComponent that adds no members.
 */
package net.peltetix.compass.support;

public final class DefaultLiteMessage extends BaseComponent {
}
