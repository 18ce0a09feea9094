/*
 * Forwards analytics events to a measurement service after filtering them, and keeps at most one
 * listener holder per source in a concurrent map. Events are queued on the service's proxy instead
 * of being logged inline.
 */
package unnamed;

import android.os.Bundle;

import j$.util.concurrent.ConcurrentHashMap;

public final class EventLogger implements EventConnector {
   /**
    * Volatile, so a reference written by one thread is seen by others without locking.
    */
   public static volatile EventLogger instance;
   public final MeasurementSdk measurementService;
   public final ConcurrentHashMap listenerMap;

   public EventLogger(MeasurementSdk measurementService) {
      AdsLog.checkNotNull(measurementService);
      this.measurementService = measurementService;
      this.listenerMap = new ConcurrentHashMap();
   }

   public final void logEvent(String source, Bundle params, String eventName) {
      // An event is dropped silently unless its source is not blocked and both EventFilter checks
      // pass; a blocked source short-circuits before any param check.
      if (!EventFilter.BLOCKED_SOURCES.contains(source) && EventFilter.isValidParams(eventName, params) && EventFilter.isAllowed(source, params, eventName)) {
         if ("".equals(source) && "".equals(eventName)) {
            params.putLong("", 1L);
         }

         MeasurementProxy proxy = (MeasurementProxy)this.measurementService.proxy;
         // The work is enqueued on the proxy, not run here, so logEvent returns before the event
         // is recorded.
         proxy.enqueue(new MeasurementTask(proxy, source, eventName, params, true));
      }
   }

   /**
    * Returns null for a blocked source, for a source with no holder type, or when a non-empty
    * source already has a non-null holder; otherwise it stores a new holder and returns an
    * ErrorCodes result.
    */
   public final ErrorCodes registerListener(String source, ConnectorListener listener) {
      if (EventFilter.BLOCKED_SOURCES.contains(source)) {
         return null;
      } else {
         // isEmpty skips the existing-holder check, so registering the empty source again replaces
         // its holder.
         if (source.isEmpty() || !this.listenerMap.containsKey(source) || this.listenerMap.get(source) == null) {
            Object holder;
            // Only two sources produce a holder, fiam a TaggedHolder and the empty string a
            // ListenerRegistration; any other source leaves holder null and nothing is stored.
            boolean isFiam = "fiam".equals(source);
            MeasurementSdk service = this.measurementService;
            if (isFiam) {
               holder = new TaggedHolder(service, listener);
            } else if ("".equals(source)) {
               holder = new ListenerRegistration(service, listener);
            } else {
               holder = null;
            }

            if (holder != null) {
               this.listenerMap.put(source, holder);
               return new ErrorCodes((byte)21);
            }
         }

         return null;
      }
   }
}
