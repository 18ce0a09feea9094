/*
 * Computes the sun's altitude and azimuth for a fixed latitude and longitude. The constructor
 * converts the coordinates to radians and derives a rounded Julian cycle number. `sunTimes` is
 * built lazily by a `PositionSupplier` on first use. `getPosition` turns a Julian date into a
 * `Calendar` in the given zone and passes it to `computePosition`.
 */
package net.peltetix.compass.support;

import java.util.Calendar;
import java.util.TimeZone;

public final class SunPosition {

	public final EphemerisCalculator astro;
	public final double latitude;
	public final double latitudeRad;
	public final double longitude;
	public final double westLongitudeRad;
	public final double julianCycle;
	public final kotlin.Lazy sunTimes;
	public final Calendar date;

	public SunPosition(EphemerisCalculator astro,
					   Calendar date, double lat, double longi) {

		this.astro = astro;
		this.date = date;
		this.latitude = lat;
		this.longitude = longi;
		// Longitude is negated so that west is positive, the sign the hour-angle and cycle
		// formulas below expect.
		this.westLongitudeRad = Math.toRadians(-longi);
		this.latitudeRad = Math.toRadians(lat);
		// Subtracts the west longitude as a fraction of a full turn, then rounds. For example,
		// longitude -90 gives π/2 radians, so a quarter day is subtracted before rounding.
		this.julianCycle = Math.round(EphemerisCalculator.toJulianDays(date)
				- 0.0009 - westLongitudeRad / (2.0 * Math.PI));
		final PositionSupplier initializer = new PositionSupplier(this, (byte) 0);
		sunTimes = kotlin.LazyKt.lazy(initializer);
	}

	public final EphemerisTime getPosition(double julianDate, TimeZone timezone) {
		// A NaN date, for example one produced upstream for an undefined time, gives
		// `EphemerisTime.EMPTY` instead of a position at a meaningless instant.
		if (Double.isNaN(julianDate)) {
			return EphemerisTime.EMPTY;
		}
		// julian date to unix time in milliseconds
		Calendar d = Calendar.getInstance(timezone);
		// Julian date 2440587.5 is the Unix epoch, so adding 0.5 and subtracting 2440588 gives
		// days since the epoch. Feeding in 2440587.5 yields 0 ms.
		d.setTimeInMillis((long) ((julianDate + 0.5 - 2440588.0) * 86400000.0));
		return computePosition(d);
	}

	public final EphemerisTime computePosition(Calendar d) {
		final double j = EphemerisCalculator.toJulianDays(d);
		final double meanAnomaly = Math.toRadians(0.98560028 * j + 357.5291);
		double eclipticLongitude = EphemerisCalculator.eclipticLongitude(meanAnomaly);
		double declination = EphemerisCalculator.declination(eclipticLongitude, 0.0);
		// Ecliptic latitude is taken as 0, so the obliquity-sine term drops out and `alpha` is the
		// right ascension.
		double alpha = Math.atan2(Math.sin(eclipticLongitude) * EphemerisCalculator.obliquityCos - 0.0 * EphemerisCalculator.obliquitySin, Math.cos(eclipticLongitude));
		// Sidereal time at this longitude minus right ascension gives the hour angle.
		final double gamma = (Math.toRadians(280.16 + 360.9856235 * j) - westLongitudeRad) - alpha;

		final double x = Math.cos(gamma) * (Math.cos(declination) * Math.cos(latitudeRad))
				+ Math.sin(declination) * Math.sin(latitudeRad);
		double y = Math.sin(gamma);
		double z = Math.sin(latitudeRad) * Math.cos(gamma) - Math.cos(latitudeRad) * Math.tan(declination);

		final double altitude = Math.asin(x);
		// With this numerator and denominator, the azimuth is measured from south, with west
		// positive.
		final double azimuth = Math.atan2(y, z);

		return new EphemerisTime(altitude, azimuth, d.getTimeInMillis());
	}

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof SunPosition) {
			final SunPosition value2 = (SunPosition) other;

			if (this.latitude != value2.latitude) {
				return false;
			}
			if (this.longitude != value2.longitude) {
				return false;
			}
			// Calendars are compared by instant and time zone only, not with `Calendar.equals`,
			// which also compares other calendar settings.
			if (this.date.getTimeInMillis() != value2.date.getTimeInMillis()) {
				return false;
			}
			if (!java.util.Objects.equals(this.date.getTimeZone(), value2.date.getTimeZone())) {
				return false;
			}
			return true;
		}
		return false;
	}
}
