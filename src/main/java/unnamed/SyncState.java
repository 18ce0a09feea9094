/*
 * Holds a value and flags behind the instance monitor: update sets value and flag together,
 * getValue reads value, and resolve swaps the caller's default for fallbackFlag once overridden is
 * true.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SyncState {

    public SyncState() {
        super();
        fallbackFlag = false;
        flag = false;
        value = 0.0F;
        overridden = new AtomicBoolean(false);
    }

    // fields
    public boolean fallbackFlag;
    public boolean flag;
    public float value;
    public final AtomicBoolean overridden;

    public final void update(float v, boolean f) {
        synchronized (this) {
            this.flag = f;
            this.value = v;
        }
    }

    /**
     * Does not consult flag; only overridden and fallbackFlag decide the result.
     */
    public final boolean resolve(boolean def) {
        synchronized (this) {
            if (overridden.get()) {
                def = fallbackFlag;
            }
        }
        return def;
    }

    public final float getValue() {
        synchronized (this) {
            return value;
        }
    }
}
