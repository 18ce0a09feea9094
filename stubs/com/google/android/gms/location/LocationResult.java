// Stand-in for Google Play services location (com.google.android.gms.location.LocationResult):
// the host has no Play services app. Carries the locations that android.location.LocationManager
// reports; parcelled into the "EXTRA_LOCATION_RESULT_BYTES" extra of a PendingIntent request.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationResult implements Parcelable {
    static final String EXTRA_BYTES = "com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES";

    public static final Parcelable.Creator<LocationResult> CREATOR = new Parcelable.Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel parcel) {
            ArrayList<Location> locations = new ArrayList<>();
            parcel.readTypedList(locations, Location.CREATOR);
            return new LocationResult(locations);
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations == null ? Collections.<Location>emptyList() : new ArrayList<>(locations));
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Location getLastLocation() {
        int size = locations.size();
        return size == 0 ? null : locations.get(size - 1);
    }

    byte[] toBytes() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only the typed Location list, not the SafeParcelable layout Play services uses,
        // so bytes made by the real library cannot be read back by this stub.
        parcel.writeTypedList(locations);
    }
}
