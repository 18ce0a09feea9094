/*
 * RemoteCallbackList bound to Room's MultiInstanceInvalidationService. When a registered client's
 * process dies, its registration cookie is removed from the service's client-name collection.
 */
package net.peltetix.compass.support;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {

   public final MultiInstanceInvalidationService service;

   public InvalidationCallbackList(MultiInstanceInvalidationService service) {
      super();
      this.service = service;
   }

   @Override
   public final void onCallbackDied(IInterface callback, Object cookie) {
      // The cookie must be the Integer supplied at registration; any other type fails this cast.
      this.service.getClientNames$room_runtime_release().remove((Integer)cookie);
   }
}
