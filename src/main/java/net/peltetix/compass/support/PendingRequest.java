/*
 * Base for a request tied to a RemoteClient that holds a request code, extras and flags.
 * Subclasses decide readiness in isReady and consume a ConnectionStatus in handle.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

/**
 * A request bound to a client that carries a request code, extras and flags.
 */
public abstract class PendingRequest {

    public final RemoteClient owner;

    /**
     * Set from the same argument as owner, so both fields always hold the same reference.
     */
    public final RemoteClient ownerAlias;

    /**
     * Starts as Boolean.TRUE, and done starts false; only code outside this constructor changes
     * them.
     */
    public Boolean enabled;

    public boolean done;

    public final int requestCode;

    public final Bundle extras;

    public final int flags;

    public PendingRequest(
    		final RemoteClient owner,
    		final int requestCode,
    		final Bundle extras,
    		int flags) {
        this.owner = owner;
        ownerAlias = owner;
        enabled = Boolean.TRUE;
        done = false;
        this.requestCode = requestCode;
        this.extras = extras;
        this.flags = flags;
    }

    public abstract boolean isReady();

    public abstract void handle(final ConnectionStatus result);
}
