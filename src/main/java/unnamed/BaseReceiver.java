/*
 * The system's Context is dropped before subclasses see the broadcast, so they must get one
 * elsewhere, such as from AppContext.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A BroadcastReceiver that hands each broadcast's intent to onReceive(Intent). */
public abstract class BaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceive(intent);
    }

    public abstract void onReceive(Intent intent);
}
