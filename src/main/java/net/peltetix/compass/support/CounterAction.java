/*
 * Transition callback with two modes chosen by constructor: mode 0 plays a target node when its
 * scope ends, then detaches; mode 1 starts a shared group once and finishes it when its pending
 * count reaches zero.
 */
package net.peltetix.compass.support;

public final class CounterAction extends TransitionCallback {
    // 0: plays the target when a node ends; 1: tracks start and end of the target group
    public final byte mode;
    public TransitionNode target;

    public CounterAction(TransitionNode target) {
        mode = 0;
        this.target = target;
    }

    public CounterAction() {
        mode = 1;
    }

    @Override
    public final void onEnd(TransitionNode scope) {
        switch (mode) {
            case 0: {
                this.target.play();
                scope.removeCallback(this);
                return;
            }
            default: {
                TransitionGroup group = (TransitionGroup) this.target;
                // For example, with pendingCount 2 the first end leaves 1, and the second reaches
                // 0, resetting started and finishing the group.
                if (--group.pendingCount == 0) {
                    group.started = false;
                    group.finish();
                }
                scope.removeCallback(this);
                return;
            }
        }
    }

    @Override
    public final void onStart(TransitionNode scope) {
        switch (mode) {
            case 1: {
                TransitionGroup group = (TransitionGroup) this.target;
                // The started flag makes the group start only once, however many members start.
                if (!group.started) {
                    group.start();
                    group.started = true;
                }
                return;
            }
            default: {
                return;
            }
        }
    }
}
