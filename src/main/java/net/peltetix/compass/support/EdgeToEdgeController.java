package net.peltetix.compass.support;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeController extends CompassLabels {

    @Override
    public void applyStyle(final EdgeToEdgeStyle statusBarStyle, final EdgeToEdgeStyle navigationBarStyle, Window window, View view, boolean isStatusBarDark, boolean isNavigationBarDark) {
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();
        CompassHelpers.setLightStatusBars(window, false);
        window.setStatusBarColor(isStatusBarDark?statusBarStyle.dark:statusBarStyle.light);
        window.setNavigationBarColor(isNavigationBarDark?navigationBarStyle.dark:navigationBarStyle.light);
        DecorViewWrapper insetsController = new DecorViewWrapper(view);
        BarAppearanceController impl;
        if (Build.VERSION.SDK_INT >= 35) {
            impl = new Api35InsetsController(window, insetsController);
        } else if (Build.VERSION.SDK_INT >= 30) {
            impl = new Api30InsetsController(window, insetsController);
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new Api26InsetsController(window, insetsController);
        } else {
            impl = new LegacyInsetsController(window, insetsController);
        }
        impl.setLightStatusBarsAppearance(!isStatusBarDark);
        impl.setLightNavigationBarsAppearance(!isNavigationBarDark);
    }


}
