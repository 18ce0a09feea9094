package net.peltetix.compass.support;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class TaskCallback extends ApiTask {

    public final ResultListener completer;
    public byte mode;
    public Object target;

    public TaskCallback(ResponsePair responsePair, ResultListener taskCompletionSource) {
        this(3, taskCompletionSource);
        this.mode = 0;
        this.target = responsePair;
    }

    public TaskCallback(ListenerKey apiKey, ResultListener taskCompletionSource) {
        this(4, taskCompletionSource);
        this.mode = 1;
        this.target = apiKey;
    }

    public TaskCallback(int i, ResultListener completer) {
        super(i);
        this.completer = completer;
    }

    private void notifyStart(MultiHolder holder, boolean start) {}

    private void notifyEnd(MultiHolder holder, boolean start) {}

    @Override
    public final Feature[] getFeatures(ClientConnection connection) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return ((ResponsePair) target).first.features;
            default:
                final ResponsePair pair = (ResponsePair) connection.listeners.get((ListenerKey) target);
                if (pair == null) {
                    return null;
                }
                return pair.first.features;
        }
    }

    @Override
    public final boolean hasFeature(ClientConnection connection) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return ((ResponsePair) target).first.featureEnabled;
            default:
                final ResponsePair pair = (ResponsePair) connection.listeners.get((ListenerKey) target);
                return (pair == null || !pair.first.featureEnabled) ? false : true;
        }
    }

    @Override
    public final int getFeatureValue(ClientConnection connection) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return ((ResponsePair) target).first.featureValue;
            default:
                final ResponsePair pair = (ResponsePair) connection.listeners.get((ListenerKey) target);
                return pair == null ? -1 : pair.first.featureValue;
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        ApiException exception = new ApiException(status);
        this.completer.setException(exception);
    }

    @Override
    public final void failWithException(RuntimeException runtimeException) {
        this.completer.setException(runtimeException);
    }

    @Override
    public final void onProgress(MultiHolder holder, boolean start) {
        byte mode = this.mode;
    }

    @Override
    public final void run(ClientConnection connection) throws DeadObjectException {
        try {
            // lets the compiler accept the checked exceptions caught below
            if (false) {
                throw (DeadObjectException) null;
            }
            execute(connection);
        } catch (DeadObjectException e) {
            failWithStatus(ApiTask.statusFromException(e));
            throw e;
        } catch (RemoteException e2) {
            failWithStatus(ApiTask.statusFromException(e2));
        } catch (RuntimeException e3) {
            this.completer.setException(e3);
        }
    }

    public final void execute(ClientConnection connection) {
        switch (mode) {
            case 0: {
                ResponsePair pair = (ResponsePair) target;
                ListenerRegistration registration = pair.first;
                ApiClient client = connection.client;
                ResultListener listener = completer;
                registration.registerCall.action.accept(client, listener);
                final Object key = registration.holder.key;
                if (null != key) {
                    connection.listeners.put((ListenerKey) key, pair);
                    return;
                }
                return;
            }
            default: {
                final ResponsePair removed = (ResponsePair) connection.listeners.remove((ListenerKey) target);
                if (null != removed) {
                    ApiClient client = connection.client;
                    ResultListener listener = completer;
                    ((UnregisterCall) removed.second.unregisterCall).action.accept(client, listener);
                    removed.first.holder.key = null;
                    return;
                }
                completer.setResult(Boolean.FALSE);
            }
        }
    }
}
