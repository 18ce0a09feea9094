/*
 * Runnable that acts on a SyncCaptureSession according to its operation code. Code 0 finishes the
 * session. Any other code registers the session in the repository's closing set under its lock,
 * closes the underlying camera2 CameraCaptureSession, and then posts a code 0 instance to the
 * session's executor, which runs onSessionFinished.
 */
package net.peltetix.compass.support;

import android.hardware.camera2.CameraCaptureSession;

import java.util.LinkedHashSet;

public final class CaptureSessionCloser implements Runnable {

    public final SyncCaptureSession session;
    public final byte operation;


    public CaptureSessionCloser(SyncCaptureSession session, byte operation) {
        this.operation = operation;
        this.session = session;
    }

    @Override
    public final void run() {
        SyncCaptureSession session = this.session;
        switch (this.operation) {
            case 0:
                session.onSessionFinished(session);
                break;
            default: {
                SyncCaptureSession.traceClose();
                // Precondition: sessionCompat must have been set by openCaptureSession; otherwise
                // the check fails with the given message before any state changes.
                CommonUtils.checkNotNull(session.sessionCompat, "Need to call openCaptureSession before using this API.");
                SessionRepository repository = session.repository;
                // The repository's lock guards closingSessions, so the set is never changed while
                // another thread holds that lock.
                synchronized (repository.lock) {
                    ((LinkedHashSet) repository.closingSessions).add(session);
                }
                ((CameraCaptureSession) ((ThreadScheduler) session.sessionCompat.impl).captureSession).close();
                // Finishing is posted, not called inline, so onSessionFinished runs on the
                // session's executor after close() has already been issued.
                session.executor.execute(new CaptureSessionCloser(session, (byte) 0));
                break;
            }
        }

    }
}
