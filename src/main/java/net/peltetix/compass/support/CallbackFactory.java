/*
 * Builds callback handles from a spec and a color int, with one shared default factory.
 */
package net.peltetix.compass.support;

public interface CallbackFactory {
    DefaultCallbackFactory defaultInstance = new DefaultCallbackFactory();

    CallbackHandle create(CallbackSpec css, int colorInt);
}
