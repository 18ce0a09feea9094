/*
 * Runs one of two queries against the RetryPolicy held in source.store. The mode chooses which: 0
 * runs query kind 0 and returns a Boolean, and any other mode runs kind 1 and returns an Iterable.
 */
package net.peltetix.compass.support;

public final class ResultTask implements SupplierTask {
    public final byte mode;
    public final ServiceHolder source;
    public final EventContext request;

    public ResultTask(ServiceHolder source, EventContext request, byte mode) {
        this.mode = mode;
        this.source = source;
        this.request = request;
    }

    @Override
    public final Object execute() {
        EventContext request = this.request;
        ServiceHolder source = this.source;
        // Any mode other than 0, not just 1, takes the default branch.
        switch (this.mode) {
            case 0:
                // Throws ClassCastException if the store holds anything else, and
                // NullPointerException on the next line if it is null.
                RetryPolicy policy = (RetryPolicy) source.store;
                policy.getClass();
                boolean value = ((Boolean) policy.run(new PolicyQuery(policy, request, (byte) 0))).booleanValue();
                return Boolean.valueOf(value);
            default:
                RetryPolicy policy2 = (RetryPolicy) source.store;
                policy2.getClass();
                return (Iterable) policy2.run(new PolicyQuery(policy2, request, (byte) 1));
        }
    }
}
