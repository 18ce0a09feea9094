/*
 * Runnable that does one of two jobs, chosen by kind, against the MeasurementService in a
 * ServiceHolder. Kind 0 reads the client-config flag for the service's app id into the shared
 * AtomicReference while holding its monitor, then notifies a thread waiting on that monitor. Any
 * other kind submits a ClientTask to the service's MeasurementClient and hands it the same
 * reference to fill.
 */
package net.peltetix.compass.support;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Executes Task.
 */
public final class SyncTask implements Runnable {
	/** Holder of the measurement service. */
    public final ServiceHolder source;
    /**
     * The atomic reference where the result is stored.
     */
    public final AtomicReference result;

    /** What to execute. */
    public final byte kind;

    /**
     * Kind 1 stores the holder as given; every other kind rejects a null holder with a
     * NullPointerException at construction.
     */
    public SyncTask(final ServiceHolder task, final AtomicReference result, final byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.source = task;
                this.result = result;
                break;
            default:
                this.result = result;
                this.source = Objects.requireNonNull(task);
                break;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                final AtomicReference ref = result;
                synchronized (ref) {
                    try {
                        final MeasurementService service = (MeasurementService) source.service;
                        // Stores the looked-up value and wakes the waiting thread
                        ref.set(service.config.getValue(service.identity().getAppId(), MeasurementFlags.CLIENT_CONFIG));
                    } finally {
                        // notify runs in finally, so the waiter wakes even if the lookup throws,
                        // with the reference left unchanged; the waiter must wait on this same
                        // reference.
                        ref.notify();
                    }
                    return;
                }
            }
            default -> {
                final MeasurementClient handle = ((MeasurementService) source.service).getClient();
                FeatureSet req = FeatureSet.of(ClientFeature.SGTM_CLIENT);
                AtomicReference ref = result;
                handle.checkState();
                handle.prepare();
                ClientRequest fut = handle.newRequest(false);
                // The reference is not filled here: the ClientTask receives it together with the
                // new request, the SGTM feature set and kind 7.
                handle.submit(new ClientTask(
                    handle,
                    ref,
                    fut,
                    req,
                    (byte)7,
                    false));
                return;
            }
        }
    }

}
