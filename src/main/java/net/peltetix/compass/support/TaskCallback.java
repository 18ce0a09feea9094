/*
 * Plays two roles. As a Tasks Continuation, then ignores the finished task and answers with
 * Tasks.forResult(target), so neither the earlier task's result nor its failure changes the
 * answer. As a runner of a GoogleApi call, the constructors pick mode 0 to register a
 * ResponsePair's two parts or mode 1 to unregister a ListenerKey; run calls execute, forwards the
 * returned task to completer, and turns exceptions along the way into failures of completer.
 */
package net.peltetix.compass.support;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class TaskCallback implements Continuation {

    public final TaskCompletionSource completer;
    public byte mode;
    public Object target;

    public TaskCallback(ResponsePair responsePair, TaskCompletionSource taskCompletionSource) {
        this(3, taskCompletionSource);
        this.mode = 0;
        this.target = responsePair;
    }

    public TaskCallback(ListenerKey apiKey, TaskCompletionSource taskCompletionSource) {
        this(4, taskCompletionSource);
        this.mode = 1;
        this.target = apiKey;
    }

    /**
     * i is not stored; only completer is kept, and the delegating constructor then sets mode and
     * target.
     */
    public TaskCallback(int i, TaskCompletionSource completer) {
        this.completer = completer;
    }

    /** Kind 19: a continuation that answers with {@code target} (the fetch response) once the task before it is done. */
    public TaskCallback(Object target, byte mode) {
        this(mode, null);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        return Tasks.forResult(target);
    }

    private static Status statusFromException(RemoteException e) {
        // Builds a REMOTE_EXCEPTION status whose message is the simple class name, ": " and the
        // localized message, e.g. "DeadObjectException: null" when the exception has no message.
        return new Status(CommonStatusCodes.REMOTE_EXCEPTION, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }

    /** Hands the outcome of the GoogleApi call on to {@code completer}. */
    private void forward(Task task) {
        // TaskCompletionSource takes one completion; a second setResult or setException throws
        // IllegalStateException.
        task.addOnSuccessListener(completer::setResult).addOnFailureListener(completer::setException);
    }

    private void notifyStart(MultiHolder holder, boolean start) {}

    private void notifyEnd(MultiHolder holder, boolean start) {}

    public final void failWithStatus(Status status) {
        // Wrapping in ApiException lets listeners read the status code through getStatusCode.
        ApiException exception = new ApiException(status);
        this.completer.setException(exception);
    }

    public final void failWithException(RuntimeException runtimeException) {
        this.completer.setException(runtimeException);
    }

    public final void onProgress(MultiHolder holder, boolean start) {
        byte mode = this.mode;
    }

    public final void run(GoogleApi connection) throws DeadObjectException {
        try {
            // lets the compiler accept the checked exceptions caught below
            if (false) {
                throw (DeadObjectException) null;
            }
            execute(connection);
        } catch (DeadObjectException e) {
            failWithStatus(statusFromException(e));
            throw e;
        } catch (RemoteException e2) {
            failWithStatus(statusFromException(e2));
        } catch (RuntimeException e3) {
            // Runtime exceptions reach completer unwrapped rather than as an ApiException.
            this.completer.setException(e3);
        }
    }

    public final void execute(GoogleApi connection) {
        // Mode 0 registers the pair's two parts; every other mode takes the unregister path and
        // reads target as a ListenerKey.
        switch (mode) {
            case 0: {
                ResponsePair pair = (ResponsePair) target;
                forward(connection.doRegisterEventListener(pair.first, pair.second));
                return;
            }
            default: {
                forward(connection.doUnregisterEventListener((ListenerKey) target));
            }
        }
    }
}
