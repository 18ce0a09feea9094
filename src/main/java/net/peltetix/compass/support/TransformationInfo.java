/*
 * Immutable value describing how an image buffer is transformed: its crop rectangle, rotation
 * degrees, target rotation, whether a camera transform is present, the sensor-to-buffer matrix,
 * and mirroring. equals, hashCode and toString cover all six fields.
 */
package net.peltetix.compass.support;

import android.graphics.Matrix;
import android.graphics.Rect;

public final class TransformationInfo {

    public final Rect cropRect;

    public final int rotationDegrees;

    public final int targetRotation;

    public final boolean hasCameraTransform;

    public final Matrix sensorToBufferTransform;

    public final boolean mirroring;

    public TransformationInfo(
            Rect cropRect, int rotationDegrees, int targetRotation, boolean hasCameraTransform, Matrix sensorToBuffer, boolean isMirroring) {
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.targetRotation = targetRotation;
        this.hasCameraTransform = hasCameraTransform;
        this.sensorToBufferTransform = sensorToBuffer;
        this.mirroring = isMirroring;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TransformationInfo) {
            TransformationInfo transformationInfo = (TransformationInfo) o;
            // All six fields must match. Rect and Matrix are compared by their own equals, which
            // checks coordinates and matrix values rather than identity.
            if (this.cropRect.equals(transformationInfo.cropRect)
                    && this.rotationDegrees == transformationInfo.rotationDegrees
                    && this.targetRotation == transformationInfo.targetRotation
                    && this.hasCameraTransform == transformationInfo.hasCameraTransform
                    && this.sensorToBufferTransform.equals(transformationInfo.sensorToBufferTransform)
                    && this.mirroring == transformationInfo.mirroring) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Starts from 1000003 ^ cropRect.hashCode(), then folds in each later field as (h *
        // 1000003) ^ field, in declaration order.
        int hashCode =
                ((((1000003 ^ this.cropRect.hashCode()) * 1000003)
                        ^ this.rotationDegrees)
                        * 1000003)
                        ^ this.targetRotation;
        // Booleans hash to 1231 for true and 1237 for false, the same values as Boolean.hashCode;
        // i starts as the false value.
        int i = 1237;
        int hashCode2 =
                (((((hashCode * 1000003) ^ (this.hasCameraTransform ? 1231 : 1237))
                        * 1000003)
                        ^ this.sensorToBufferTransform.hashCode())
                        * 1000003);
        // hashCode2 already includes the last multiply, so only mirroring's boolean code remains
        // to be XORed in.
        if (this.mirroring) {
            i = 1231;
        }
        return hashCode2 ^ i;
    }

    public final String toString() {
        return "TransformationInfo{getCropRect="
                + this.cropRect
                +
                ", getRotationDegrees="
                + this.rotationDegrees
                + ", getTargetRotation="
                + this.targetRotation
                + ", hasCameraTransform="
                + this.hasCameraTransform
                + ", getSensorToBufferTransform="
                + this.sensorToBufferTransform
                + ", isMirroring="
                + this.mirroring
                + "}";
    }
}
