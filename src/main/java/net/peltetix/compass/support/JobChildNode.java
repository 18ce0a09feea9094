/*
 * A child handle that links a job to its parent: cancellation requests are forwarded to
 * getChildJob().childCancelled, and when this node is cancelled it calls parentCancelled on the
 * stored job.
 */
package net.peltetix.compass.support;

public final class JobChildNode extends JobNodeBase implements ChildHandle {
    public final JobSupport job;

    @Override
    public final boolean handleCancel(final Throwable cause) {
        return this.getChildJob().childCancelled(cause);
    }

    @Override
    public final Job getParent() {
        return this.getChildJob();
    }

    @Override
    public final boolean shouldPropagate() {
        // Always true, so cancellations passing through this node are never filtered out.
        return true;
    }

    @Override
    public final void onCancelled(final Throwable cause) {
        this.job.parentCancelled(this.getChildJob());
    }

    public JobChildNode(JobSupport parent) {
        this.job = parent;
    }
}
