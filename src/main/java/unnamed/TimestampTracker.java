/*
 * Holds a clock with start and end times in milliseconds, both starting at -1.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;

import java.util.Objects;

public final class TimestampTracker {
   public final Clock timeSource;
   public long endMillis;
   public long startMillis;

   public TimestampTracker(Clock timeSource) {
      // A null clock fails at once with NullPointerException instead of at first use.
      Objects.requireNonNull(timeSource);
      this.timeSource = timeSource;
      this.startMillis = -1L;
      this.endMillis = -1L;
   }
}
