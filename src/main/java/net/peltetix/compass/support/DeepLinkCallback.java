/*
 * Relays deep-link affordance callbacks to a delegate listener while checking the session's state.
 * The two seven-argument constructors differ only in argument order, which sets mode to 0 or 1.
 * onShown, onDismissed and onError branch on mode: mode 1 posts DeepLinkUiTask work on the
 * activity's UI thread, and errors whose code is not 8 post a FallbackLaunchTask (in mode 0 only
 * when fallbackDelegate is set). The notify methods are the shared tail: they stop once finished
 * is set, consult owner for its closed state and activity tracking, and forward to delegate.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public final class DeepLinkCallback implements AffordanceListener {

    public final DeepLinkSession owner;

    /**
     * Set by notifyShown. notifyDismissed forwards nothing until this is true.
     */
    public boolean shown;

    /**
     * Checked first by every notify method. Once it is true, they all return without forwarding.
     */
    public boolean finished;

    public final AffordanceListener delegate;

    /** 0 or 1, chosen by the constructor used. */
    public byte mode;

    public Activity activity;

    public AffordanceListener fallbackDelegate;

    public String deepLinkUrl;

    public String deepLinkTarget;

    public Map extras;

    /**
     * The seven-argument constructors store the same session here and in owner, so both fields
     * refer to one object.
     */
    public DeepLinkSession session;

    /**
     * The two-argument form leaves mode at 0 and leaves the activity, fallback and link fields
     * null. The other constructors also call it as their first step.
     */
    public DeepLinkCallback(DeepLinkSession owner, AffordanceListener delegate) {
        this.owner = owner;
        this.shown = false;
        this.finished = false;
        this.delegate = delegate;
    }

    /**
     * Mode 0 form: the fallback listener comes before the activity.
     */
    public DeepLinkCallback(DeepLinkSession session, AffordanceListener delegate, AffordanceListener fallbackDelegate, Activity activity, String deepLinkUrl, String deepLinkTarget, Map extras) {
        this(session, delegate);
        this.mode = (byte) 0;
        this.fallbackDelegate = fallbackDelegate;
        this.activity = activity;
        this.deepLinkUrl = deepLinkUrl;
        this.deepLinkTarget = deepLinkTarget;
        this.extras = extras;
        this.session = session;
    }

    /**
     * Mode 1 form: the arguments are the same, but the activity comes before the fallback
     * listener. This order is the only thing that selects the mode.
     */
    public DeepLinkCallback(DeepLinkSession session, AffordanceListener delegate, Activity activity, AffordanceListener fallbackDelegate, String deepLinkUrl, String deepLinkTarget, Map extras) {
        this(session, delegate);
        this.mode = (byte) 1;
        this.activity = activity;
        this.fallbackDelegate = fallbackDelegate;
        this.deepLinkUrl = deepLinkUrl;
        this.deepLinkTarget = deepLinkTarget;
        this.extras = extras;
        this.session = session;
    }

    public final void notifyAffordanceEnded() {
        if (this.finished) {
            return;
        }
        AffordanceListener listener = this.delegate;
        if (listener != null) {
            listener.onAffordanceEnded();
        }
    }

    public final void notifyAffordanceStarted() {
        if (this.finished) {
            return;
        }
        AffordanceListener listener = this.delegate;
        if (listener != null) {
            listener.onAffordanceStarted();
        }
    }

    /**
     * Acts only after a shown event and while the owner is open. It untracks the owner's activity,
     * tells the delegate, and, if the owner is activity-based and has a pendingUrl, posts a
     * FlingRunnable of kind 9 to the UI thread. owner.context is cast to Activity on these paths.
     */
    public final void notifyDismissed(Bundle args) {
        if (this.finished || !this.shown) {
            return;
        }
        DeepLinkSession owner = this.owner;
        boolean closed = DeepLinkSession.isClosed(owner);
        Context context = owner.context;
        if (!closed) {
            ActivityTracker tracker = owner.activityTracker;
            if (tracker != null) {
                tracker.untrack((Activity) context);
            }
            AffordanceListener listener = this.delegate;
            if (listener != null) {
                listener.onDismissed(args);
            }
            String pendingUrl = owner.pendingUrl;
            if (owner.activityBased && pendingUrl != null) {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new FlingRunnable(this, pendingUrl, activity, (byte) 9));
            }
        }
    }

    /**
     * Unlike notifyDismissed, this needs no prior shown event. Unless finished is set or the owner
     * is closed, it untracks the owner's activity and forwards the error to the delegate.
     */
    public final void notifyError(Bundle args) {
        if (Log.isLoggable("HsdpDeepLinkServiceImpl", 4)) {
            String.valueOf(args);
        }
        if (this.finished) {
            return;
        }
        DeepLinkSession owner = this.owner;
        if (DeepLinkSession.isClosed(owner)) {
            return;
        }
        ActivityTracker tracker = owner.activityTracker;
        if (tracker != null) {
            Context context = owner.context;
            tracker.untrack((Activity) context);
        }
        AffordanceListener listener = this.delegate;
        if (listener != null) {
            listener.onError(args);
        }
    }

    public final void notifyShown(Bundle args) {
        if (this.finished) {
            return;
        }
        this.shown = true;
        AffordanceListener listener = this.delegate;
        if (listener != null) {
            listener.onShown(args);
        }
    }

    @Override
    public final void onAffordanceEnded() {
        byte mode = this.mode;
        DeepLinkSession session = this.session;
        // Both mode branches behave the same way: the event is forwarded only for an
        // activity-based session. Otherwise it is reported through ErrorReporter and dropped.
        switch (mode) {
            case 0:
                if (session.activityBased) {
                    notifyAffordanceEnded();
                    return;
                } else {
                    ErrorReporter.report("HPOA service should not be called in service based HSDP.");
                    return;
                }
            default:
                if (session.activityBased) {
                    notifyAffordanceEnded();
                    return;
                } else {
                    ErrorReporter.report("HPOA service should not be called in service based HSDP.");
                    return;
                }
        }
    }

    @Override
    public final void onAffordanceStarted() {
        byte mode = this.mode;
        DeepLinkSession session = this.session;
        // Follows the same rule as onAffordanceEnded, applied to the start event.
        switch (mode) {
            case 0:
                if (session.activityBased) {
                    notifyAffordanceStarted();
                    return;
                } else {
                    ErrorReporter.report("HPOA service should not be called in service based HSDP.");
                    return;
                }
            default:
                if (session.activityBased) {
                    notifyAffordanceStarted();
                    return;
                } else {
                    ErrorReporter.report("HPOA service should not be called in service based HSDP.");
                    return;
                }
        }
    }

    @Override
    public final void onDeepLinkStarted() {
        // Throws in both modes, so this callback never accepts a deep-link start.
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("HSDP Activity should not be started in service based HSDP.");
            default:
                throw new UnsupportedOperationException("HSDP Activity should not be started in service based HSDP.");
        }
    }

    @Override
    public final void onDismissed(Bundle args) {
        // In mode 1, a closed session drops the event before any UI work; otherwise DeepLinkUiTask
        // kind 0 is posted before notifyDismissed runs. In mode 0, the closed check is left to
        // notifyDismissed, which reads the same session through owner.
        switch (this.mode) {
            case 1:
                DeepLinkSession session = this.session;
                if (DeepLinkSession.isClosed(session)) {
                    return;
                }
                DeepLinkUiTask runnable = new DeepLinkUiTask(this, (byte) 0);
                Activity activity = this.activity;
                activity.runOnUiThread(runnable);
                notifyDismissed(args);
                return;
            default:
                notifyDismissed(args);
                return;
        }
    }

    @Override
    public final void onError(Bundle args) {
        byte mode = this.mode;
        DeepLinkSession session = this.session;
        switch (mode) {
            case 0:
                if (!DeepLinkSession.isClosed(session)) {
                    // A missing errorCode counts as 6. Code 8 skips the fallback and only reports
                    // the error. Any other code first posts a FallbackLaunchTask carrying the
                    // stored URL, target, extras and fallback listener, provided a fallback is
                    // set.
                    if (args.getInt("errorCode", 6) == 8) {
                        notifyError(args);
                        return;
                    }
                    AffordanceListener fallback = this.fallbackDelegate;
                    if (fallback != null) {
                        Activity activity = this.activity;
                        String url = this.deepLinkUrl;
                        String deepLinkTarget = this.deepLinkTarget;
                        Map map = this.extras;
                        activity.runOnUiThread(new FallbackLaunchTask(this, activity, url, deepLinkTarget, fallback, map));
                    }
                    notifyError(args);
                    return;
                }
                return;
            default:
                if (!DeepLinkSession.isClosed(session)) {
                    // Mode 1 posts a FallbackLaunchTask for any code except 8, whether or not
                    // fallbackDelegate is set, and posts DeepLinkUiTask kind 1 for code 8. Both
                    // paths then report the error.
                    if (args.getInt("errorCode", 6) != 8) {
                        AffordanceListener fallback = this.fallbackDelegate;
                        Activity activity = this.activity;
                        String url = this.deepLinkUrl;
                        String deepLinkTarget = this.deepLinkTarget;
                        Map map = this.extras;
                        activity.runOnUiThread(new FallbackLaunchTask(this, fallback, activity, url, deepLinkTarget, map));
                        notifyError(args);
                        return;
                    }
                    DeepLinkUiTask runnable = new DeepLinkUiTask(this, (byte) 1);
                    this.activity.runOnUiThread(runnable);
                    notifyError(args);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onShown(Bundle args) {
        // Mode 1 posts DeepLinkUiTask kind 2 to the UI thread before notifyShown marks the
        // callback as shown.
        switch (this.mode) {
            case 1:
                DeepLinkUiTask runnable = new DeepLinkUiTask(this, (byte) 2);
                Activity activity = this.activity;
                activity.runOnUiThread(runnable);
                notifyShown(args);
                return;
            default:
                notifyShown(args);
                return;
        }
    }
}
