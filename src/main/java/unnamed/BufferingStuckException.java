/*
 * Exception for playback stuck in buffering, with one flag that chooses between two messages.
 * Equality and hash depend only on that flag.
 */
package unnamed;

public final class BufferingStuckException extends IllegalStateException {
    public final boolean noProgress;

    public BufferingStuckException(int i) {
        // Any nonzero i selects the no-progress message and sets noProgress; zero selects the
        // not-loading message.
        super(i != 0 ? "Player stuck buffering with no progress" : "Player stuck buffering and not loading");
        this.noProgress = i != 0;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class<?> cls2 = obj.getClass();
                // Compares exact classes, so a subclass instance never equals this one.
                if (BufferingStuckException.class == cls2) {
                    BufferingStuckException bufferingStuckException = (BufferingStuckException) obj;
                    if (this.noProgress == bufferingStuckException.noProgress) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.noProgress ? 1 : 0;
    }
}
