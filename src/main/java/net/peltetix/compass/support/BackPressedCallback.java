/*
 * One back-press callback class serves three screens, chosen by kind, and target holds the
 * activity it acts on.
 */
package net.peltetix.compass.support;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.CompassSkins;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final byte kind;
    public final Object target;

    /**
     * kind selects the screen: 0 needs a CompassActivity, 1 a CompassSettings and 2 a
     * CompassSkins, because target is cast to match; any other value makes back presses do
     * nothing.
     */
    public BackPressedCallback(Activity activity, byte kind) {
        super(true);
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0: {
                boolean wasShown = BackPressPrompt.shown;
                CompassActivity activity = (CompassActivity) this.target;
                // While BackPressPrompt.shown is false, a back press shows the quit prompt instead
                // of leaving, provided showOnQuit is set and the prompt is available.
                if (!BackPressPrompt.shown && Assertions.showOnQuit && BackPressPrompt.isAvailable(true) && BackPressPrompt.isAvailable(true)) {
                    BackPressPrompt.show(activity, true, true);
                    BackPressPrompt.shown = true;
                } else {
                    // Disabling first stops the dispatcher from calling this callback again, so
                    // the repeated onBackPressed goes on to the next handler instead of looping.
                    setEnabled(false);
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            case 1: {
                CompassSettings related = (CompassSettings) this.target;
                NavigationUtils.goBack(related);
                break;
            }
            case 2: {
                CompassSkins skins = (CompassSkins) this.target;
                int i = CompassSkins.FIRST_INDEX;
                NavigationUtils.goBack(skins);
                break;
            }
        }
    }
}
