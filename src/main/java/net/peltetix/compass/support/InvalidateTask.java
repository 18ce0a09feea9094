/*
 * Runnable that acts on a HostActivity. Action 0 invalidates the options menu, and any other value
 * runs HostActivity.commitFragments. The commit path drops two specific exceptions, identified by
 * their message text, and rethrows everything else.
 */
package net.peltetix.compass.support;

import net.peltetix.compass.support.dd1;

public final class InvalidateTask implements Runnable {

    public final byte action;

    public final HostActivity activity;

    public InvalidateTask(HostActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte action = this.action;
        HostActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.invalidateOptionsMenu();
                return;
            default:
                try {
                    HostActivity.commitFragments(activity);
                    return;
                } catch (IllegalStateException e) {
                    // When dd1.e accepts the message paired with this text about acting after
                    // onSaveInstanceState, the exception is dropped and the run does nothing. Any
                    // other IllegalStateException propagates.
                    if (!dd1.e(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    // The NullPointerException whose text names a missing fragment host handler is
                    // dropped in the same way. Any other one is rethrown.
                    if (!dd1.e(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                    return;
                }
        }
    }
}
