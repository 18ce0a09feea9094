/*
 * Abstract Flagged base whose constructor always passes null to BaseDelegate.
 */
package unnamed;

public abstract class BaseHelper extends BaseDelegate implements Flagged {
    public static final int DEFAULT_FLAGS = 0;

    protected BaseHelper() {
        super(null);
    }
}
