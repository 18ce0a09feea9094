/*
 * Immutable event record with a name, an origin, a parameter bundle, and creation and expiry
 * times, converted to and from ExperimentEventApi. fromApi unwraps the API's BundleWrapper into a
 * Bundle. toInternal wraps a fresh Bundle copied from params, so the API object does not share
 * this event's outer bundle.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

public final class ExperimentEvent {
   public final long creationTime;
   public final long expiryTime;
   public final String name;
   public final String origin;
   public final Bundle params;

   public ExperimentEvent(long creationTime, long expiryTime, Bundle params, String name, String origin) {
      this.name = name;
      this.origin = origin;
      this.params = params;
      this.creationTime = creationTime;
      this.expiryTime = expiryTime;
   }

   public static ExperimentEvent fromApi(ExperimentEventApi event) {
      String name = event.name;
      String origin = event.origin;
      BundleWrapper wrapper = event.params;
      // event.params must be non-null, because toBundle is called on it directly.
      Bundle bundle = wrapper.toBundle();
      return new ExperimentEvent(event.creationTime, event.expiryTime, bundle, name, origin);
   }

   public final ExperimentEventApi toInternal() {
      Bundle bundle = new Bundle(this.params);
      BundleWrapper wrapper = new BundleWrapper(bundle);
      String name = this.name;
      long expiryTime = this.expiryTime;
      String origin = this.origin;
      long creationTime = this.creationTime;
      return new ExperimentEventApi(name, wrapper, origin, creationTime, expiryTime);
   }

   @Override
   public final String toString() {
      String paramsText = this.params.toString();
      String origin = this.origin;
      // Presizes the builder for the params text, the origin and the name, plus 13 characters for
      // the origin= and ,name= labels and 8 for ,params=; String.valueOf counts a null origin or
      // name as four characters.
      StringBuilder builder = new StringBuilder(paramsText.length() + (String.valueOf(origin).length() + 13 + 8 + String.valueOf(this.name).length()));
      BuilderUtils.appendPairs(builder, "origin=", origin, ",name=", this.name);
      return BuilderUtils.appendAndBuild(builder, ",params=", paramsText);
   }
}
