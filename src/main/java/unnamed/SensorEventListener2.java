/*
 * Declares no members beyond those of Android's SensorEventListener.
 */
package unnamed;

import android.hardware.SensorEventListener;

public interface SensorEventListener2 extends SensorEventListener {}
