/*
 * A single shared instance behind a private constructor; it carries no state.
 */
package unnamed;

/**
 * The built-in configuration of the start-up tasks, which the init provider puts in force
 * (RuntimeConfig.config) at process start. It has no settings that any caller reads.
 */
public final class DefaultConfig {
    public static final DefaultConfig instance = new DefaultConfig();

    private DefaultConfig() {
    }
}
