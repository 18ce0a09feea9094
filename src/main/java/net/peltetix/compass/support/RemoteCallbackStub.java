/*
 * A Binder stub whose behaviour is chosen by the kind byte fixed at construction. onTransact
 * passes codes above 16777215 to Binder. For other codes it checks the interface token, then
 * routes each kind to its own handler. Kinds 0 and 2 go to abstract hooks, kind 1 to
 * handleRequest, kinds 3 and 4 to handleStatusBundle, and kind 5 to the inline review-flow reply.
 * Any other kind goes to handleOther. Some handlers cast this to a concrete subclass, so the kind
 * must match the subclass that created the stub.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public abstract class RemoteCallbackStub extends Binder implements IInterface {
    /**
     * Read by onTransact to pick the handler; asBinder returns this for every value.
     */
    public final byte kind;

    /**
     * Every kind attaches this object under interfaceToken; the branches differ only in the kind
     * they keep.
     */
    public RemoteCallbackStub(String interfaceToken, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                attachInterface(this, interfaceToken);
                return;
            case 2:
                attachInterface(this, interfaceToken);
                return;
            case 3:
                attachInterface(this, interfaceToken);
                return;
            case 4:
                attachInterface(this, interfaceToken);
                return;
            case 6:
                attachInterface(this, interfaceToken);
                return;
            default:
                attachInterface(this, interfaceToken);
        }
    }

    /**
     * The no-argument form fixes kind 5 and does not call attachInterface.
     */
    public RemoteCallbackStub() {
        this.kind = 5;
    }

    public abstract boolean handleResult(Parcel data, int transactionId);

    public abstract boolean handleTransaction(int transactionId, Parcel data, Parcel reply);

    /**
     * Each known id reads its parcelables in order and then checks that nothing is left in data.
     * Only id 8 acts on what it reads, and every other known id discards it. Unknown ids return
     * false without touching reply.
     */
    public boolean handleRequest(int transactionId, Parcel data, Parcel reply) {
        switch (transactionId) {
            case 3:
                ConnectionResult connectionResult = (ConnectionResult) ParcelUtils.readParcelable(data, ConnectionResult.CREATOR);
                ActivityResult2 activityResult2 = (ActivityResult2) ParcelUtils.readParcelable(data, ActivityResult2.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                break;
            case 4:
                Status first = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                break;
            case 6:
                Status status = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                break;
            case 7:
                Status secondStatus = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                break;
            case 8:
                // For id 8 this must be a CallbackHost. Delivery is posted to its handler rather
                // than run on the binder thread.
                ConnectionRequest connectionRequest = (ConnectionRequest) ParcelUtils.readParcelable(data, ConnectionRequest.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                CallbackHost callbackHost = (CallbackHost) this;
                callbackHost.handler.post(new DeliverResultTask(callbackHost, connectionRequest, (byte) 11, false));
                break;
            case 9:
                ResponseData responseData = (ResponseData) ParcelUtils.readParcelable(data, ResponseData.CREATOR);
                ParcelUtils.enforceFullyRead(data);
                break;

            default:
                return false;
        }
        // Written only for recognised ids, so the caller sees success before returning true.
        reply.writeNoException();
        return true;
    }

    /**
     * Hook for kinds with no handler of their own; by default it claims no transaction.
     */
    public boolean handleOther(int transactionId, Parcel data, Parcel reply) {
        return false;
    }

    /**
     * Only transaction 1 is handled, and this must be an HpoaClient. Every path past the id check
     * returns true, including the ones that break out of the switch. A bundle without statusCode
     * reads as 9270, which falls to the default branch and is reported as "HPOA unknown error".
     */
    public boolean handleStatusBundle(Parcel data, int transactionId) {
        if (transactionId != 1) return false;
        Bundle bundle = (Bundle) ServiceCodes.readBundle(data);
        ServiceCodes.enforceFullyRead(data);
        HpoaClient client = (HpoaClient) this;
        int statusCode = bundle.getInt("statusCode", 9270);
        // 9281 takes no action.
        if (statusCode != 9281) {
            String appId = client.appId;
            String callerId = client.callerId;
            ServiceHolder serviceHolder = client.service;
            if (statusCode != 9282) {
                switch (statusCode) {
                    case 9271:
                        // Re-sends the stored request only when ready is set; otherwise it does
                        // nothing.
                        if (client.ready) {
                            serviceHolder.request(appId, client.callerId, client.extra, client.paramA, client.paramB);
                            return true;
                        }
                        break;
                    case 9272:
                        {
                            // ended guards onAffordanceEnded so it fires at most once while the
                            // flag stays set.
                            if (!client.ended) {
                                client.ended = true;
                                client.listener.onAffordanceEnded();
                            }
                            ServiceBinder binder = serviceHolder.binder;
                            if (binder != null) {
                                binder.dispatchOnHandler(new DisconnectTask(binder, (byte) 0));
                                return true;
                            }
                            break;
                        }
                    // These codes are accepted with no action.
                    case 9273:
                    case 9275:
                        break;
                    case 9274:
                        client.listener.onAffordanceStarted();
                        return true;
                    case 9276:
                        if (!client.ended) {
                            client.ended = true;
                            client.listener.onAffordanceEnded();
                            return true;
                        }
                        break;
                    case 9277:
                        {
                            ServiceBinder serviceBinder = serviceHolder.binder;
                            if (serviceBinder == null) {
                                Log.e("HpoaClientImpl", "HPOA service is not available");
                                return true;
                            }
                            // The service gets the appId and callerId through a fresh Bundle.
                            Bundle initBundle = new Bundle();
                            initBundle.putString("appId", appId);
                            initBundle.putString("callerId", callerId);
                            serviceBinder.submit(new BindTask(serviceHolder, initBundle, (byte) 23));
                            return true;
                        }
                    default:
                        {
                            Log.e("HpoaClientImpl", "HPOA error: " + statusCode);
                            Bundle errorBundle = new Bundle();
                            // Only 9278, 9279 and 9280 get specific messages. After reporting the
                            // error, the client disconnects if a binder exists.
                            if (statusCode == 9278) {
                                errorBundle.putString("errorMessage", "HPOA internal error");
                            } else if (statusCode == 9279) {
                                errorBundle.putString("errorMessage", "HPOA authentication error");
                            } else if (statusCode == 9280) {
                                errorBundle.putString("errorMessage", "HPOA invalid parameter");
                            } else {
                                errorBundle.putString("errorMessage", "HPOA unknown error");
                            }
                            client.listener.onError(errorBundle);
                            ServiceBinder binder = serviceHolder.binder;
                            if (binder != null) {
                                binder.dispatchOnHandler(new DisconnectTask(binder, (byte) 0));
                                return true;
                            }
                            break;
                        }
                }
            } else {
                // 9282: a pending dispatch in client.scope takes priority. Its request type, slot
                // and ad unit go to its dispatcher together with client.params.
                PendingDispatch pending = client.scope;
                Map connectionConfig = client.params;
                if (pending != null) {
                    dramerex.x91 requestType = (dramerex.x91) pending.requestType;
                    String slot = (String) pending.slot;
                    String adUnit = (String) pending.adUnit;
                    ((Dispatcher) pending.dispatcher).dispatch(adUnit, slot, requestType, connectionConfig, false);
                    return true;
                }
                Activity activity = serviceHolder.activity;
                // With no pending dispatch, the client opens an activity for the authorisation
                // intent.
                Intent authIntent = UrlBuilder.buildIntent(appId, callerId, activity.getPackageName(), connectionConfig);
                authIntent.addFlags(536870912);
                PackageManager packageManager = activity.getPackageManager();

                int flags = 65536;
                // The result is awaited with request code 0 only if some activity resolves the
                // intent. Otherwise the fallback intent is started without awaiting a result.
                if (packageManager.resolveActivity(authIntent, flags) != null) {
                    activity.startActivityForResult(authIntent, 0);
                    return true;
                }
                Intent fallbackIntent = UrlBuilder.buildFallbackIntent(appId, callerId, connectionConfig);
                activity.startActivity(fallbackIntent);
            }
        }
        return true;
    }

    @Override
    public final IBinder asBinder() {
        switch (kind) {
            case 0:
                return this;
            case 1:
                return this;
            case 2:
                return this;
            case 3:
                return this;
            case 4:
                return this;
            case 5:
                return this;
            default:
                return this;
        }
    }

    // Codes above 16777215 are system transactions handled by Binder itself.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each case uses the same pattern: if super claims a high code it returns true, and
        // otherwise the handler still runs. Low codes must carry this stub's interface token
        // before any data is read.
        switch (kind) {
            case 0:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                return handleTransaction(code, data, reply);
            case 1:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                return handleRequest(code, data, reply);
            case 2:
                boolean handled = false;
                // Kind 2 returns super's result directly when it claims the code, and otherwise
                // hands the call to handleResult.
                if (code > 16777215) {
                    handled = super.onTransact(code, data, reply, flags);
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                if (handled == false) {
                    return handleResult(data, code);
                } else {
                    return handled;
                }
            case 3:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                return handleStatusBundle(data, code);
            case 4:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                return handleStatusBundle(data, code);
            case 5:
                {
                    if (code > 16777215) {
                        if (super.onTransact(code, data, reply, flags)) {
                            return true;
                        }
                    } else {
                        data.enforceInterface(getInterfaceDescriptor());
                    }

                    ReviewFlowCallback callback = (ReviewFlowCallback) this;
                    // Kind 5 accepts only code 2, and this must be a ReviewFlowCallback.
                    if (code != 2) {
                        return false;
                    }
                    // A leading int of 0 marks an absent bundle; any other value means a Bundle
                    // follows.
                    Bundle bundle = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                    int dataAvail = data.dataAvail();
                    // Leftover bytes mean the parcel did not match the expected layout, so the
                    // call fails instead of using partial data.
                    if (dataAvail > 0) {
                        throw new BadParcelableException(StringHelper.withNumber(dataAvail,
                                "Parcel data not fully consumed, unread size: "));
                    }
                    ServiceConnector connector = callback.connectorRef.connector;
                    if (connector != null) {
                        ResultSource resultSource = callback.resultSource;
                        // The pending entry is removed under the connector's lock, and the unbind
                        // is then posted to its handler.
                        synchronized (connector.lock) {
                            connector.pendingResults.remove(resultSource);
                        }
                        UnbindTask unbindTask = new UnbindTask(connector, (byte) 0);
                        connector.getHandler().post(unbindTask);
                    }
                    callback.logger.info("onGetLaunchReviewFlowInfo");
                    PendingIntent confirmationIntent = (PendingIntent) bundle.get("confirmation_intent");
                    boolean isReviewNoOp = bundle.getBoolean("is_review_no_op");
                    ReviewFlowInfo reviewFlowInfo = new ReviewFlowInfo(confirmationIntent, isReviewNoOp);
                    // Completes the caller's pending result with the confirmation intent and the
                    // no-op flag read from the bundle.
                    callback.resultSource.setResult(reviewFlowInfo);
                    return true;
                }
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                return handleOther(code, data, reply);
        }

    }
}
