/*
 * Collects events and their timestamps into one batch, as long as the events share a clock hour
 * and the batch stays under the configured size and count limits.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;

public final class FrequencyCapper {
    public final MeasurementService conf;
    public ArrayList events;
    public AppInfo flags;
    public ArrayList timestamps;
    /**
     * Running sum of the serialized sizes of accepted events.
     */
    public long totalPayloadSize;

    public FrequencyCapper(MeasurementService conf) {
        this.conf = conf;
    }

    public final boolean tryAdd(long timestamp, EventBundle event) {
        if (this.events == null) {
            this.events = new ArrayList();
        }
        if (this.timestamps == null) {
            this.timestamps = new ArrayList();
        }
        // Both values are whole hours since the epoch: a first event at 7,200,000 ms is hour 2, so
        // a new event at 10,800,000 ms (hour 3) is refused.
        if (!this.events.isEmpty()) {
            long mins = (((EventBundle) this.events.get(0)).getTimestampMillis() / 1000) / 60;
            long mins2 = ((event.getTimestampMillis() / 1000) / 60) / 60;
            if (mins / 60 != mins2) {
                return false;
            }
        }
        long newTotal = this.totalPayloadSize + event.getSerializedSize(null);
        // The first event is always taken whatever its size; later ones are refused once the
        // running total would reach the limit.
        if (!this.events.isEmpty()) {
            this.conf.getConfig();
            if (newTotal >= Math.max(0, ((Integer) ConfigFlags.MAX_BATCH_SIZE.get((Object) null)).intValue())) {
                return false;
            }
        }
        this.totalPayloadSize = newTotal;
        this.events.add(event);
        this.timestamps.add(Long.valueOf(timestamp));
        AppInfo appInfo = this.flags;
        // False is also returned after a successful add that fills the batch: with a count limit
        // of 3, the third add returns 3 < 3, which is false.
        return this.events.size() < Math.max(1, this.conf.getConfig().getIntSetting(appInfo != null ? appInfo.getAppId() : null, ConfigFlags.MAX_BATCH_COUNT));
    }
}
