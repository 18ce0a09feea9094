/*
 * Point on the CH1903 grid stored as an easting and a northing. toLatLng turns it into latitude
 * and longitude with a short polynomial, and format turns it into text only when it lies inside a
 * fixed range. A CoordinateParser and two Converter2 regex wrappers are created once at class
 * load.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

public final class SwissGridPoint extends Coordinate {
   public static final CoordinateParser FORMAT_KEY;
   public static final Converter2<Regex> PATTERN;
   public static final Converter2<Regex> longitudeFormat;
   public final double easting;
   public final double northing;

   static {
      FORMAT_KEY = new CoordinateParser((byte)29);
      PATTERN = new Converter2<>(new CoordinateLazy((byte)1));
      longitudeFormat = new Converter2<>(new CoordinateLazy((byte)2));
   }

   public SwissGridPoint(double easting, double northing) {
      super(Datum.CH1903);
      this.easting = easting;
      this.northing = northing;
   }

   @Override
   public final CoordinateFormatter toLatLng() {
      // Approximate Swiss grid to WGS84 conversion; the polynomial yields units of 10000'' which are scaled to degrees
      double y = (this.easting - 600000.0) / 1000000.0;
      double x = (this.northing - 200000.0) / 1000000.0;
      double x2 = x * x;
      double y2 = y * y;
      return new CoordinateFormatter((3.238272 * x + 16.9023892 - (x2 * x * 0.014 + (y2 * x * 0.0447 + (0.002528 * x2 + 0.270978 * y2)))) * 2.7777777777777777, (y * x2 * 0.1306 + (x * y * 0.791484 + (4.728982 * y + 2.6779094)) - y2 * y * 0.0436) * 2.7777777777777777);
   }

   @Override
   public final CharSequence format() {
      double easting = this.easting;
      if (!Double.isNaN(easting)) {
         double northing = this.northing;
         // NaN or any point outside the box gives null; inside it, both values are truncated by
         // int casts and the northing goes through Coordinate.zeroPad with width 6.
         if (!Double.isNaN(northing) && 485071.58 <= easting && easting <= 828515.82 && 75346.31 <= northing && northing <= 299941.79) {
            StringBuilder builder = new StringBuilder();
            builder.append((int)easting);
            builder.append(Coordinate.SEPARATOR);
            builder.append(Coordinate.zeroPad((int)northing, 6));
            return builder.toString();
         }
      }

      return null;
   }
}
