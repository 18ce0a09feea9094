/*
 * Ad loader that, on every load, logs an error that Google Play services is missing or out of date
 * and posts a runnable to the main-thread handler; it reports no adapter names and is never
 * loading.
 */
package unnamed;

public final class OutdatedPlayServicesCallback extends AdLoaderStub {
   public final AdLoaderSource delegate;

   public OutdatedPlayServicesCallback(AdLoaderSource delegate) {
      super();
      this.delegate = delegate;
   }

   @Override
   public final void loadAds(AdRequestData request, int count) {
      AdsLog.logErrorChunked("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      MainLooperHandler.HANDLER.post(new SwitchRunnable(this, (byte)23));
   }

   @Override
   public final void loadAd(AdRequestData request) {
      // A single load delegates with count 1, so both load paths do the same thing.
      this.loadAds(request, 1);
   }

   @Override
   public final String getAdapterClassName() {
      return null;
   }

   @Override
   public final boolean isLoading() {
      return false;
   }

   @Override
   public final String getResponseAdapterClassName() {
      return null;
   }
}
