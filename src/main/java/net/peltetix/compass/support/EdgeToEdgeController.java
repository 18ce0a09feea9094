/*
 * Makes a window draw edge to edge and colours its status and navigation bars. Each bar gets the
 * dark or light colour from its own style, and the compat insets controller sets the icon
 * appearance to contrast with that colour.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Edge-to-edge bar styling for API 26 to 28.
 */
public class EdgeToEdgeController {

    /**
     * The getClass() calls throw NullPointerException at once for a null argument, before the
     * window is changed.
     */
    public void applyStyle(final EdgeToEdgeStyle statusBarStyle, final EdgeToEdgeStyle navigationBarStyle, Window window, View view, boolean isStatusBarDark, boolean isNavigationBarDark) {
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();
        // Passing false lets content lay out behind the system bars, so the bar colours set next
        // show over the app's content.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(isStatusBarDark?statusBarStyle.darkColor:statusBarStyle.lightColor);
        window.setNavigationBarColor(isNavigationBarDark?navigationBarStyle.darkColor:navigationBarStyle.lightColor);
        // The compat controller picks the right implementation for the running API level.
        WindowInsetsControllerCompat impl = WindowCompat.getInsetsController(window, view);
        // A light appearance means dark icons, so a dark bar gets light icons. For example,
        // isStatusBarDark true passes false here.
        impl.setAppearanceLightStatusBars(!isStatusBarDark);
        impl.setAppearanceLightNavigationBars(!isNavigationBarDark);
    }


}
