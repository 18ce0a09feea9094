/*
 * Queued measurement work that runs in one of two modes chosen by the constructor used. Mode 0
 * asks the host's service for user properties and hands the result to a BundleReceiver. Mode 1
 * logs an event with a Bundle of parameters and the base class's timestamp. The single payload
 * field holds whichever object the mode needs, and execute and onFailure cast it back according to
 * kind.
 */
package unnamed;

import android.os.Bundle;

public final class MeasurementTask extends MeasurementRunnable {
   public final byte kind;
   public final String eventOrigin;
   public final String eventName;
   public final Object payload;
   public final boolean includeInternal;
   public final MeasurementHost measurementHost;

   public MeasurementTask(MeasurementHost host, String origin, String name, Bundle payload, boolean includeInternal) {
      super(host, true);
      this.kind = 1;
      this.eventOrigin = origin;
      this.eventName = name;
      this.payload = payload;
      this.includeInternal = includeInternal;
      this.measurementHost = host;
   }

   public MeasurementTask(MeasurementHost host, String origin, String name, boolean includeInternal, BundleReceiver payload) {
      super(host, true);
      this.kind = 0;
      this.eventOrigin = origin;
      this.eventName = name;
      this.includeInternal = includeInternal;
      this.payload = payload;
      this.measurementHost = host;
   }

   @Override
   public final void execute() {
      // kind 0 is set only by the BundleReceiver constructor, so the cast to BundleReceiver below
      // matches how the object was built. Every other kind takes the event-logging path.
      switch(this.kind) {
      case 0:
         MeasurementService propertiesService = this.measurementHost.service;
         AdsLog.checkNotNull(propertiesService);
         propertiesService.getUserProperties(this.eventOrigin, this.eventName, this.includeInternal, (BundleReceiver)this.payload);
         return;
      default:
         // The timestamp comes from the base class, so the event is logged with the time held
         // there rather than the time execute runs.
         long timestamp = this.timestamp;
         MeasurementService eventService = this.measurementHost.service;
         AdsLog.checkNotNull(eventService);
         eventService.logEvent(this.eventOrigin, this.eventName, (Bundle)this.payload, this.includeInternal, true, timestamp);
      }
   }

   @Override
   public final void onFailure() {
      switch(this.kind) {
      // On failure the receiver is still answered, with a null Bundle. The event-logging mode has
      // no one to answer, so it does nothing.
      case 0:
         ((BundleReceiver)this.payload).deliverResult((Bundle)null);
         return;
      default:
      }
   }
}
