/*
 * Only configures its base class, handing over gravity and magnetic-field as the required sensor
 * types and gravity again as the extra type; all sensing and event handling run in that base
 * class.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.hardware.Sensor;

import java.util.Arrays;
import java.util.List;

/**
 * Orientation from the gravity sensor (fused by the system with the gyroscope) and the
 * magnetometer.
 */
public final class RotationVectorProvider extends MagneticFieldProvider {

    public static final ProviderSpec SPEC = new ProviderSpec((byte) 2);
    public static final List<Integer> REQUIRED_SENSORS = Arrays.asList(Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD);

    public RotationVectorProvider(Activity activity, Object settings) {
        super(activity, REQUIRED_SENSORS, Sensor.TYPE_GRAVITY);
    }
}
