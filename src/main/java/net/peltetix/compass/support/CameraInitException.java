/*
 * Checked exception type that declares no members of its own.
 */
package net.peltetix.compass.support;

public final class CameraInitException extends Exception {
}
