/*
 * Camera manager wrapper that asks the platform CameraManager which sets of camera ids can stream
 * together, turning the checked CameraAccessException into CameraException.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.Set;

public final class ConcurrentCameraProvider extends CameraManagerWrapper {
    public ConcurrentCameraProvider(Context context, CallbackTask handler) {
        super(context, handler);
    }

    @Override
    public Set getConcurrentCameraIds2() throws CameraException {
        try {
            // The inherited cameraManager is cast here, so it must be a CameraManager.
            return ((CameraManager) this.cameraManager).getConcurrentCameraIds();
        } catch (CameraAccessException cameraAccessException) {
            throw new CameraException(cameraAccessException);
        }
    }
}
