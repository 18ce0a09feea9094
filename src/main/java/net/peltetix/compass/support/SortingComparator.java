package net.peltetix.compass.support;

import android.location.Location;
import android.media.MediaCodec;
import android.util.Size;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortingComparator implements Comparator {
    public final byte mode;

    public SortingComparator(CodecSelector selector) {
        this.mode = 10;
    }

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
                if (location == null) {
                    if (location2 != null) {
                        return result;
                    }
                } else {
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
                return Long.compare(((File) obj2).lastModified(), file.lastModified());
            }
            case 2: {
                File file = (File) obj;
                return ((File) obj2).getName().compareTo(file.getName());
            }
            case 3: {
                File file = (File) obj;
                File file2 = (File) obj2;
                String name = file.getName();
                byte prefixLength = FileNaming.PREFIX_LENGTH;
                return name.substring(0, prefixLength).compareTo(file2.getName().substring(0, prefixLength));
            }
            case 4: {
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
                return ((String) entry.getKey()).compareTo((String) entry2.getKey());
            }
            case 6: {
                Size size = (Size) obj;
                Size size2 = (Size) obj2;
                return Long.signum((long) size.getWidth() * size.getHeight() - (long) size2.getWidth() * size2.getHeight());
            }
            case 7: {
                NamedEntry namedEntry = (NamedEntry) obj;
                NamedEntry namedEntry2 = (NamedEntry) obj2;
                return namedEntry.name.compareTo(namedEntry2.name);
            }
            case 8: {
                TimedEntry timedEntry = (TimedEntry) obj;
                TimedEntry timedEntry2 = (TimedEntry) obj2;
                return Long.compare(timedEntry.timestamp, timedEntry2.timestamp);
            }
            case 9: {
                SortableEntry entry = (SortableEntry) obj;
                SortableEntry entry2 = (SortableEntry) obj2;
                return ((Keyed) entry).key.compareTo(((Keyed) entry2).key);
            }
            default: {
                // Orders software codecs first, then others, then MediaCodec
                CodecEntry codecEntry = (CodecEntry) obj;
                CodecEntry codecEntry2 = (CodecEntry) obj2;
                Class cls = codecEntry.info.codecClass;
                int rank = cls == MediaCodec.class ? 2 : cls == SoftwareCodec.class ? 0 : 1;
                Class cls2 = codecEntry2.info.codecClass;
                if (cls2 == MediaCodec.class) {
                    result = 2;
                } else if (cls2 == SoftwareCodec.class) {
                    result = 0;
                }
                return rank - result;
            }
        }
    }
}
