/*
 * Marker interface: it only inherits the ConfigListener contract and adds no members.
 */
package net.peltetix.compass.support;

public interface ConfigurableProvider extends ConfigListener {
}
