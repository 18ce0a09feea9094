/*
 * Holds the constant zero and registers Entries.DEFAULTS with the Registry once, when the class is
 * initialized.
 */
package unnamed;

public final class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Registry.register(Entries.DEFAULTS);
    }
}
