/*
 * Adapter from the application's activity lifecycle events to one observer. Only a resume reaches
 * the observer, and it does so every time, so the consent check runs whenever any activity comes
 * to the foreground. Creation, start, pause, stop, state saving and destruction are deliberately
 * ignored.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/** Hands each resumed activity to the consent check. */
public final class ConsentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Function1<Activity, ?> observer;
    public final ConsentManager manager;

    public ConsentLifecycleCallbacks(Function1<Activity, ?> observer, ConsentManager manager) {
        this.observer = observer;
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume rather than create is used, so an activity coming back from the background is
        // checked again too.
        observer.invoke(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
