/*
 * A static holder for the process's config that cannot be instantiated.
 */
package unnamed;

/** The configuration in force for this process; the init provider sets it to DefaultConfig.instance. */
public final class RuntimeConfig {
    /**
     * volatile, so a value set at start-up is seen by other threads.
     */
    public static volatile DefaultConfig config;

    private RuntimeConfig() {
    }
}
