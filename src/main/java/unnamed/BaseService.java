/*
 * onBind returns null, so clients can start this service but get no binder when they try to bind.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A started service that offers no binding; subclasses add their work. */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
