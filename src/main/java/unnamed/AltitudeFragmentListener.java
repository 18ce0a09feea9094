/*
 * Feeds tracking state and location updates into an altitude tracking fragment's views, and reacts
 * to a location-settings task result. The kind byte chosen at construction decides what accept
 * expects: 0 means a TrackingState that drives the tracking switch, and any other value means a
 * Location that fills the altitude, sunrise and sunset text views. onLocationFailure reads the
 * task result and, when it returns, starts the compass service, or, on a resolvable status, asks
 * the host activity to resolve it. Every view is read from the fragment at call time, so calls
 * must come after those views are set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.text.Format;
import java.util.Calendar;
import java.util.Locale;

import net.peltetix.compass.CompassService;
import net.peltetix.compass.R;
import net.peltetix.compass.fragment.AltitudeTrackingFragment;

public final class AltitudeFragmentListener implements ObjectConsumer, LocationTaskListener {

    /**
     * Selects the branch of accept; only 0 is special, and every other value takes the location
     * branch.
     */
    public final byte kind;
    public final AltitudeTrackingFragment fragment;

    public AltitudeFragmentListener(AltitudeTrackingFragment altitudeTrackingFragment, byte kind) {
        this.kind = kind;
        this.fragment = altitudeTrackingFragment;
    }

    /**
     * Casts obj according to kind, so a caller passing the wrong type for this instance gets a
     * ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        byte kind = this.kind;
        AltitudeTrackingFragment altitudeTrackingFragment = this.fragment;
        switch (kind) {
            case 0:
                TrackingState trackingState = (TrackingState) obj;
                SwitchCompat switchCompat = altitudeTrackingFragment.switchWidget;
                if (switchCompat != null) {
                    // The switch is on only for RUNNING; every other state turns it off.
                    switchCompat.setChecked(trackingState == TrackingState.RUNNING);
                    return;
                }
                LateinitChecks.throwUninitialized("trackingSwitch");
                throw null;
            default:
                Location location = (Location) obj;
                TextView textView = altitudeTrackingFragment.altitudeView;
                if (textView == null) {
                    LateinitChecks.throwUninitialized("altitudeTextView");
                    throw null;
                }
                // Altitude text: an invalid location shows the plain label, as does a missing
                // location permission on API 31 and up.
                if (LocationRegistry.isValid(location)) {
                    if (Build.VERSION.SDK_INT >= 31 && !LocationPermissions.isGranted(altitudeTrackingFragment.requireContext())) {
                        textView.setText(R.string.altitude_label);
                    } else if (location.hasAltitude() && location.hasAccuracy() && location.getAccuracy() < altitudeTrackingFragment.accuracyThreshold) {
                        textView.setText(altitudeTrackingFragment.units.format(altitudeTrackingFragment.requireContext(), location.getAltitude()));
                    } else {
                        textView.setText("-");
                    }
                } else {
                    textView.setText(R.string.altitude_label);
                }
                // A second validity check drives the sun times; any exception thrown inside the
                // block, including from the solar calculation, is logged rather than propagated,
                // leaving the altitude text already set.
                if (LocationRegistry.isValid(location)) {
                    try {
                        SolarCalculator solarCalculator = new SolarCalculator();
                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // the calculation works on a copy in the same time zone
                        Calendar dayCalendar = Calendar.getInstance(calendar.getTimeZone());
                        dayCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        SolarDay solarDay = new SolarDay(solarCalculator, dayCalendar, latitude, longitude);
                        // events is read through getValue and cast to the cache that answers both
                        // the sunrise and sunset lookups below.
                        SolarEventCache solarEventCache = (SolarEventCache) solarDay.events.getValue();
                        SunEvent eventTimes = solarEventCache.getEventTimes(SunEventType.sunrise);
                        TextView textView2 = altitudeTrackingFragment.sunriseView;
                        if (textView2 == null) {
                            LateinitChecks.throwUninitialized("sunriseTextView");
                            throw null;
                        }
                        SunEvent none = SunEvent.NONE;
                        String sunriseText;
                        // NONE is compared by identity, so only that shared instance selects the
                        // none text.
                        if (eventTimes == none) {
                            sunriseText = altitudeTrackingFragment.getString(R.string.ephemeris_sunrise_none);
                        } else {
                            Format format = altitudeTrackingFragment.timeFormat;
                            if (format == null) {
                                LateinitChecks.throwUninitialized("");
                                throw null;
                            }
                            // The event time is boxed to a Long because Format.format takes an
                            // Object.
                            sunriseText = format.format(Long.valueOf(eventTimes.time));
                        }
                        textView2.setText(sunriseText);
                        SunEvent eventTimes2 = solarEventCache.getEventTimes(SunEventType.sunset);
                        TextView textView3 = altitudeTrackingFragment.sunsetView;
                        if (textView3 == null) {
                            LateinitChecks.throwUninitialized("sunsetTextView");
                            throw null;
                        }
                        String sunsetText;
                        if (eventTimes2 == none) {
                            sunsetText = altitudeTrackingFragment.getString(R.string.ephemeris_sunset_none);
                        } else {
                            Format format2 = altitudeTrackingFragment.timeFormat;
                            if (format2 == null) {
                                LateinitChecks.throwUninitialized("");
                                throw null;
                            }
                            sunsetText = format2.format(Long.valueOf(eventTimes2.time));
                        }
                        textView3.setText(sunsetText);
                    } catch (Exception e) {
                        ((Logger) Logger.provider.get()).error("Ephemeris call failed!", e);
                    }
                } else {
                    // Without a valid location both sun views fall back to their static labels.
                    TextView textView4 = altitudeTrackingFragment.sunriseView;
                    if (textView4 == null) {
                        LateinitChecks.throwUninitialized("sunriseTextView");
                        throw null;
                    }
                    textView4.setText(R.string.sunrise_label);
                    TextView textView5 = altitudeTrackingFragment.sunsetView;
                    if (textView5 == null) {
                        LateinitChecks.throwUninitialized("sunsetTextView");
                        throw null;
                    }
                    textView5.setText(R.string.sunset_label);
                }
                return;
        }
    }

    /**
     * Runs only while the fragment is attached and its activity is present and not finishing, so
     * no service start or resolution happens during teardown.
     */
    @Override
    public final void onLocationFailure(PendingTask task) {
        BaseFragment baseFragment = this.fragment;
        if (baseFragment.isAdded()) {
            Activity activity = baseFragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                ServiceApiException error;
                try {
                    // getResult returning normally leads straight to starting the service; a
                    // ServiceApiException lands in the catch below instead.
                    task.getResult();
                    Context context = baseFragment.requireContext();
                    try {
                        Intent intent = new Intent(context, CompassService.class);
                        // API 26 and up use the foreground-start path; older versions use a plain
                        // startService. Start errors are logged and the call ends.
                        if (Build.VERSION.SDK_INT >= 26) {
                            ServiceStarter.startForegroundService(context, intent);
                            return;
                        }
                        context.startService(intent);
                        return;
                    } catch (Exception e) {
                        ((Logger) Logger.provider.get()).error("Unable to start foreground service", e);
                        return;
                    }
                } catch (ServiceApiException e) {
                    error = e;
                }
                // Only status code 6 is acted on; other codes end the call silently.
                if (error.status.code == 6) {
                    try {
                        // Resolution also needs a resolvable exception and a fragment state of at
                        // least 7, and is started on the host activity with request code 17.
                        if (error instanceof ResolvableServiceException && baseFragment.state >= 7) {
                            ServiceApiException resolvable = (ResolvableServiceException) error;
                            BaseActivity hostActivity = baseFragment.requireActivity();
                            resolvable.status.startResolution(hostActivity, 17);
                        }
                    } catch (IntentSender.SendIntentException e2) {
                        ((Logger) Logger.provider.get()).error("Unable to recover location settings", e2);
                    } catch (ClassCastException e3) {
                    }
                }
            }
        }
    }
}
