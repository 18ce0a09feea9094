/*
 * File built from a parent and child name, with a public lastModifiedOverride that starts at -1;
 * path handling is File's own.
 */
package net.peltetix.compass.support;

import java.io.File;

public final class TimestampedFile extends File {

    public long lastModifiedOverride = -1;

    public TimestampedFile(File file, String name) {
        super(file, name);
    }

}
