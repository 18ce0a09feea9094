package net.peltetix.compass.support;

/**
 * Pairs a label with an on/off flag, printed as the label in braces followed by the flag.
 */
public final class LabeledFlag {
    public final String label;
    public final boolean enabled;

    public LabeledFlag(final String label, final boolean enabled) {
        super();
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        final String label = this.label;
        // Capacity is the label length plus 7, room for two braces and "false". For example, label
        // "gps" reserves 10 chars and prints "{gps}true"; a null label prints as "null".
        final StringBuilder sb = new StringBuilder(String.valueOf(label).length() + 7);
        sb.append("{");
        sb.append(label);
        sb.append("}");
        sb.append(this.enabled);
        return sb.toString();
    }
}
