/*
 * Abstract time source whose millis turns the Instant from a() into epoch milliseconds; equals is
 * true only for the same object.
 */
package j$.time;

import java.time.Instant;

public abstract class Clock {
    public Clock() {
    }

    public abstract Instant a();

    public long millis() {
        return a().toEpochMilli();
    }

    public boolean equals(Object other) {
        return this == other;
    }

    public Clock(int i) {
    }
}
