/*
 * Runs one of three deferred jobs chosen by the kind byte, with target, argument and extra as that
 * job's inputs. Kind 0 posts a result callback to a service holder's handler and notifies its
 * listener unless the status state is 2. Kind 1 sends a batch of prewarm requests to a remote HSDP
 * service over Binder. Any other kind runs a task with a trace node installed as current, then
 * restores the previous node. toString describes only kind 2, showing the task being propagated.
 */
package net.peltetix.compass.support;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class DispatchTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public DispatchTask(Object target, Object argument, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object extra = this.extra;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ServiceHolder serviceHolder = (ServiceHolder) target;
                ResultCallback2 resultCallback2 = (ResultCallback2) argument;
                ResultStatus resultStatus = (ResultStatus) extra;
                final DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(resultCallback2, (byte) 0);
                ((Handler) serviceHolder.handler).post(dispatchRunnable2);
                // State 2 skips the completion notice; any other state notifies the listener right
                // after the callback is posted, before it has necessarily run.
                if (resultStatus.state != 2) {
                    ((ConnectionListener) serviceHolder.listener).onComplete();
                    return;
                }
                return;
            case 1:
                HsdpContext hsdpContext = (HsdpContext) target;
                List list = (List) argument;
                dramerex.lf1 listener = (dramerex.lf1) extra;
                try {
                    HsdpService hsdpService = (HsdpService) hsdpContext.connection.service;
                    // With no service the requests are dropped, and the listener, used only
                    // through PrewarmCallback, is never called.
                    if (hsdpService != null) {
                        String packageName = hsdpContext.context.getPackageName();
                        ArrayList arrayList = new ArrayList();
                        // Each request becomes an entry with its key, a URL built from the key,
                        // params and extras, and its options.
                        for (PrewarmRequest prewarmRequest : (List<PrewarmRequest>) list) {
                            String key = prewarmRequest.key;
                            arrayList.add(new PrewarmEntry(key, UrlBuilder.build(key, prewarmRequest.params, prewarmRequest.extras).toString(), prewarmRequest.options));
                        }
                        PrewarmCallback prewarmCallback = new PrewarmCallback(hsdpContext, listener);
                        BaseServiceProxy serviceProxy = (HsdpServiceProxy) hsdpService;
                        // The parcel carries the package name, the entry list and the callback
                        // binder in that order, which the receiving side must read in the same
                        // order; it is sent with transaction code 1.
                        Parcel parcel = serviceProxy.obtainData();
                        parcel.writeString(packageName);
                        parcel.writeTypedList(arrayList);
                        int code = ServiceCodes.value;
                        parcel.writeStrongBinder(prewarmCallback);
                        serviceProxy.sendTransaction(parcel, 1);
                        return;
                    }
                    return;
                } catch (DeadObjectException e) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                    return;
                } catch (RemoteException e2) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.prewarm", e2);
                    return;
                }
            default:
                ValueHolder valueHolder = (ValueHolder) target;
                // The holder must still be empty; a value already set fails the check and the task
                // is not run.
                if (valueHolder.value != null) {
                    Checks.fail();
                    return;
                }
                final TraceNode traceNode = (TraceNode) argument;
                final Task task = (Task) extra;
                final PendingState2 state = TraceContext.current();
                // swap installs traceNode and returns the node it replaced, so that node can be
                // put back on both the normal and the throwing path.
                final TraceNode previous = TraceContext.swap(state, traceNode);
                try {
                    task.run();
                } catch (Throwable th) {
                    try {
                        // The throwable is recorded and then rethrown unchanged, and the finally
                        // puts the previous node back before it propagates.
                        ThrowableTracker.recordThrowable(th);
                        throw th;
                    } finally {
                        TraceContext.swap(state, previous);
                    }
                }
                TraceContext.swap(state, previous);
                return;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        byte kind = this.kind;
        Object obj = this.extra;
        // Only kind 2 has a custom description; other kinds fall back to Object's default.
        if (kind != 2) {
            return super.toString();
        }
        return "propagating=[" + ((Task) obj) + ']';
    }
}
