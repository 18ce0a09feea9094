/*
 * Interface for closing a Closeable with two accompanying Throwables.
 */
package net.peltetix.compass.support;

import java.io.Closeable;

public interface ResourceCloser {
    void closeResource(Closeable closeable, Throwable th, Throwable th2);
}
