/*
 * Base for service actions whose release step closes the host's component, calling
 * ServiceHost.checkReady on it first so closing happens only after that check.
 */
package unnamed;

public abstract class ReleaseAction extends ServiceAction {
    @Override
    public final void release() {
        ServiceComponent resource = ((ServiceHost) this.host).component;
        ServiceHost.checkReady(resource);
        resource.close();
    }

    public ReleaseAction(ServiceHost target) {
        super(target);
    }
}
