/*
 * Failure observer whose onFailure has an empty body, so every reported failure is ignored.
 */
package net.peltetix.compass.support;

public final class NoOpObserver implements FailureObserver {
    @Override
    public final void onFailure(FailureResult failureResult) {
    }
}
