/*
 * Lays content behind the system bars and styles them: picks each bar's color from its style and a
 * dark flag, decides contrast enforcement, and sets light or dark bar icons to match.
 */
package net.peltetix.compass.support;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Edge-to-edge bar styling for API 29 and later.
 */
public class WindowBarsStyler {

    public void applySystemBarColors(EdgeToEdgeStyle statusBarStyle, EdgeToEdgeStyle navigationBarStyle, Window window, View view, boolean isDarkTheme, boolean navigationBarIsDark) {
        // getClass makes each null argument throw NullPointerException before the window is
        // touched.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        final byte navigationMode = navigationBarStyle.mode;
        window.getClass();
        view.getClass();
        // Without this the decor insets content away from the bars, so a transparent bar would
        // show no app content behind it.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        final int statusColor;
        final byte statusMode = statusBarStyle.mode;
        // Mode 0 means transparent; otherwise isDarkTheme picks darkColor or lightColor, e.g. mode
        // 1 in a dark theme uses darkColor.
        if (statusMode == 0) {
            statusColor = Color.TRANSPARENT;
        } else if (isDarkTheme) {
            statusColor = statusBarStyle.darkColor;
        } else {
            statusColor = statusBarStyle.lightColor;
        }
        window.setStatusBarColor(statusColor);
        final int navColor;
        if (navigationMode == 0) {
            navColor = Color.TRANSPARENT;
        } else if (navigationBarIsDark) {
            navColor = navigationBarStyle.darkColor;
        } else {
            navColor = navigationBarStyle.lightColor;
        }
        window.setNavigationBarColor(navColor);
        window.setStatusBarContrastEnforced(false);
        // The system contrast scrim stays only behind a transparent navigation bar, keeping its
        // buttons readable; the status bar never gets one.
        window.setNavigationBarContrastEnforced(navigationMode == 0);
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, view);
        // Light appearance means dark icons, so a light theme gets dark status icons and a light
        // navigation bar gets dark buttons.
        controller.setAppearanceLightStatusBars(!isDarkTheme);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
