/*
 * Value object for two ad-unit signals that Gson maps to the JSON keys "pcc" and "dload"; either
 * may be null, and equals, hashCode and toString all accept that.
 */
package net.peltetix.compass.support;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AdUnitQualitySignals {
    @SerializedName("pcc")
    public final Integer priorClickCount;
    @SerializedName("dload")
    public final Long loadDuration;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdUnitQualitySignals)) {
            return false;
        }
        AdUnitQualitySignals another = (AdUnitQualitySignals) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so (null, 5L)
        // equals (null, 5L).
        if (!Intrinsics.areEqual(this.priorClickCount, another.priorClickCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loadDuration, another.loadDuration)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer num = this.priorClickCount;
        int i = 0;
        
        // Uses a 31 multiplier and 0 for null: priorClickCount 2 and loadDuration null give 2*31 +
        // 0 = 62.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Long l = this.loadDuration;
        if (l != null) {
            i = l.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        Integer num = this.priorClickCount;
        Long l = this.loadDuration;
        return "AdUnitQualitySignals(priorClickCount=" + num + ", loadDuration=" + l + ")";
    }

    public AdUnitQualitySignals(Integer num, Long l) {
        this.priorClickCount = num;
        this.loadDuration = l;
    }
}
