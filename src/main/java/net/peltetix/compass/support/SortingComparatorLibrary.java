package net.peltetix.compass.support;

/**
 * Library internals moved out of SortingComparator as they were: kinds and members that no app path
 * reaches, with the imports they used. They are kept as text, so this file is no part of the
 * app's code.
 */
public final class SortingComparatorLibrary {
    static final String MOVED = """
import android.media.MediaCodec;

    public SortingComparator(CodecSelector selector) {
        this.mode = 10;
    }
            case 3: {
                File file = (File) obj;
                File file2 = (File) obj2;
                String name = file.getName();
                byte prefixLength = FileNaming.PREFIX_LENGTH;
                return name.substring(0, prefixLength).compareTo(file2.getName().substring(0, prefixLength));
            }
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
""";
}
