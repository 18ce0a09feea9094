/*
 * Path transform that appends a line to (lastX, lastY) in the path's untransformed space.
 */
package net.peltetix.compass.support;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PathPointTransform extends PathTransform {
  public float lastX;
  public float lastY;

  @Override
  public final void applyTo(Matrix matrix, Path path) {
    // Reuses the inherited inverse matrix as a buffer rather than allocating one per call.
    Matrix matrix2 = inverse;
    matrix.invert(matrix2);
    path.transform(matrix2);
    // The path is first mapped back by the inverse, so the point is joined in local coordinates.
    // It is then mapped forward again by the matrix.
    path.lineTo(lastX, lastY);
    path.transform(matrix);
  }
}
