/*
 * Describes how one system bar looks when the app draws behind it, and applies a pair of such
 * styles to an activity's window. enable evaluates each style's dark check once against the decor
 * view's resources. It then hands both flags and styles to a per-SDK path: WindowBarsStyler from
 * API 29, EdgeToEdgeController on 26 to 28, and an inline path below that. Display cutout handling
 * is set afterwards, whichever path ran.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.functions.Function1;

/**
 * The look of one system bar drawn edge to edge: its colour on a light and on a dark bar, its
 * mode (0 = automatic, transparent) and the check that tells whether the bar counts as dark.
 */
public final class EdgeToEdgeStyle {
    public final int lightColor;
    public final int darkColor;
    public final byte mode;
    public final Function1<Resources, Boolean> darkModeCheck;

    public EdgeToEdgeStyle(int lightColor, int darkColor, int mode, Function1<Resources, Boolean> darkModeCheck) {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
        // The mode is narrowed to a byte, so only values from -128 to 127 survive unchanged; 256,
        // for example, is stored as 0.
        this.mode = (byte) mode;
        this.darkModeCheck = darkModeCheck;
    }

    /**
     * Lays the activity out behind the system bars and styles both bars, the way the edge-to-edge
     * helper of newer androidx.activity releases does, through the public window and compat calls.
     */
    public static void enable(Activity activity, EdgeToEdgeStyle statusBarStyle, EdgeToEdgeStyle navigationBarStyle) {
        Window window = activity.getWindow();
        View view = window.getDecorView();
        boolean statusBarIsDark = statusBarStyle.darkModeCheck.invoke(view.getResources()).booleanValue();
        boolean navigationBarIsDark = navigationBarStyle.darkModeCheck.invoke(view.getResources()).booleanValue();
        if (Build.VERSION.SDK_INT >= 29) {
            new WindowBarsStyler().applySystemBarColors(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        } else if (Build.VERSION.SDK_INT >= 26) {
            new EdgeToEdgeController().applyStyle(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        } else {
            // Below API 26 the window first stops fitting system windows, so content extends
            // behind the bars. After that, only the two colours and the status bar icon appearance
            // are set.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(statusBarIsDark ? statusBarStyle.darkColor : statusBarStyle.lightColor);
            window.setNavigationBarColor(navigationBarIsDark ? navigationBarStyle.darkColor : navigationBarStyle.lightColor);
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, view);
            controller.setAppearanceLightStatusBars(!statusBarIsDark);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 30 content may extend into the cutout on every edge, and on 28 and 29 only
            // on short edges; below 28 the attribute is left alone.
            window.getAttributes().layoutInDisplayCutoutMode = Build.VERSION.SDK_INT >= 30
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
