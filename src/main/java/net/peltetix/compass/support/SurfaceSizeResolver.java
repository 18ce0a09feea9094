/*
 * Works out the output size to request for a camera configuration, using the sensor orientation
 * and lens facing read once at construction. getOrientedSize takes the target rotation and
 * resolution from a config and swaps width and height when the relative image rotation is a
 * quarter turn.
 */
package net.peltetix.compass.support;

import android.util.Rational;
import android.util.Size;

public final class SurfaceSizeResolver {
   public final boolean flipped;
   public final int lensFacing;
   public final Rational aspectRatio;
   public final int sensorOrientation;

   public SurfaceSizeResolver(androidx.camera.core.impl.CameraInfoInternal characteristics, Rational aspectRatio) {
      this.sensorOrientation = characteristics.getSensorRotationDegrees();
      this.lensFacing = characteristics.getLensFacing();
      this.aspectRatio = aspectRatio;
      // True when no ratio is given or the ratio is at least one, as with 16/9 or 1/1, and false
      // for 9/16.
      this.flipped = aspectRatio == null || aspectRatio.getNumerator() >= aspectRatio.getDenominator();
   }

   // Swaps width and height when the relative rotation is a quarter turn.
   public final Size getOrientedSize(androidx.camera.core.impl.ImageOutputConfig config) {
      int rotation = config.getTargetRotation();
      Size resolution = (Size) config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_RESOLUTION, null);
      if (resolution != null) {
         int rotationDegrees = androidx.camera.core.impl.utils.CameraOrientationUtil.surfaceRotationToDegrees(rotation);
         boolean isFront = 1 == this.lensFacing;
         int targetRotationDegrees = androidx.camera.core.impl.utils.CameraOrientationUtil.getRelativeImageRotation(rotationDegrees, this.sensorOrientation, isFront);
         // For example, a 640x480 resolution at a relative rotation of 90 degrees becomes 480x640,
         // while at 0 or 180 degrees it is returned unchanged.
         if (targetRotationDegrees == 90 || targetRotationDegrees == 270) {
            return new Size(resolution.getHeight(), resolution.getWidth());
         }
      }
      // Null when the config sets no target resolution.
      return resolution;
   }
}
