/*
 * Creates a camera capture session from a SessionConfiguration unwrapped from the execution
 * context, and turns a CameraAccessException into a CameraAccessFailure.
 */
package net.peltetix.compass.support;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

public final class SessionConfigOperation extends CameraDeviceImpl {
   public SessionConfigOperation(CameraDevice device, DeviceCallback callback) {
      super(device, callback);
   }

   @Override
   public final void createCaptureSession(ExecutionContext context) throws CameraAccessFailure {
      SessionConfiguration configuration = (SessionConfiguration)context.impl.unwrap();
      // getClass works as a null check, throwing NullPointerException before the device is used if
      // unwrapping gave null.
      configuration.getClass();

      try {
         ((CameraDevice)this.device).createCaptureSession(configuration);
      } catch (CameraAccessException e) {
         throw new CameraAccessFailure(e);
      }
   }
}
