/*
 * Base for runtime components that initialize once: the one-argument constructor adds to the
 * runtime's componentCount, initialize runs onInitialize and then bumps initializedCount and sets
 * initialized, and checkInitialized reports through StateChecks.fail until that has happened.
 */
package net.peltetix.compass.support;

public abstract class InitializableBase2 extends Source {
    public boolean initialized;

    public InitializableBase2(AnalyticsRuntime runtime) {
        super(runtime);
        ((AnalyticsRuntime) this.runtime).componentCount++;
    }

    // Returning true keeps this component from being counted and marked as initialized.
    public boolean onInitialize() {
        return false;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            StateChecks.fail("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            StateChecks.fail("Can't initialize twice");
        } else if (!onInitialize()) {
            ((AnalyticsRuntime) this.runtime).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    /**
     * Unlike the one-argument constructor, this one leaves componentCount unchanged.
     */
    public InitializableBase2(AnalyticsRuntime runtime, int i) {
        super(runtime);
    }
}
