package net.peltetix.compass.support;

import com.google.android.gms.common.api.Status;

/**
 * Carries a Google Play services Status as an ApiException by passing it to the superclass
 * constructor.
 */
public final class StatusException extends com.google.android.gms.common.api.ApiException {

    public StatusException(Status status) {
        super(status);
    }

}
