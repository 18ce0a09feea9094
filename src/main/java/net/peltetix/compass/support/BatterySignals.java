/*
 * Holds a charging flag and a battery level, which Gson maps to the JSON keys is_charging and
 * battery_level, with value equality over both fields.
 */
package net.peltetix.compass.support;

import com.google.gson.annotations.SerializedName;

public final class BatterySignals {
    @SerializedName(value = "is_charging")
    public boolean isCharging = false;
    @SerializedName(value = "battery_level")
    public double batteryLevel = 0.0;

    /**
     * The int argument is ignored, so both fields keep their initializer defaults.
     */
    public BatterySignals(int ignored) {}

    public BatterySignals() {
        this(0);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BatterySignals)) {
            return false;
        }
        BatterySignals batterySignals = (BatterySignals) object;
        if (this.isCharging != batterySignals.isCharging) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart.
        return Double.compare(this.batteryLevel, batterySignals.batteryLevel) == 0;
    }

    @Override
    public final int hashCode() {
        int n = this.isCharging ? 1 : 0;
        // Charging adds 31 and not charging adds 0, so charging at level 0.0 hashes to 31.
        int n2 = (n != 0 ? 1 : n) * 31;
        return n2 + Double.hashCode(this.batteryLevel);
    }

    @Override
    public final String toString() {
        return "BatterySignals(isCharging=" + this.isCharging + ", batteryLevel=" + this.batteryLevel + ")";
    }
}
