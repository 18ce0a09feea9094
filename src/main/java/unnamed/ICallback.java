/*
 * Binder interface callback reporting progress values and a completion event.
 */
package unnamed;

import android.os.IInterface;

public interface ICallback extends IInterface {
    void onProgress(final int progress);
    
    void onComplete();
}
