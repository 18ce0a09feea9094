/*
 * Computes, for a place and instant, the times the sun crosses a fixed altitude on the surrounding
 * solar day, storing them as epoch milliseconds and setting hasEvent by whether the instant falls
 * between them. onFrame reuses the same fields as a throttle for posting a frame callback to the
 * main thread.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class SunTimesCalculator {
   public static SunTimesCalculator instance;
   public long sunsetTime;
   public long sunriseTime;
   public boolean hasEvent;

   public final void computeSunTimes(double latitude, double longitude, long timeMillis) {
      // days since the J2000 epoch
      float days = (timeMillis - 946728000000L) / 8.64E7F;
      float meanAnomaly = 0.01720197F * days + 6.24006F;
      double anomaly = (double)meanAnomaly;
      double firstCorrection = Math.sin(anomaly) * 0.03341960161924362D + anomaly;
      double secondCorrection = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326D + firstCorrection;
      double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924E-6D + secondCorrection + 1.796593063D + 3.141592653589793D;
      double longitudeFraction = -longitude / 360.0D;
      // Rounds the day count to the nearest whole day at this longitude; the next two lines add
      // corrections to get the transit in days since the epoch.
      double approxTransit = Math.round(days - 9.0E-4F - longitudeFraction) + 9.0E-4F + longitudeFraction;
      double correctedTransit = Math.sin(anomaly) * 0.0053D + approxTransit;
      double transit = Math.sin(2.0D * eclipticLongitude) * -0.0069D + correctedTransit;
      double declination = Math.asin(Math.sin(eclipticLongitude) * 0.3979486262630266D);
      double latitudeRadians = latitude * 0.01745329238474369D;
      double sinLatitude = Math.sin(latitudeRadians);
      // -0.1045... is the sine of -6 degrees, the sun altitude used for the events
      double numerator = -0.10452846616578243D - Math.sin(declination) * sinLatitude;
      double cosLatitude = Math.cos(latitudeRadians);
      double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
      // A cosHourAngle outside the open range -1 to 1 has no acos, so both times become -1; at or
      // above 1 hasEvent is true, at or below -1 it is false.
      if (cosHourAngle >= 1.0D) {
         this.hasEvent = true;
         this.sunsetTime = -1L;
         this.sunriseTime = -1L;
      } else if (cosHourAngle <= -1.0D) {
         this.hasEvent = false;
         this.sunsetTime = -1L;
         this.sunriseTime = -1L;
      } else {
         // At cosHourAngle 0, acos gives pi/2 and the fraction is 0.25, putting the two times 6
         // hours (21,600,000 ms) either side of transit.
         double hourAngleFraction = (double)((float)(Math.acos(cosHourAngle) / 6.283185307179586D));
         this.sunsetTime = Math.round((transit + hourAngleFraction) * 8.64E7D) + 946728000000L;
         this.sunriseTime = Math.round((transit - hourAngleFraction) * 8.64E7D) + 946728000000L;
         // hasEvent is false only when timeMillis lies strictly between the two times.
         if (this.sunriseTime < timeMillis && this.sunsetTime > timeMillis) {
            this.hasEvent = false;
         } else {
            this.hasEvent = true;
         }
      }
   }

   public final void onFrame(SurfaceTexture texture, FrameCallback callback) {
      if (callback != null) {
         long timestamp = texture.getTimestamp();
         // posts only when forced or when the interval held in sunsetTime has passed
         if (this.hasEvent || Math.abs(timestamp - this.sunriseTime) >= this.sunsetTime) {
            this.hasEvent = false;
            this.sunriseTime = timestamp;
            MainThread.handler.post(new CallbackTask(callback, (byte)3));
         }
      }
   }
}
