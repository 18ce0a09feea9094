/*
 * Immutable key and Long value pair with value-based equality, hashing and a readable toString.
 */
package unnamed;

public final class LongPreference {
    public final String key;
    public final Long value;

    public LongPreference(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LongPreference)) {
                return false;
            }

            LongPreference other = (LongPreference) obj;

            // Calls equals on this side's key and value, so both must be non-null.
            if (!key.equals(other.key) || !value.equals(other.value)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // With a key hashing to 2 and value 5L, the result is 2 * 31 + 5 = 67.
        int result = key.hashCode() * 31;
        return value.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Preference(key=" + key + ", value=" + value + ")";
    }
}
