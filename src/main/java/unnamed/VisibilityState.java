/*
 * Exposes two boolean queries: whether something is enabled and whether it is visible.
 */
package unnamed;

public interface VisibilityState {
    boolean isEnabled();

    boolean isVisible();
}
