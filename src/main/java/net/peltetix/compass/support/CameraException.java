/*
 * Wraps camera failures in one checked exception that carries an integer errorCode. The code is
 * either the reason taken from a CameraAccessException or one of two private codes that the other
 * constructors set.
 */
package net.peltetix.compass.support;

import android.hardware.camera2.CameraAccessException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CameraException extends Exception {

    /**
     * An unmodifiable set of the platform CameraAccessException reasons, so adding to it throws
     * UnsupportedOperationException.
     */
    public static final Set<Integer> KNOWN_ERROR_CODES =
            Collections.unmodifiableSet(
                    new HashSet<>(
                            Arrays.asList(
                                    CameraAccessException.CAMERA_DISABLED,
                                    CameraAccessException.CAMERA_DISCONNECTED,
                                    CameraAccessException.CAMERA_ERROR,
                                    CameraAccessException.CAMERA_IN_USE,
                                    CameraAccessException.MAX_CAMERAS_IN_USE)));

    private static final int CAMERA_UNAVAILABLE_DO_NOT_DISTURB = 10001;

    private static final int CAMERA_CHARACTERISTICS_CREATION_ERROR = 10002;

    static {
        Collections.unmodifiableSet(
                new HashSet<>(
                        Arrays.asList(
                                CAMERA_UNAVAILABLE_DO_NOT_DISTURB,
                                CAMERA_CHARACTERISTICS_CREATION_ERROR)));
    }

    /**
     * Set exactly once by each constructor: to e.getReason() on the CameraAccessException path,
     * otherwise to one of the two private constants.
     */
    public final int errorCode;
    /**
     * Any RuntimeException passed here gets the Do Not Disturb message and code, whatever its
     * actual type; the original is kept as the cause.
     */
    public CameraException(final RuntimeException throwable) {
        super(
                "Some API 28 devices cannot access the camera when the device is in \"Do Not Disturb\""
                        + " mode. The camera will not be accessible until \"Do Not Disturb\" mode is disabled.",
                throwable);
        int errorCode = CAMERA_UNAVAILABLE_DO_NOT_DISTURB;

        this.errorCode = errorCode;
        if (KNOWN_ERROR_CODES.contains(errorCode)) {
            CameraAccessException e = new CameraAccessException(errorCode, null, throwable);
        }
    }

    /**
     * Copies the message and e's own cause, not e itself, so e does not appear in the cause chain.
     */
    public CameraException(final CameraAccessException e) {
        super(e.getMessage(), e.getCause());
        this.errorCode = e.getReason();
    }

    /**
     * Always records the characteristics-creation code and keeps the AssertionError as the cause.
     */
    public CameraException(final String cameraId, final AssertionError e) {
        super(
                String.format(
                        "", "CAMERA_CHARACTERISTICS_CREATION_ERROR",

                         CAMERA_CHARACTERISTICS_CREATION_ERROR, cameraId),
                e);
        int errorCode = CAMERA_CHARACTERISTICS_CREATION_ERROR;
        this.errorCode = errorCode;
        if (KNOWN_ERROR_CODES.contains(errorCode)) {
            CameraAccessException e1 = new CameraAccessException(errorCode, cameraId, e);
        }
    }
}
