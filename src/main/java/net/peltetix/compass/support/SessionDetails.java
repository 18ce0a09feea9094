/*
 * Immutable value holding a non-null session ID; equality, hash and string form all depend only on
 * that ID.
 */
package net.peltetix.compass.support;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetails {

    public final String sessionId;

    public SessionDetails(String sessionId) {
        // getClass() rejects a null ID with NullPointerException, which lets hashCode call
        // sessionId.hashCode() directly.
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionDetails)) {
            return false;
        }
        SessionDetails otherDetails = (SessionDetails) other;
        // Intrinsics.areEqual is a null-safe equals on the two IDs.
        return Intrinsics.areEqual(this.sessionId, otherDetails.sessionId);
    }

    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ')';
    }
}
