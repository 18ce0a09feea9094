/*
 * Service component that may be initialized once. The two-argument constructor counts it on its
 * ServiceHost. initialize marks it ready and increments the host's initialized counter unless
 * isDeferred returns true, in which case nothing changes. A second call after success goes to
 * StateChecks.fail, and requireInitialized does the same until initialization has succeeded.
 */
package net.peltetix.compass.support;

public abstract class InitializableBase extends ServiceComponent {
    public boolean initialized;

    public boolean isDeferred() {
        return false;
    }

    public final void requireInitialized() {
        if (!this.initialized) {
            StateChecks.fail("Not initialized");
        }

    }

    public InitializableBase(ServiceHost host) {
        super(host);
        // This counter pairs with initializedComponents, which initialize increments.
        ServiceHost ins = (ServiceHost) this.service;
        ++ins.componentCount;
    }

    public final void initialize() {
        if (!this.initialized) {
            if (!this.isDeferred()) {
                ServiceHost host = (ServiceHost) super.service;
                host.initializedComponents.incrementAndGet();
                this.initialized = true;
                return;
            }
        } else {
            StateChecks.fail("Can't initialize twice");
        }
    }

    // Does not register the component with the host.
    public InitializableBase(ServiceHost host, int variant) {
        super(host);
    }
}
