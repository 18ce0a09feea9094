package unnamed;

public final class ConsentErrorNotifier implements Runnable {
   public final byte errorCode;
   public final ConsentFormListener callback;

   public ConsentErrorNotifier(ConsentFormListener callback, byte errorCode) {
      this.errorCode = errorCode;
      this.callback = callback;
   }

   public final void run() {
      switch (this.errorCode) {
         case 0:
            this.callback.onError((new ConsentException(1, "No consentInformation.")).toFormError());
            return;
         case 1:
            this.callback.onError((new ConsentException(3, "No valid response received yet.")).toFormError());
            return;
         case 2:
            this.callback.onError((new ConsentException(3, "Privacy options form is not required.")).toFormError());
            return;
         default:
            this.callback.onError((new ConsentException(3, "Privacy options form is being loading. Please try again later.")).toFormError());
      }
   }
}
