/*
 * Serves as an immutable composite key of an id and an event type. Two keys are equal only when
 * both values match, and the hash folds both values together.
 */
package unnamed;

public final class OnDeviceStorageKey {
    public final long id;
    public final int eventType;

    /**
     * The constructor takes eventType before id.
     */
    public OnDeviceStorageKey(int eventType, long id) {
        super();
        this.id = id;
        this.eventType = eventType;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        }

        if(!(other instanceof OnDeviceStorageKey)) {
            return false;
        }

        long id = this.id;
        long otherId = ((OnDeviceStorageKey)other).id;
        if(id != otherId) {
            return false;
        }

        int eventType = this.eventType;
        int otherEventType = ((OnDeviceStorageKey)other).eventType;
        if(eventType != otherEventType) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The 64-bit id is folded to 32 bits by XOR-ing its high and low halves, then mixed with
        // 1000003 and XOR-ed with the event type.
        return (((int)(this.id ^ (this.id >>> 32))) ^ 1000003) * 1000003 ^ this.eventType;
    }

    @Override
    public String toString() {
        return "OnDeviceStorageKey{id=" + this.id + ", eventType=" + this.eventType + "}";
    }
}
