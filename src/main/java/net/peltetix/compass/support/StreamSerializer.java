package net.peltetix.compass.support;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Contract for reading an object from and writing it to file streams.
 */
public interface StreamSerializer {
    /** Creates and returns a new object. */
    Object create();

    /** Reads an object from the input stream. */
    Object read(FileInputStream in);

    /**
     * Writes the object to the provided output stream.
     * @throws IOException if writing fails.
     */
    void write(Object obj, FileOutputStream out) throws IOException;
}
