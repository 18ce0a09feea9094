/*
 * Declares three constants naming threading modes for lazy initialization.
 */
package unnamed;

public enum LazyThreadingMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;


    private LazyThreadingMode() {
    }
}
