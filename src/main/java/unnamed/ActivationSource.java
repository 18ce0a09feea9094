/*
 * Declares four constants naming where an activation came from.
 */
package unnamed;

public enum ActivationSource {
    UNKNOWN,
    API,
    GESTURE,
    DEBUG_MENU;


    private ActivationSource() {
    }
}
