/*
 * Holds comparison bodies chosen by kind. Kind 3 compares file names by a fixed-length prefix,
 * kinds 7 to 9 compare entries by name, timestamp or key, and every other kind ranks codec entries
 * by codec class. Each branch casts its two operands to the type its kind expects and returns a
 * negative, zero or positive int, as a comparator does.
 */
package net.peltetix.compass.support;

import android.media.MediaCodec;

/**
 * Library internals moved out of SortingComparator as they were: kinds and members that no app
 * path reaches, with the imports they used. They stand here as plain source, and this file is left
 * out of the build.
 */
public final class SortingComparatorLibrary {

    // the constructor, nested in a class of its own name so that this file still parses
    static final class SortingComparator {
    public SortingComparator(CodecSelector selector) {
        // The constructor sets mode 10 and does not keep the selector.
        this.mode = 10;
    }
    }
    Object moved1(int kind) {
        switch (kind) {
            case 3: {
                File file = (File) obj;
                File file2 = (File) obj2;
                String name = file.getName();
                byte prefixLength = FileNaming.PREFIX_LENGTH;
                // Only the first PREFIX_LENGTH characters count, so names that differ later
                // compare equal; a name shorter than the prefix makes substring throw.
                return name.substring(0, prefixLength).compareTo(file2.getName().substring(0, prefixLength));
            }
            }
    }
    Object moved2(int kind) {
        switch (kind) {
            case 7: {
                NamedEntry namedEntry = (NamedEntry) obj;
                NamedEntry namedEntry2 = (NamedEntry) obj2;
                return namedEntry.name.compareTo(namedEntry2.name);
            }
            case 8: {
                TimedEntry timedEntry = (TimedEntry) obj;
                TimedEntry timedEntry2 = (TimedEntry) obj2;
                // Long.compare is used because subtracting two timestamps could overflow an int
                // result.
                return Long.compare(timedEntry.timestamp, timedEntry2.timestamp);
            }
            case 9: {
                SortableEntry entry = (SortableEntry) obj;
                SortableEntry entry2 = (SortableEntry) obj2;
                // Both entries are read through Keyed, so every SortableEntry passed here must
                // also be Keyed.
                return ((Keyed) entry).key.compareTo(((Keyed) entry2).key);
            }
            default: {
                // Orders software codecs first, then others, then MediaCodec
                CodecEntry codecEntry = (CodecEntry) obj;
                CodecEntry codecEntry2 = (CodecEntry) obj2;
                Class cls = codecEntry.info.codecClass;
                // Ranks are software codec 0, any other class 1 and MediaCodec 2; the lower rank
                // sorts first.
                int rank = cls == MediaCodec.class ? 2 : cls == SoftwareCodec.class ? 0 : 1;
                Class cls2 = codecEntry2.info.codecClass;
                if (cls2 == MediaCodec.class) {
                    result = 2;
                } else if (cls2 == SoftwareCodec.class) {
                    result = 0;
                }
                // Example: a software codec against a MediaCodec entry gives 0 - 2 = -2, so the
                // software codec comes first.
                return rank - result;
            }
        }
    }
}
