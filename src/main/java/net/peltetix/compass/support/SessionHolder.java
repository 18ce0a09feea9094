/*
 * A concrete SessionHolderBase that only passes its SessionParams upward.
 */
package net.peltetix.compass.support;

public final class SessionHolder extends SessionHolderBase {
    public SessionHolder(SessionParams params) {
        super(params);
    }
}
