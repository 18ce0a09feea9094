package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class AbstractConnectionClient extends BaseServiceClient {
   public AbstractConnectionClient(int serviceId, ServiceCallbacks serviceCallbacks, ConnectionCallbacks connectionCallbacks, Context context, Looper looper) {
      super(serviceId, serviceCallbacks, connectionCallbacks, context, looper);
   }
}
