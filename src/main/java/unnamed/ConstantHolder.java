package unnamed;

public abstract class ConstantHolder {
    /**
     * Always 0; it is assigned before the registry read.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading the shared instance makes sure its class is initialized first.
        DefaultsRegistry instance = DefaultsRegistry.instance;
    }
}
