/*
 * Posts a carousel relayout task for the settings fragment onto its activity's UI thread each time
 * an update event arrives, but only when the runner was built enabled.
 */
package net.peltetix.compass;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.peltetix.compass.support.BaseFragment;
import net.peltetix.compass.support.CarouselRelayoutTask;
import net.peltetix.compass.support.UpdateEvent;

public final class ActivityUiRunner {
    public final boolean enabled;

    @NonNull
    public final CompassSettings.SettingsFragment settingsFragment;

    @NonNull
    public final ViewGroup container;

    public ActivityUiRunner(@NonNull CompassSettings.SettingsFragment compassSettings, @NonNull ViewGroup viewGroup, boolean enabled) {
        this.settingsFragment = compassSettings;
        this.container = viewGroup;
        this.enabled = enabled;
    }

    /**
     * Does nothing when the runner is disabled or when the fragment has no activity. An event that
     * arrives while the fragment is detached is dropped rather than posted.
     */
    public final void onUpdate(UpdateEvent event) {
        if (this.enabled) {
            BaseFragment fragment = this.settingsFragment;
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new CarouselRelayoutTask(fragment, (byte) 15));
            }
        }
    }
}
