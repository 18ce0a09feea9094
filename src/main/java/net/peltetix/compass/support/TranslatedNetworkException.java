/*
 * Wraps a platform android.net.http.NetworkException as a Cronet NetworkException. The error code
 * and retry flag are read from the wrapped exception, while the internal error code is fixed. The
 * constructor rejects a QuicException unless the caller allows it, so QUIC-specific details are
 * not silently dropped.
 */
package net.peltetix.compass.support;

import android.net.http.QuicException;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.chromium.net.NetworkException;

/**
 * An exception that has been translated from an android.net.http.NetworkException.
 */
public final class TranslatedNetworkException extends NetworkException {
    public TranslatedNetworkException(android.net.http.NetworkException e,
                                      boolean allowQuicException) {
        super(e.getMessage(), null);
        copyCauseInfo(this, e);
        mPlatformException = e;
        if (!allowQuicException && e instanceof QuicException) {
            throw new IllegalArgumentException(
                "Translating QuicException as NetworkException results in "
                + "loss of information. Make sure you handle QuicException "
                + "first. See the stacktrace for where the translation is "
                + "being performed, and the cause for the exception being "
                + "translated.", e);
        }
    }

    // Keeps the original exception as suppressed and takes the stack trace of its deepest cause.
    public static void copyCauseInfo(NetworkException translatedException,
                                     Throwable cause) {
        // The identity set stops the walk at the first repeated cause, so a cyclic chain cannot
        // loop forever. For example, with the chain A→B→C the trace taken is C's.
        translatedException.addSuppressed(cause);
        Set<Throwable> visitedCauses = Collections.newSetFromMap(new IdentityHashMap<>());
        while (cause.getCause() != null && visitedCauses.add(cause.getCause())) {
            cause = cause.getCause();
        }
        translatedException.setStackTrace(cause.getStackTrace());
    }

    @Override
    public int getErrorCode() {
        return mPlatformException.getErrorCode();
    }

    @Override
    public int getCronetInternalErrorCode() {
        return -508;
    }

    @Override
    public boolean immediatelyRetryable() {
        return mPlatformException.isImmediatelyRetryable();
    }

    public final android.net.http.NetworkException mPlatformException;
}
