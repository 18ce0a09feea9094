/*
 * Handler whose behaviour is chosen by kind. Kind 0 forwards dialog button clicks and dismissals.
 * Kind 1 drains pending broadcasts to their receivers. Any other kind binds a preference
 * fragment's list to its screen. target changes meaning to match: a WeakReference to a dialog, a
 * KeyData, or a PreferenceListFragment. The no-argument constructor uses kind 0 on the current
 * thread's looper with a null target.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.preference.PreferenceScreen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class MultiHandler extends Handler {

    public final byte kind;
    public Object target;

    public MultiHandler(Object target, Looper looper, byte kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message message) {
        KeyData keyData;
        BroadcastRecord[] records;
        switch (this.kind) {
            case 0:
                int i = message.what;
                // -1, -2 and -3 are DialogInterface BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL. obj holds the listener, and the dialog comes from the weak
                // reference, so onClick receives null if it was cleared.
                if (i == -3 || i == -2 || i == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                    return;
                } else if (i == 1) {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                } else {
                    return;
                }
            case 1:
                if (message.what == 1) {
                    keyData = (KeyData) this.target;
                    // Deliver queued broadcasts until the queue is empty.
                    while (true) {
                        // The queue is copied and cleared under the registry lock, and receivers
                        // are then called outside it. Broadcasts enqueued during delivery are
                        // picked up by the next pass of the loop.
                        synchronized ((HashMap) keyData.registry) {
                            int size = ((ArrayList) keyData.pending).size();
                            if (size > 0) {
                                records = new BroadcastRecord[size];
                                ((ArrayList) keyData.pending).toArray(records);
                                ((ArrayList) keyData.pending).clear();
                            } else {
                                return;
                            }
                        }
                        for (BroadcastRecord record : records) {
                            int size2 = ((ArrayList) record.receivers).size();
                            for (int i2 = 0; i2 < size2; i2++) {
                                ReceiverRecord receiverRecord = (ReceiverRecord) ((ArrayList) record.receivers).get(i2);
                                // Receivers flagged unregistered after the snapshot was taken are
                                // skipped.
                                if (!receiverRecord.unregistered) {
                                    receiverRecord.receiver.onReceive((Context) keyData.context, (Intent) record.intent);
                                }
                            }
                        }
                    }
                } else {
                    super.handleMessage(message);
                    return;
                }
            default:
                if (message.what == 1) {
                    PreferenceListFragment fragment = (PreferenceListFragment) this.target;
                    PreferenceScreen preferenceScreen = fragment.preferenceManager.preferenceScreen;
                    // With no preference screen set, the list keeps its current adapter.
                    if (preferenceScreen != null) {
                        fragment.listView.setAdapter(fragment.createAdapter(preferenceScreen));
                        preferenceScreen.j();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public MultiHandler() {
        super();
        this.kind = 0;
    }
}
