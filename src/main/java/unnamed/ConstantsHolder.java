package unnamed;

/**
 * Only holds DEFAULT_VALUE, which is always 0.
 */
public abstract class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        // reading the field forces ConfigLoader's static initialization
        final ConfigLoader loader = ConfigLoader.INSTANCE;
        DEFAULT_VALUE = 0;
    }
}
