/*
 * Holds one Settings reference, fixed at construction, so it can be passed as a single value.
 */
package unnamed;

public final class SettingsHolder {
    public final Settings config;

    public SettingsHolder(Settings settings) {
        this.config = settings;
    }
}
