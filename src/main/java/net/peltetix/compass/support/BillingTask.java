/*
 * Callable whose behavior is picked by the kind byte. Kind 0 runs a Runnable. Kind 1 performs
 * billing setup for a SetupTask. Kind 2 wraps a RemoteHolder's payload in a PayloadResult. Every
 * other kind, including kind 3 from the three-argument constructor, runs checks on a ServiceCore
 * and then throws. Setup first probes in-app support on the bound service. If the probe answers 0,
 * it starts a connection with retries; otherwise it scans downward for the highest subscription
 * and in-app levels. Each path ends by reporting through the task.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BillingTask implements Callable {
    public final byte kind;
    public final Object target;

    /**
     * Only the first argument is kept; the instance is fixed to kind 3, which reaches the default
     * branch of call.
     */
    public BillingTask(ClientBinder checksumWriter, RequestPayload checksumInputStream, String valueWriter) {
        this.kind = (byte) 3;
        this.target = checksumWriter;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case (byte) 0:
                ((Runnable) this.target).run();
                return null;
            case (byte) 1: {
                SetupTask task = (SetupTask) this.target;
                BillingConnection client = task.client;
                int attempt;
                boolean isSubscriptionUpdate;
                int failureReason;
                synchronized (client.lock) {
                    // In state 3, setup returns with no callback to the task at all.
                    if (client.state == 3) {
                        return null;
                    }
                    byte state = client.state;
                    attempt = 0;
                    isSubscriptionUpdate = true;
                    failureReason = 1;
                    // The flag passed to every report is true only when the client was in state 1
                    // at entry.
                    if (state != (byte) 1) {
                        isSubscriptionUpdate = false;
                    }
                }
                BillingService service;
                // The service is read under the client lock so a concurrent disconnect cannot hand
                // over a partly updated reference.
                synchronized (client.lock) {
                    service = client.service;
                }
                BillingConnection clientimpl = task.client;
                // With no service bound, the state drops to 0, an event carrying the attempt
                // number is logged, and serviceMissing is delivered.
                if (service == null) {
                    clientimpl.setState(0);
                    int connectionAttempt = task.connectionAttempt;
                    BillingOutcome billingResult = BillingResults.serviceMissing;
                    clientimpl.logBillingEvent(107, connectionAttempt, billingResult);
                    task.deliverResult(billingResult);
                } else {
                    String packageName = clientimpl.context.getPackageName();
                    BillingServiceStub stub;
                    int inAppResponse;
                    try {
                        stub = (BillingServiceStub) service;
                        // Any failure of this first probe goes to handleSetupException and ends
                        // the call.
                        inAppResponse = stub.isBillingSupported(packageName, 25, "inapp");
                    } catch (Exception e) {
                        task.handleSetupException(e, isSubscriptionUpdate);
                        return null;
                    }
                    // A 0 answer takes the connection path; any other answer falls through to the
                    // level scan below.
                    if (inAppResponse == 0) {
                        BillingConnection connection = task.client;
                        Class<BillingFlags> flags = BillingFlags.class;
                        synchronized (flags) {}
                        synchronized (flags) {}
                        synchronized (flags) {}
                        long delay;
                        Exception lastError;
                        synchronized (flags) {
                            delay = 100L;
                            lastError = null;
                        }
                        // retries the connection with an exponential backoff
                        while (true) {
                            long currentAttempt = attempt;
                            if (currentAttempt > 3L) {
                                break;
                            }
                            try {
                                Boolean subscriptionFlag = isSubscriptionUpdate;
                                Bundle bundle = new Bundle();
                                bundle.putString("callingPackage", connection.context.getPackageName());
                                BillingLog.putLibraryInfo(bundle, connection.versionName, connection.extraParams);
                                // Both pending-purchase flags follow the single
                                // pendingPurchasesParams check.
                                if (connection.pendingPurchasesParams != null) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (connection.pendingPurchasesParams != null) {
                                    bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
                                }
                                // Returning right after the call leaves the outcome to the
                                // ConnectionCallback, which receives the attempt number.
                                stub.startConnection(connection.context.getPackageName(), bundle,
                                        new ConnectionCallback(connection, task, subscriptionFlag, attempt));
                                return null;
                            } catch (SecurityException e) {
                                task.handleRetryException(e, isSubscriptionUpdate, attempt);
                                return null;
                            } catch (Exception e) {
                                lastError = e;
                                if (currentAttempt != 3L) {
                                    int level = BillingLog.level;
                                    try {
                                        Thread.sleep(delay);
                                    } catch (InterruptedException interrupted) {
                                        // Restores the interrupt flag before reporting, so callers
                                        // up the stack still see the interruption.
                                        Thread.currentThread().interrupt();
                                        task.handleRetryException(interrupted, isSubscriptionUpdate, attempt);
                                        return null;
                                    }
                                    delay = (long) Math.min(delay * 2.0, 60000.0);
                                    attempt++;
                                    continue;
                                }
                            }
                            break;
                        }
                        task.handleRetryException(lastError, isSubscriptionUpdate, attempt);
                        return null;
                    }
                    int inAppLevel = 29;
                    int subsLevel = 29;
                    int responseCode = 3;
                    try {
                        // Probes subscription levels from 29 downward and stops at the first 0
                        // answer. If none of 29 to 3 answers 0, the level is set to 0 and the
                        // failure reason becomes 9.
                        while (true) {
                            if (subsLevel < 3) {
                                subsLevel = 0;
                                break;
                            }
                            BillingLog.verbose("BillingClient", TextFormat.append(subsLevel, "trying subs apiVersion: "));
                            responseCode = stub.isBillingSupported(packageName, subsLevel, "subs");
                            if (responseCode == 0) {
                                BillingLog.verbose("BillingClient", TextFormat.append(subsLevel, "highestLevelSupportedForSubs: "));
                                break;
                            }
                            subsLevel--;
                        }
                        BillingConnection connection = task.client;
                        connection.subscriptionsSupported = subsLevel >= 3;
                        if (subsLevel < 3) {
                            BillingLog.verbose("BillingClient",
                                    "In-app billing API does not support subscription on this device.");
                            failureReason = 9;
                        }
                        // The in-app scan overwrites responseCode on every probe. The final value
                        // is therefore the answer for the level found, or for level 3 if none
                        // succeeded. inAppApiLevel changes only when a level answers 0.
                        for (; inAppLevel >= 3; inAppLevel--) {
                            BillingLog.verbose("BillingClient", TextFormat.append(inAppLevel, "trying inapp apiVersion: "));
                            responseCode = stub.isBillingSupported(packageName, inAppLevel, "inapp");
                            if (responseCode == 0) {
                                connection.inAppApiLevel = inAppLevel;
                                BillingLog.verbose("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                                break;
                            }
                        }
                        BillingConnection.recordInAppApiLevel(connection, connection.inAppApiLevel);
                        // Reason 36 replaces 9 when the in-app level is also below 3.
                        if (connection.inAppApiLevel < 3) {
                            int level = BillingLog.level;
                            failureReason = 36;
                        }
                        BillingConnection.recordResponseCode(connection, responseCode);
                    } catch (Exception e) {
                        task.handleSetupException(e, isSubscriptionUpdate);
                        return null;
                    }
                    // Success depends only on the in-app scan: subscriptions at no level with
                    // in-app at 20 still succeed. In-app failing reports unsupported with the last
                    // reason set.
                    if (responseCode == 0) {
                        task.reportSuccess(0, isSubscriptionUpdate);
                        task.deliverResult(BillingResults.success);
                    } else {
                        BillingOutcome unsupported = BillingResults.unsupported;
                        task.reportFailure(unsupported, failureReason, null, isSubscriptionUpdate, 0);
                        task.deliverResult(unsupported);
                    }
                }
                return null;
            }
            case (byte) 2:
                return new PayloadResult(((RemoteHolder) this.target).payload);
            default:
                // Kind 3 and any unknown kind end here. Either a check below throws, or the
                // IllegalStateException does, so this branch never returns a value.
                ServiceCore core = ((ClientBinder) this.target).core;
                core.ensureReady();
                WorkScheduler scheduler = core.scheduler;
                ServiceCore.checkInitialized(scheduler);
                scheduler.assertOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
        }
    }

    /**
     * The kind value decides how call interprets and casts target; a mismatched pair raises
     * ClassCastException there.
     */
    public BillingTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
