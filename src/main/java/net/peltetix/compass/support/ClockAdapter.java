package net.peltetix.compass.support;

public final class ClockAdapter implements TimeSource {
    public final TimeProvider clock;

    public ClockAdapter(TimeProvider clock) {
        this.clock = clock;
    }

    @Override
    public final long currentTime() {
        return this.clock.now();
    }
}
