/*
 * Names an orientation provider from its type code. getName maps 0, 1 and 2 to their own names,
 * and any other value, such as 3 or an out-of-range 7, to RotationSensorListener.
 */
package net.peltetix.compass.support;

/**
 * Describes one orientation provider: 0 magnetic field (accelerometer and magnetometer),
 * 1 gyroscope (rotation vector corrected by the gyroscope), 2 rotation vector (gravity and
 * magnetometer), 3 rotation sensor (the system rotation vector).
 */
public final class ProviderSpec {

    public final byte type;

    public ProviderSpec(byte type) {
        this.type = type;
    }

    public final String getName() {
        switch (this.type) {
            case 0:
                return "MagneticFieldProvider";
            case 1:
                return "GyroscopeProvider";
            case 2:
                return "RotationVectorProvider";
            default:
                return "RotationSensorListener";
        }
    }
}
