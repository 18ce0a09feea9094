package net.peltetix.compass.support;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import java.util.ArrayList;

public final class LocationProvider {
    public final Context context;
    public final Converter2 lazyFirst;
    public final Converter2 lazyLast;
    public final Converter2 lazyLocation;
    public final Converter2 nullableLazy;
    public static final Location PENDING_LOCATION;
    public static final LocationOptions NULL_CALLBACK;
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
        NULL_LOCATOR = new SortingComparator((byte) 0);
        NULL_CALLBACK = new LocationOptions((byte) 2);
    }

    public final TaskResult requestLocationUpdates(final LocationRequest2 locationRequest2, final Looper looper) {
        LocationSource source;
        if(locationRequest2.usePrimary) {
            source = (LocationSource) this.nullableLazy.getValue();
        }
        else {
            source = (LocationSource) this.lazyLast.getValue();
        }
        return MathUtils2.wrap(new LocationObserver(locationRequest2, looper, source, this));
    }

    public final TaskResult requestLocation(final int n, final LocationRequest2 locationRequest2, final Looper looper) {
        final int code = RequestCodes.DEFAULT_CODE;
        final ApiClient client = new ObservableRequest(this.context, null, LocationClient.API, DefaultHolder.NO_OPTIONS, ExecutorProvider.DEFAULT);
        final ArrayList<Object> list = new ArrayList<Object>();
        list.add(locationRequest2.toRequest());
        final ParcelableItems items = new ParcelableItems(list, false, false);
        final RequestBuilder builder = ScriptRecord.builder();
        builder.callback = new ResultCallback3(items, (byte) 25);
        builder.methodKey = 2426;
        final TaskResult task = client.execute(0, builder.build());
        final LocationRequestHandler locationRequestHandler = new LocationRequestHandler(this, locationRequest2, looper, n);
        return task.continueWith(ThreadPools.EXECUTOR, locationRequestHandler);
    }
}
