/*
 * Converts rotation-vector events into a 3x3 rotation matrix adjusted for the display's current
 * rotation, transposes it, and publishes a copy under a lock that copyRotationMatrix reads. A
 * listener is notified after each update. unregister stops sensor delivery, posts a task to the
 * worker handler and clears it.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenRotationSensor extends SensorListenerBase {
   /**
    * Null until the first non-zero event; read and written only under lock.
    */
   public float[] cachedMatrix;
   public final Object lock;
   public final Display display;
   public final SensorManager sensorManager;
   public WorkerHandler handler;
   public RotationListener listener;
   public final float[] rotationMatrix;
   public final float[] remappedMatrix;

   public ScreenRotationSensor(Context context) {
      this.sensorManager = (SensorManager)context.getSystemService("sensor");
      this.display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
      this.rotationMatrix = new float[9];
      this.remappedMatrix = new float[9];
      this.lock = new Object();
   }

   @Override
   public final void handleSensorEvent(SensorEvent event) {
      float[] values = event.values;
      // An all-zero vector is skipped, leaving the previous matrix in place.
      if (values[0] != 0.0F || values[1] != 0.0F || values[2] != 0.0F) {
         // Allocated under the lock because copyRotationMatrix checks this field under the same
         // lock.
         synchronized(this.lock) {
            if (this.cachedMatrix == null) {
               this.cachedMatrix = new float[9];
            }
         }

         float[] rotation = this.rotationMatrix;
         SensorManager.getRotationMatrixFromVector(rotation, values);
         // Display rotations 1, 2 and 3 are Surface.ROTATION_90, 180 and 270, each with its own
         // axis remap; any other value copies the matrix unchanged.
         int displayRotation = this.display.getRotation();
         if (displayRotation != 1) {
            float[] remapped = this.remappedMatrix;
            if (displayRotation != 2) {
               if (displayRotation != 3) {
                  System.arraycopy(rotation, 0, remapped, 0, 9);
               } else {
                  SensorManager.remapCoordinateSystem(rotation, 130, 1, remapped);
               }
            } else {
               SensorManager.remapCoordinateSystem(rotation, 129, 130, remapped);
            }
         } else {
            // 129 and 130 are SensorManager.AXIS_MINUS_X and AXIS_MINUS_Y; 1 and 2 are AXIS_X and
            // AXIS_Y.
            SensorManager.remapCoordinateSystem(rotation, 2, 129, this.remappedMatrix);
         }

         // Transpose the remapped matrix in place.
         float[] matrix = this.remappedMatrix;
         // Swaps the pairs (1,3), (2,6) and (5,7) of the row-major 3x3 matrix; for a rotation
         // matrix the transpose is its inverse.
         float swap = matrix[1];
         matrix[1] = matrix[3];
         matrix[3] = swap;
         swap = matrix[2];
         matrix[2] = matrix[6];
         matrix[6] = swap;
         swap = matrix[5];
         matrix[5] = matrix[7];
         matrix[7] = swap;
         // The matrix is built outside the lock and only the final copy is locked, so a reader
         // never sees a half-written matrix.
         synchronized(this.lock) {
            System.arraycopy(matrix, 0, this.cachedMatrix, 0, 9);
         }

         RotationListener rotationListener = this.listener;
         if (rotationListener != null) {
            rotationListener.onRotationChanged();
         }

      }
   }

   public final void unregister() {
      // Does nothing unless a handler is set, and the handler is cleared below, so a second call
      // has no effect.
      if (this.handler == null) {
         return;
      }
      this.sensorManager.unregisterListener(this);
      this.handler.post(new IndexedTask((byte)7));
      this.handler = null;
   }

   /**
    * Copies nine values into target, which must hold at least 9, and returns false while no matrix
    * has been allocated yet.
    */
   public final boolean copyRotationMatrix(float[] target) {
      synchronized(this.lock) {
         float[] cached = this.cachedMatrix;
         if (cached != null) {
            System.arraycopy(cached, 0, target, 0, 9);
            return true;
         }
      }

      return false;
   }
}
