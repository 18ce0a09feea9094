/*
 * Immutable pair of a result code and a non-null Surface, with value equality.
 */
package net.peltetix.compass.support;

import android.view.Surface;

import kotlin.jvm.internal.Intrinsics;

public final class SurfaceResult {
  public final byte resultCode;
  public final Surface surface;

  public SurfaceResult(int resultCode, Surface surface) {
    // The cast keeps only the low 8 bits. For example, 300 is stored as 44.
    this.resultCode = (byte) resultCode;
    // A null surface throws NullPointerException with the message "Null surface".
    if (surface == null) {
      Intrinsics.throwJavaNpe("Null surface");
      throw null;
    }
    this.surface = surface;
  }

  /**
   * Two results are equal when their codes match and their surfaces are equal by equals().
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else {
      if (obj instanceof SurfaceResult) {
        SurfaceResult result = (SurfaceResult) obj;
        return this.resultCode == result.resultCode
            && this.surface.equals(result.surface);
      } else {
        return false;
      }
    }
  }

  @Override
  public final int hashCode() {
    // Mixes the fields with the prime 1000003. For example, code 0 gives 1000003 * 1000003 before
    // the surface hash is XORed in.
    return ((resultCode ^ 1000003) * 1000003) ^ surface.hashCode();
  }

  @Override
  public final String toString() {
    return "Result{resultCode=" + resultCode + ", surface=" + surface + "}";
  }
}
