/*
 * Creates threads through the JDK default factory and names each one from a prefix and a shared
 * counter. Every task is wrapped in a TaskRunnable built with this factory before the thread is
 * made. The priority and strict-mode policy are kept on the instance for that wrapper to use.
 */
package net.peltetix.compass.support;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory2 implements ThreadFactory {

    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    /**
     * Shared by all threads from this factory, and atomic, so concurrent newThread calls never get
     * the same number. Numbering starts at 0.
     */
    public final AtomicLong threadCounter = new AtomicLong();

    public final String namePrefix;
    public final byte priority;
    public final StrictMode.ThreadPolicy strictPolicy;

    public NamedThreadFactory2(String namePrefix, int priority,
                               StrictMode.ThreadPolicy strictPolicy) {
        this.namePrefix = namePrefix;
        // Narrowed to a byte, so values outside -128..127 wrap around.
        this.priority = (byte) priority;
        this.strictPolicy = strictPolicy;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = DEFAULT_FACTORY.newThread(new TaskRunnable(this, runnable, (byte) 20));
        Locale locale = Locale.ROOT;
        long threadNumber = threadCounter.getAndIncrement();
        // With prefix "io", the first two threads are named "io Thread #0" and "io Thread #1".
        thread.setName(new StringBuilder(namePrefix).append(" Thread #").append(threadNumber).toString());
        return thread;
    }

}
