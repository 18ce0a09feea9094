/*
 * Abstract base for CoordinateProvider implementations that adds no members of its own.
 */
package net.peltetix.compass.support;

public abstract class BaseCoordinateSource implements CoordinateProvider {
}
