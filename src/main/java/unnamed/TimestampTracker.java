package unnamed;

import j$.util.Objects;

public final class TimestampTracker {
   public final TimeSource timeSource;
   public long endMillis;
   public long startMillis;

   public TimestampTracker(TimeSource timeSource) {
      Objects.requireNonNull(timeSource);
      this.timeSource = timeSource;
      this.startMillis = -1L;
      this.endMillis = -1L;
   }
}
