package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Fetches locations for a screen or a worker: checks the location settings, then hands out a
 * LocationObserver that streams the fused client's fixes. Its sources are made once, on first use.
 */
public final class LocationProvider {
    public final Context context;
    public final Converter2 lazyFirst;
    public final Converter2 lazyLast;
    public final Converter2 lazyLocation;
    public final Converter2 nullableLazy;
    public static final Location PENDING_LOCATION;
    /** Shown while a fetch runs and no fix is known yet. */
    public static final Location AWAITING_LOCATION;
    public static final ResolutionHandler resolutionCallback;
    public static final SortingComparator NULL_LOCATOR;
    public static final Location UNKNOWN_LOCATION;

    public LocationProvider(final Context context) {
        super();
        this.context = context;
        this.nullableLazy = new Converter2(new ServiceProvider(this, (byte) 0));
        this.lazyLast = new Converter2(new ServiceProvider(this, (byte) 1));
        this.lazyFirst = new Converter2(new ServiceProvider(this, (byte) 2));
        this.lazyLocation = new Converter2(new ServiceProvider(this, (byte) 3));
    }

    static {
        UNKNOWN_LOCATION = new Location("unknown");
        PENDING_LOCATION = new Location("pending");
        AWAITING_LOCATION = PENDING_LOCATION;
        NULL_LOCATOR = new SortingComparator((byte) 0);
        // An activity asks the user to change the settings; the result comes back to its
        // onActivityResult with the request's code. Any other context cannot ask.
        resolutionCallback = (context, exception, requestCode) -> {
            if (!(context instanceof Activity)) {
                return false;
            }
            try {
                exception.startResolutionForResult((Activity) context, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                return false;
            }
        };
    }

    /** Resolves location settings that a request cannot run with; true when it started. */
    public interface ResolutionHandler {
        boolean resolve(Context context, ResolvableApiException exception, int requestCode);
    }

    public final Task<LocationObserver> requestLocationUpdates(final LocationRequest2 locationRequest2, final Looper looper) {
        Object source;
        if(locationRequest2.usePrimary) {
            source = this.nullableLazy.getValue();
        }
        else {
            source = this.lazyLast.getValue();
        }
        return Tasks.forResult(new LocationObserver(locationRequest2, looper, source, this));
    }

    /**
     * Checks the location settings for the request, then gives a LocationObserver on the looper's
     * thread. Unmet settings fail the task, after the request's resolutionCallback has had the
     * chance to ask the user (request code n).
     */
    public final Task<LocationObserver> requestLocation(final int n, final LocationRequest2 locationRequest2, final Looper looper) {
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest2.toRequest());
        final Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this.context).checkLocationSettings(builder.build());
        final Handler handler = new Handler(looper);
        return task.continueWithTask(handler::post, settings -> {
            if (!settings.isSuccessful()) {
                Exception failure = settings.getException();
                if (failure instanceof ResolvableApiException && locationRequest2.resolutionCallback != null) {
                    locationRequest2.resolutionCallback.resolve(this.context, (ResolvableApiException) failure, n);
                }
                return Tasks.forException(failure);
            }
            return requestLocationUpdates(locationRequest2, looper);
        });
    }
}
