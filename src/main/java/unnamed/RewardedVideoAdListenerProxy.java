/*
 * Proxy that wraps an IBinder under the rewarded-video-ad-listener interface descriptor, passing
 * both to InterfaceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RewardedVideoAdListenerProxy extends InterfaceProxy implements IInterface{
    public RewardedVideoAdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener", (byte) 4);
    }
}
