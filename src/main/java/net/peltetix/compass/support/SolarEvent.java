/*
 * Sun-position events, each carrying the solar altitude in degrees at which it occurs and whether
 * it falls on the setting side of the day. Morning and evening counterparts share an angle. nadir
 * and solarNoon carry NaN instead of an angle.
 */
package net.peltetix.compass.support;

public enum SolarEvent {
   sunrise(-0.833, false),
   sunset(-0.833, true),
   sunriseEnd(-0.300, false),
   sunsetStart(-0.300, true),
   dawn(-6.0, false),
   dusk(-6.0, true),
   nauticalDawn(-12.0, false),
   nauticalDusk(-12.0, true),
   nightEnd(-18.0, false),
   night(-18.0, true),
   morningGoldenHourStart(-4.0, false),
   eveningGoldenHourEnd(-4.0, true),
   morningGoldenHourEnd(6.0, false),
   eveningGoldenHourStart(6.0, true),
   morningBlueHourStart(-6.0, false),
   eveningBlueHourEnd(-6.0, true),
   morningBlueHourEnd(-4.0, false),
   eveningBlueHourStart(-4.0, true),
   /**
    * NaN compares unequal to every value, itself included, so these two entries cannot be matched
    * by comparing angles.
    */
   nadir(Double.NaN, false),
   solarNoon(Double.NaN, true);

   public final boolean isSetEvent;
   public final double solarAngle;

   private SolarEvent(double solarAngle, boolean isSetEvent) {
      this.solarAngle = solarAngle;
      this.isSetEvent = isSetEvent;
   }
}
