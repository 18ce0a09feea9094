/*
 * Computes and memoizes sun event times for one SunCalculator. getEventTimes works out each
 * SunEventType once and stores the result in eventCache. Events with a NaN altitude come from the
 * nadir-offset term. All other events use an acos-based formula whose result is cached per
 * altitude in julianCache, so a morning and an evening event at the same altitude share one
 * computation. The intermediate terms come from LazyValue holders built in the constructor.
 */
package unnamed;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;

public final class SolarEventCache {
    public final SunCalculator config;
    /**
     * Keyed by altitude in degrees; it holds the evening-side value, before any mirroring.
     */
    public final HashMap<Double, Double> julianCache = new HashMap<>();
    public final EnumMap<SunEventType, SunEvent> eventCache = new EnumMap<>(SunEventType.class);

    public final LazyValue midnightLazy;
    public final LazyValue nadirLazy;
    public final LazyValue solarNoonLazy;
    public final LazyValue sunriseLazy;
    public final LazyValue sunsetLazy;

    public SolarEventCache(SunCalculator sunEvent) {
        this.config = sunEvent;
        SolarMath timeConstants = sunEvent.math;

        solarNoonLazy = new LazyValue(new BaseTermInitializer(timeConstants, sunEvent));
        sunriseLazy = new LazyValue(new DerivedTermInitializer(timeConstants, this, (byte) 0));
        sunsetLazy = new LazyValue(new DerivedTermInitializer(timeConstants, this, (byte) 1));
        midnightLazy = new LazyValue(new DerivedTermInitializer(timeConstants, this, (byte) 2));
        nadirLazy = new LazyValue(new DerivedTermInitializer(timeConstants, this, (byte) 3));
    }

    public final double getNadirOffset() {
        return ((Number) nadirLazy.getValue()).doubleValue();
    }

    public final SunEvent getEventTimes(SunEventType event) {
        SunCalculator sunEvent = config;
        Calendar cal = sunEvent.calendar;
        double angle = event.altitude;

        if (eventCache.get(event) == null) {
            if (Double.isNaN(angle)) {
                // A NaN altitude fills both solarNoon and nadir at once, half a day apart: nadir
                // is the same offset minus 0.5.
                double solarNoon = getNadirOffset();
                TimeZone zone = cal.getTimeZone();
                Objects.requireNonNull(zone);
                SunEvent solarTime = sunEvent.toEvent(solarNoon, zone);
                eventCache.put(SunEventType.solarNoon, solarTime);

                double nadir = getNadirOffset() - 0.5;
                TimeZone nadirZone = cal.getTimeZone();
                Objects.requireNonNull(nadirZone);
                SunEvent nadirTime = sunEvent.toEvent(nadir, nadirZone);
                eventCache.put(SunEventType.nadir, nadirTime);
            } else {
                Double jCache = julianCache.get(angle);
                if (jCache == null) {
                    double radians = Math.toRadians(angle);
                    double solarMeanAnomaly = config.longitude;
                    double J1 = config.latitude;
                    double deltaEarthSunKm = ((Number) midnightLazy.getValue()).doubleValue();

                    double J2 = config.dayNumber;
                    double J3 = ((Number) sunriseLazy.getValue()).doubleValue();
                    double J4 = ((Number) sunsetLazy.getValue()).doubleValue();
                    int DEG_TO_DAY = SolarMath.MODE;

                    // Math.acos returns NaN when the ratio falls outside -1..1, and that NaN is
                    // then cached and passed on to toEvent.
                    double c = Math.acos((Math.sin(radians) - Math.sin(deltaEarthSunKm) * Math.sin(J1))
                            / (Math.cos(deltaEarthSunKm) * Math.cos(J1)));

                    jCache = (c + solarMeanAnomaly) / 6.283185307179586 + 0.0009 + J2 + 2451545.0
                            + (0.0053 * Math.sin(J3)) - (0.0069 * Math.sin(2 * J4));
                    julianCache.put(angle, jCache);
                }

                double x = 0.0;
                if (event.evening) {
                    // Evening events use the cached value as it is.
                    x = jCache;
                } else {
                    // Mirror the evening time around the transit to get the morning time.
                    double offset = jCache - getNadirOffset();
                    // Example: with getNadirOffset at 100.5 and a cached value of 100.75, the
                    // morning value is 100.25.
                    x = getNadirOffset() - offset;
                }

                TimeZone zone = cal.getTimeZone();
                Objects.requireNonNull(zone);

                SunEvent sunEvent2 = sunEvent.toEvent(x, zone);

                eventCache.put(event, sunEvent2);
            }
        }
        SunEvent result = eventCache.get(event);
        // The result is non-null whenever one of the branches above stored this event type.
        Objects.requireNonNull(result);
        return result;
    }
}
