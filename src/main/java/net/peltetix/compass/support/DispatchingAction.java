/*
 * Function object whose invoke runs one of three actions, picked by mode. It takes its target and
 * two arguments as plain Objects and casts them for that mode. Mode 0 notifies purchase listeners,
 * mode 1 launches a billing flow, and any other mode publishes a connectivity state and then
 * passes it on. invoke always returns Unit.INSTANCE.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchingAction implements Function0<Unit> {
    public final byte mode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * What the arguments mean depends on mode: a billing manager with a result and a purchase
     * list, a billing manager with an activity and a string, or network rules with a state and a
     * dispatcher.
     */
    public DispatchingAction(Object target, Object firstArg, Object secondArg, byte mode) {
        this.mode = mode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Unit invoke() {
        byte mode = this.mode;
        Unit initializedMarker = Unit.INSTANCE;
        Object obj = this.secondArg;
        Object obj2 = this.firstArg;
        Object obj3 = this.target;
        switch (mode) {
            case 0:
                BillingManager billingManager = (BillingManager) obj3;
                BillingResult billingResult = (BillingResult) obj2;
                ArrayList arrayList = (ArrayList) obj;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // by a callback do not change this pass.
                for (PurchasesUpdatedListener listener : (CopyOnWriteArraySet<PurchasesUpdatedListener>) billingManager.listeners) {
                    listener.onPurchasesUpdated(billingResult, arrayList);
                }
                return initializedMarker;
            case 1:
                ((BillingManager) obj3).launchBillingFlow((Activity) obj2, (String) obj);
                return initializedMarker;
            default:
                NetworkRules networkRules = (NetworkRules) obj3;
                ConnectivityState connectivityState = (ConnectivityState) obj2;
                LambdaDispatcher lambdaDispatcher = (LambdaDispatcher) obj;
                MutableLiveData<ConnectivityState> mainThreadLiveData = networkRules.liveData;
                try {
                    Looper mainLooper = Looper.getMainLooper();
                    // setValue is only allowed on the main thread. Elsewhere, or when no main
                    // looper exists, postValue queues the update for the main thread.
                    if (mainLooper == null || !Intrinsics.areEqual(Looper.myLooper(), mainLooper)) {
                        mainThreadLiveData.postValue(connectivityState);
                    } else {
                        mainThreadLiveData.setValue(connectivityState);
                    }
                } catch (Throwable unused) {
                }
                // Any failure while setting the LiveData is swallowed above, so the dispatcher
                // still receives the state.
                lambdaDispatcher.invoke(connectivityState);
                return initializedMarker;
        }
    }
}
