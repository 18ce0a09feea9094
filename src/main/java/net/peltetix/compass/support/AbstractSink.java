/*
 * Abstract base for sinks that are both lifecycle observers and Closeable; subclasses implement
 * write over an Okio Buffer and Source.
 */
package net.peltetix.compass.support;

import java.io.Closeable;

import androidx.lifecycle.LifecycleObserver;
import okio.Buffer;
import okio.Source;

public abstract class AbstractSink implements LifecycleObserver, Closeable {
    public abstract void write(Buffer buffer, Source source);
}
