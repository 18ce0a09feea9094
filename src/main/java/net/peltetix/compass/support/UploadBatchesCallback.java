/*
 * Binder stub that receives upload batches from a remote service and hands them to a waiting
 * thread through a shared AtomicReference. dispatchTransaction unpacks code 2 into an
 * UploadBatches object. onUploadBatches then logs the batch count, stores the object and wakes any
 * threads waiting on the reference's monitor.
 */
package net.peltetix.compass.support;

import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallback extends BinderStubBase implements UploadBatchesListener {
   public final AtomicReference resultRef;
   public final UploadBatchesHost owner;

   public UploadBatchesCallback(UploadBatchesHost owner, AtomicReference resultRef) {
      super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
      this.resultRef = resultRef;
      this.owner = owner;
   }

   // Transaction code 2 carries the upload batches.
   @Override
   public final boolean dispatchTransaction(int method, Parcel parcel, Parcel reply) {
      if (method != 2) {
         return false;
      } else {
         UploadBatches param = (UploadBatches) ParcelHelper.readTypedObject(parcel, UploadBatches.CREATOR);
         ParcelHelper.enforceNoDataAvail(parcel);
         this.onUploadBatches(param);
         return true;
      }
   }

   @Override
   public final void onUploadBatches(UploadBatches param) {
      AtomicReference resultRef = this.resultRef;
      // The set and notifyAll calls must run while this thread holds the reference's monitor,
      // because notifyAll throws IllegalMonitorStateException otherwise.
      synchronized(resultRef) {
         MeasurementLogger logger = ((MeasurementService) this.owner.service).logger;
         MeasurementService.checkInitialized(logger);
         logger.verbose.log(param.batches.size(), "[sgtm] Got upload batches from service. count");
         this.resultRef.set(param);
         this.resultRef.notifyAll();
      }
   }
}
