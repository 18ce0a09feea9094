/*
 * Abstract Play services client typed to IInterface; its constructor hands a service id,
 * connection callbacks and looper to BaseGmsClient.
 */
package unnamed;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class AbstractConnectionClient extends BaseGmsClient<IInterface> {
   public AbstractConnectionClient(int serviceId, BaseGmsClient.BaseConnectionCallbacks serviceCallbacks, BaseGmsClient.BaseOnConnectionFailedListener connectionCallbacks, Context context, Looper looper) {
      // BaseGmsClient takes context and looper first, so the arguments are reordered here, and its
      // last argument is passed as null.
      super(context, looper, serviceId, serviceCallbacks, connectionCallbacks, null);
   }
}
