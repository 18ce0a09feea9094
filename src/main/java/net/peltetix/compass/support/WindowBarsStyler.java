package net.peltetix.compass.support;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowBarsStyler extends BaseWindowBarsStyler {

    @Override
    public void applySystemBarColors(EdgeToEdgeStyle statusBarStyle, EdgeToEdgeStyle navigationBarStyle, Window window, View view, boolean isDarkTheme, boolean navigationBarIsDark) {
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        final byte navigationMode = navigationBarStyle.mode;
        window.getClass();
        view.getClass();
        CompassHelpers.setLightStatusBars(window, false);
        final int statusColor;
        final byte statusMode = statusBarStyle.mode;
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
        window.setNavigationBarContrastEnforced(navigationMode == 0);
        ViewCompat viewCompat = new ViewCompat(view);
        final MathUtils2 mathUtils2;
        if (Build.VERSION.SDK_INT >= 35) {
            mathUtils2 = new Api35InsetsController(window, viewCompat);
        } else if (Build.VERSION.SDK_INT >= 30) {
            mathUtils2 = new Api30InsetsController(window, viewCompat);
        } else if (Build.VERSION.SDK_INT >= 26) {
            mathUtils2 = new Api26InsetsController(window, viewCompat);
        } else {
            mathUtils2 = new LegacyInsetsController(window, viewCompat);
        }
        mathUtils2.setLightStatusBars(!isDarkTheme);
        mathUtils2.setLightNavigationBars(!navigationBarIsDark);
    }
}
