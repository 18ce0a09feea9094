/*
 * Wraps a provider so its value is computed lazily under a lock, once, and that same value is
 * returned for every later get.
 */
package net.peltetix.compass.support;

public final class DoubleCheck implements javax.inject.Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile javax.inject.Provider provider;
    public volatile Object instance;

    public static DoubleCheck of(javax.inject.Provider delegate) {
        // A provider that already memoizes is returned as is, so wrapping twice adds no layer.
        if (delegate instanceof DoubleCheck) {
            return (DoubleCheck) delegate;
        }
        DoubleCheck result = new DoubleCheck();
        result.instance = UNINITIALIZED;
        result.provider = delegate;
        return result;
    }

    @Override
    public final Object get() {
        Object currentInstance = this.instance;
        Object obj = UNINITIALIZED;
        // The unlocked read is the fast path once a value is set; the second read under the lock
        // stops two threads from both calling the provider.
        if (currentInstance == obj) {
            synchronized (this) {
                currentInstance = this.instance;
                if (currentInstance == obj) {
                    currentInstance = this.provider.get();
                    Object currentInstance2 = this.instance;
                    // If provider.get() re-entered get() and stored A but then returned B, the two
                    // results disagree and the cycle is reported.
                    if (currentInstance2 != UNINITIALIZED && currentInstance2 != currentInstance) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance2 + " & " + currentInstance + ". This is likely due to a circular dependency.");
                    }
                    this.instance = currentInstance;
                    // Clearing the provider lets it and its dependencies be collected once the
                    // value is cached.
                    this.provider = null;
                }
            }
            return currentInstance;
        }
        return currentInstance;
    }
}
