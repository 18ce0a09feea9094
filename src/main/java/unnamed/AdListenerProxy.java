/*
 * Forwards ad listener callbacks to another process over Binder. Each method takes a fresh Parcel
 * from obtainData, writes its argument if it has one, and passes the Parcel to sendTransaction
 * with a transaction code used by no other method. The descriptor string given to the base class
 * names the remote listener interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdListenerProxy extends BinderProxyBase implements AdListenerInterface {
   public AdListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IAdListener", (byte)4);
   }

   @Override
   public final void onAdClosed() {
      this.sendTransaction(this.obtainData(), 1);
   }

   @Override
   public final void onAdFailedToLoadWithError(AdErrorParcel error) {
      Parcel data = this.obtainData();
      // This is one of only two callbacks with a payload. The error parcelable is written after
      // whatever obtainData placed in the Parcel and is sent under code 8.
      ParcelHelper.writeParcelable(data, error);
      this.sendTransaction(data, 8);
   }

   @Override
   public final void onAdLeftApplication() {
      this.sendTransaction(this.obtainData(), 3);
   }

   @Override
   public final void onAdLoaded() {
      this.sendTransaction(this.obtainData(), 4);
   }

   @Override
   public final void onAdOpened() {
      this.sendTransaction(this.obtainData(), 5);
   }

   @Override
   public final void onAdClicked() {
      this.sendTransaction(this.obtainData(), 6);
   }

   @Override
   public final void onAdImpression() {
      this.sendTransaction(this.obtainData(), 7);
   }

   @Override
   public final void onAdSwipeGestureClicked() {
      this.sendTransaction(this.obtainData(), 9);
   }

   @Override
   public final void onAdFailedToLoad(int errorCode) {
      Parcel data = this.obtainData();
      // The bare int code is the whole payload. It goes under code 2, which keeps it apart from
      // the parcelable variant on code 8.
      data.writeInt(errorCode);
      this.sendTransaction(data, 2);
   }
}
