/*
 * Estimates device orientation by integrating gyroscope rates into a unit quaternion, seeded from
 * the first rotation vector event and nudged toward each later one. Rotation vector events only
 * refresh the reference, while gyroscope events advance the fused attitude, apply the correction
 * and publish the result as a rotation matrix under the base class lock. Gyroscope events are
 * ignored until a rotation vector has arrived, and stop clears all state so the next start seeds
 * afresh.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.Arrays;
import java.util.List;

/**
 * Orientation from the gyroscope, integrated into a quaternion and pulled towards the system
 * rotation vector, which corrects the gyroscope's drift; a large disagreement resets it.
 */
public final class GyroscopeProvider extends BaseSensorListener {

    public static final ProviderSpec SPEC = new ProviderSpec((byte) 1);
    public static final List<Integer> REQUIRED_SENSORS = Arrays.asList(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GYROSCOPE);

    /**
     * Converts the nanosecond event timestamps to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    /** Share of the rotation vector mixed in at each gyroscope step. */
    private static final float DRIFT_CORRECTION = 0.02f;
    /** Above this angle (radians) between the two estimates, the rotation vector is taken. */
    private static final float RESET_ANGLE = 0.35f;

    /** Fused attitude and the last rotation vector attitude, as (w, x, y, z). */
    public final float[] fused = new float[4];
    /**
     * Filled by getQuaternionFromVector, which writes w first, so both arrays share the (w, x, y,
     * z) order.
     */
    public final float[] reference = new float[4];
    /**
     * Set by the first rotation vector after a start and cleared by stop.
     */
    public boolean hasReference;
    /**
     * Gyroscope events are ignored until the first rotation vector sets this.
     */
    public boolean initialized;
    /**
     * Event time of the previous gyroscope sample in nanoseconds; 0 means there is none yet.
     */
    public long lastTimestamp;

    public GyroscopeProvider(Activity activity) {
        super(activity, REQUIRED_SENSORS);
    }

    @Override
    public final void stop() {
        super.stop();
        // Clearing these makes the next start seed from a fresh rotation vector, and keeps the
        // first gyroscope sample after it from integrating over the paused interval.
        this.initialized = false;
        this.hasReference = false;
        this.lastTimestamp = 0L;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        final int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getQuaternionFromVector(this.reference, event.values);
            this.hasReference = true;
            // Only the first rotation vector overwrites fused; later ones just update reference
            // for correct().
            if (!this.initialized) {
                System.arraycopy(this.reference, 0, this.fused, 0, 4);
                this.initialized = true;
                publish();
            }
        } else if (type == Sensor.TYPE_GYROSCOPE && this.initialized) {
            // The first gyroscope sample only records its timestamp, since there is no interval to
            // integrate yet.
            if (this.lastTimestamp != 0L) {
                // Example: samples 20,000,000 ns apart give dt = 0.02 s.
                final float dt = (event.timestamp - this.lastTimestamp) * NS2S;
                integrate(event.values, dt);
                if (this.hasReference) {
                    correct();
                }
                publish();
            }
            this.lastTimestamp = event.timestamp;
        }
        super.onSensorChanged(event);
    }

    /** Turns the fused attitude by the angular speed (rad/s, device axes) over dt seconds. */
    private void integrate(float[] omega, float dt) {
        final float wx = omega[0];
        final float wy = omega[1];
        final float wz = omega[2];
        final float magnitude = (float) Math.sqrt(wx * wx + wy * wy + wz * wz);
        // A zero rate or a non-positive interval leaves the attitude unchanged and avoids dividing
        // by a zero magnitude below.
        if (magnitude < 1e-9f || dt <= 0f) {
            return;
        }
        // The step is a rotation by magnitude * dt about the rate's axis, and a quaternion uses
        // half that angle. Example: wz = 1 rad/s over 0.02 s gives half = 0.01, dw ≈ 0.99995 and
        // dz ≈ 0.0099998.
        final float half = magnitude * dt / 2.0f;
        // Dividing by magnitude turns the rate vector into a unit axis while scaling it by the
        // sine.
        final float sin = (float) Math.sin(half) / magnitude;
        final float dw = (float) Math.cos(half);
        final float dx = wx * sin;
        final float dy = wy * sin;
        final float dz = wz * sin;
        final float w = this.fused[0];
        final float x = this.fused[1];
        final float y = this.fused[2];
        final float z = this.fused[3];
        // fused = fused * delta (the rotation is measured in the device frame)
        this.fused[0] = w * dw - x * dx - y * dy - z * dz;
        this.fused[1] = w * dx + x * dw + y * dz - z * dy;
        this.fused[2] = w * dy - x * dz + y * dw + z * dx;
        this.fused[3] = w * dz + x * dy - y * dx + z * dw;
        // Renormalizing on every step keeps float rounding from drifting the quaternion off unit
        // length.
        normalize(this.fused);
    }

    /** Pulls the fused attitude towards the rotation vector, or takes it when they are far apart. */
    private void correct() {
        float dot = 0f;
        for (int i = 0; i < 4; i++) {
            dot += this.fused[i] * this.reference[i];
        }
        // q and -q are the same rotation, so the reference is flipped into the fused quaternion's
        // hemisphere before blending; otherwise the blend could pass near zero.
        final float sign = dot < 0f ? -1f : 1f;
        // Math.min keeps rounding above 1 from making acos return NaN. Example: |dot| = 0.985
        // gives about 0.347 rad and is blended, while 0.98 gives about 0.40 rad and resets.
        final double angle = 2.0 * Math.acos(Math.min(1.0, Math.abs(dot)));
        if (angle > RESET_ANGLE) {
            System.arraycopy(this.reference, 0, this.fused, 0, 4);
            return;
        }
        for (int i = 0; i < 4; i++) {
            // Each gyroscope step moves 2 % of the way toward the reference, so drift is pulled
            // back gradually rather than in one jump.
            this.fused[i] = (1 - DRIFT_CORRECTION) * this.fused[i] + DRIFT_CORRECTION * sign * this.reference[i];
        }
        // A weighted sum of two unit quaternions is shorter than unit length, so it is rescaled.
        normalize(this.fused);
    }

    private static void normalize(float[] q) {
        final float norm = (float) Math.sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2] + q[3] * q[3]);
        if (norm > 0f) {
            for (int i = 0; i < 4; i++) {
                q[i] /= norm;
            }
        }
    }

    /** Writes the fused attitude into the rotation matrix the base class reads. */
    private void publish() {
        final float w = this.fused[0];
        // getRotationMatrixFromVector takes (x, y, z, w), so the scalar part moves from first to
        // last.
        final float[] vector = {this.fused[1], this.fused[2], this.fused[3], w};
        // Written under the shared lock, so a reader holding it never sees a half-written matrix.
        synchronized (this.lock) {
            SensorManager.getRotationMatrixFromVector(this.rotationVectorHolder.values, vector);
        }
    }
}
