package net.peltetix.compass.support;

import android.os.Build;

import java.io.File;
import java.io.FilenameFilter;

public final class TraceFileFilter implements FilenameFilter {
    // selects which file name pattern is accepted
    public final byte kind;

    public TraceFileFilter(byte t) {
        this.kind = t;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch (this.kind) {
            case 0:
                return name.startsWith("aqs.");
            case 1:
                return name.startsWith(".ae");
            case 2:
                return name.startsWith("event");
            case 3:
                if (!name.startsWith("event") || name.endsWith("_")) {
                    return false;
                }
                return true;
            default:
                String lowerCase = name.toLowerCase();
                boolean outlier = false;
                // A heap dump is a name ending in .hprof, ignoring case, or containing
                // .perfetto-java-heap-dump once lowercased.
                boolean hasHprof = lowerCase.endsWith(".hprof") || name.toLowerCase().contains(".perfetto-java-heap-dump");
                // SDK_INT times 100000 is compared with a fixed threshold: at or above it, a heap
                // dump also needs profile_trigger- in its name to match, while below it any heap
                // dump matches. SDK 36 gives 3600000, which is below, so any .hprof name passes.
                if (Build.VERSION.SDK_INT * 100000 >= 3700002) {
                    if (hasHprof && name.contains("profile_trigger-")) {
                        outlier = true;
                    }
                } else {
                    outlier = hasHprof;
                }
                return outlier;
        }
    }
}
