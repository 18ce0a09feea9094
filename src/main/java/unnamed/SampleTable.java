/*
 * Holds the per-sample arrays of one track (sizes, timestamps, durations and flags) and requires
 * them to have the same length. findSyncSampleIndex locates the first flagged sample at or after a
 * timestamp.
 */
package unnamed;

import java.util.Arrays;

public final class SampleTable {
    public final Track track;
    public final long[] durations;
    public final int[] sizes;
    public final int sampleCount;
    public final long[] timestamps;
    public final int[] flags;
    public final long offset;
    public final int trackIndex;

    public SampleTable(final Track track, final long[] durations, final int[] sizes, final int sampleCount, final long[] timestamps, final int[] array, final long offset, final int trackIndex) {
        final int length = sizes.length;
        final int length2 = timestamps.length;
        Checks.checkArgument(length == length2);
        Checks.checkArgument(durations.length == length2);
        Checks.checkArgument(array.length == length2);
        this.track = track;
        this.durations = durations;
        this.sizes = sizes;
        this.sampleCount = sampleCount;
        this.timestamps = timestamps;
        this.flags = array;
        this.offset = offset;
        this.trackIndex = trackIndex;
        // Sets bit 29 (536870912) on the last entry of the caller's flags array in place, and does
        // so only if the array is non-empty.
        if (array.length > 0) {
            final int n = array.length - 1;
            array[n] |= 536870912;
        }
    }

    /**
     * Arrays.binarySearch requires timestamps to be sorted. On a hit it advances to the last equal
     * timestamp, and on a miss it converts the negative result to its insertion point with ~. It
     * then scans forward for the first flag with bit 0x1 set and returns -1 if none exists.
     * Example: with timestamps [0,10,10,20] and n=10 the scan starts at 2; with n=15 the search
     * returns -4, which turns into 3.
     */
    public final int findSyncSampleIndex(final long n) {
        final String a = PlatformInfo.label;
        final long[] timestamps = this.timestamps;
        int n2 = Arrays.binarySearch(timestamps, n);
        if (n2 >= 0) {
            int i;
            while (true) {
                i = n2 + 1;
                if (i >= timestamps.length || timestamps[i] != n) {
                    break;
                }
                n2 = i;
            }
        }
        else {
            n2 ^= 0xFFFFFFFF;
        }
        int n3 = n2;
        while (n3 < timestamps.length) {
            if ((this.flags[n3] & 0x1) != 0x0) {
                return n3;
            }
            ++n3;
        }
        return -1;
    }
}
