/*
 * Records one change to a preference list: a type code, two positions and the preference, with
 * value equality, hashing and a debug string built from them.
 */
package unnamed;

import androidx.preference.Preference;

public final class PreferenceOp {
    /**
     * toString knows the codes 1, 2, 4 and 8; any other code prints as ??.
     */
    public byte type;
    public int toPosition;
    public Preference preference;
    public int fromPosition;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PreferenceOp) {
                PreferenceOp addedPreference = (PreferenceOp) obj;
                byte type = this.type;
                if (type == addedPreference.type) {
                    // a move by one position equals the reversed move
                    if (type == 8 && Math.abs(fromPosition - toPosition) == 1
                            && fromPosition == addedPreference.toPosition
                            && toPosition == addedPreference.fromPosition) {
                        return true;
                    }
                    // Otherwise both positions and the preference must match; two null preferences
                    // count as equal.
                    if (fromPosition == addedPreference.fromPosition
                            && toPosition == addedPreference.toPosition) {
                        Preference preference = this.preference;
                        Preference otherPreference = addedPreference.preference;
                        if (preference != null ? preference.equals(otherPreference) : otherPreference == null) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the type and both positions but not the preference, so operations that differ
        // only in preference share a hash.
        return (type * 31 + toPosition) * 31 + fromPosition;
    }

    @Override
    public final String toString() {
        // Starts with the identity hash in hex, so two instances with equal fields can still be
        // told apart in logs.
        StringBuilder builder = new StringBuilder().append(Integer.toHexString(System.identityHashCode(this)))
                .append("[");
        String opName;

        switch (type) {
            case 1:
                opName = "add";
                break;
            case 2:
                opName = "";
                break;
            case 4:
                opName = "";
                break;
            case 8:
                opName = "";
                break;
            default:
                opName = "??";
        }

        return builder.append(opName).append("").append(toPosition).append("").append(fromPosition).append("")
                .append(preference).append("]").toString();
    }
}
