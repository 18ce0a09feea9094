/*
 * Binder stub for banner callbacks that turns incoming transactions into calls on the
 * BannerAdListener held by listenerHolder, storing a loaded view or interscroller ad in viewHolder
 * first. Codes 1 and 4 report a load, 2 a failure message and 3 a typed error; each handled code
 * reads its arguments, calls ParcelHelper.checkFullyRead, acts, and then writes a no-exception
 * reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.view.View;

public final class RtbBannerCallbackStub extends BaseBinder implements BannerCallback {
   public final BannerViewHolder viewHolder;
   public final ListenerHolder listenerHolder;

   public RtbBannerCallbackStub(BannerViewHolder viewHolder, ListenerHolder listenerHolder) {
      super("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
      this.viewHolder = viewHolder;
      this.listenerHolder = listenerHolder;
   }

   @Override
   public final void onViewReady(PlayerRef wrapper) {
      // The view is stored before onAdLoaded fires, so it is already in viewHolder when the
      // listener runs.
      this.viewHolder.view = (View)AdRequestWrapper.unwrap(wrapper);
      BannerAdListener listener = (BannerAdListener)this.listenerHolder.listener;
      listener.onAdLoaded();
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         switch (code) {
            case 2:
               // Failures from code 2 reach onAdFailed with error code 0 and the sent message.
               String message = data.readString();
               ParcelHelper.checkFullyRead(data);
               ((BannerAdListener)this.listenerHolder.listener).onAdFailed(0, message);
               break;
            case 3:
               AdErrorParcel error = (AdErrorParcel)ParcelHelper.readTyped(data, AdErrorParcel.CREATOR);
               ParcelHelper.checkFullyRead(data);
               this.forwardAdResponse(error);
               break;
            case 4:
               IBinder binder = data.readStrongBinder();
               InterscrollerAdProxy interscrollerAd;
               // A null binder stores null; a same-process binder yields its local
               // InterscrollerAdProxy, any other a new proxy around it.
               if (binder == null) {
                  interscrollerAd = null;
               } else {
                  IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
                  if (local instanceof InterscrollerAdProxy) {
                     interscrollerAd = (InterscrollerAdProxy)local;
                  } else {
                     interscrollerAd = new InterscrollerAdProxy(binder);
                  }
               }

               ParcelHelper.checkFullyRead(data);
               this.viewHolder.interscrollerAd = interscrollerAd;
               ((BannerAdListener)this.listenerHolder.listener).onAdLoaded();
               break;
            default:
               // Unknown codes return false and leave reply untouched.
               return false;
         }
      } else {
         PlayerRef wrapper = AdRequestWrapper.wrapBinder(data.readStrongBinder());
         ParcelHelper.checkFullyRead(data);
         this.onViewReady(wrapper);
      }

      reply.writeNoException();
      return true;
   }

   @Override
   public final void forwardAdResponse(AdErrorParcel error) {
      BannerAdListener listener = (BannerAdListener)this.listenerHolder.listener;
      listener.onAdError(error);
   }
}
