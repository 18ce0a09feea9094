/*
 * Comparator whose behavior is chosen by mode: a location equality test, two file orders, a byte
 * array order, a map entry key order and a size area order. Each mode casts both arguments to its
 * own type, so passing the wrong type throws ClassCastException.
 */
package net.peltetix.compass.support;

import android.location.Location;
import android.util.Size;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortingComparator implements Comparator {
    public final byte mode;

    public SortingComparator(byte mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        byte mode = this.mode;
        int result = 1;
        int diff = 0;
        switch (mode) {
            case 0: {
                // Returns 0 only when both locations are equal, 1 otherwise
                Location location = (Location) obj;
                Location location2 = (Location) obj2;
                // Two nulls count as equal, while one null against a location counts as different.
                if (location == null) {
                    if (location2 != null) {
                        return result;
                    }
                } else {
                    // This never returns a negative value, so it suits equality checks, not
                    // sorting. Beyond coordinates and accuracy, the cell key and cell hash from
                    // LocationUtils must also match.
                    if (location2 == null || location.getLatitude() != location2.getLatitude() || location.getLongitude() != location2.getLongitude() || location.hasAccuracy() != location2.hasAccuracy() || location.getAccuracy() != location2.getAccuracy()) {
                        return result;
                    }
                    Location unknownLocation = LocationProvider.UNKNOWN_LOCATION;
                    if (LocationUtils.cellKey(location) != LocationUtils.cellKey(location2) || LocationUtils.cellHash(location) != LocationUtils.cellHash(location2)) {
                        return result;
                    }
                }
                return 0;
            }
            case 1: {
                File file = (File) obj;
                // The arguments are swapped, so newer files come first.
                return Long.compare(((File) obj2).lastModified(), file.lastModified());
            }
            case 2: {
                File file = (File) obj;
                // Also reversed, so names sort in descending order, for example b before a.
                return ((File) obj2).getName().compareTo(file.getName());
            }
            case 4: {
                // Shorter arrays always sort first, whatever their contents. Arrays of equal
                // length compare by the first differing byte, taken as signed, so -128 sorts
                // before 0; {1,2} against {1,5} gives -3.
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                if (bArr.length == bArr2.length) {
                    for (int index = 0; index < bArr.length; index++) {
                        byte first = bArr[index];
                        byte second = bArr2[index];
                        if (first != second) {
                            return first - second;
                        }
                    }
                    return diff;
                }
                diff = bArr.length - bArr2.length;
                return diff;
            }
            case 5: {
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry entry2 = (Map.Entry) obj2;
                // Keys must be Strings and sort in natural String order, which is case-sensitive.
                return ((String) entry.getKey()).compareTo((String) entry2.getKey());
            }
            default: {
                // Mode 3, and any other unlisted mode, lands here and compares Size areas.
                Size size = (Size) obj;
                Size size2 = (Size) obj2;
                // Long products avoid int overflow, and signum keeps the result to -1, 0 or 1;
                // 1920x1080 against 1280x720 gives 1.
                return Long.signum((long) size.getWidth() * size.getHeight() - (long) size2.getWidth() * size2.getHeight());
            }
        }
    }
}
