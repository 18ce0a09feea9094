package unnamed;

/**
 * The settings object that SettingsHolder keeps.
 */
public interface Settings {
}
