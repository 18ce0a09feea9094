/*
 * Opens the skins screen and checks that its pager, tabs, action button, menu and previews behave
 * as the billing state allows. Sheets are found by type among the activity's top-level fragments,
 * and the main looper is idled after each click so that fragment transactions are committed.
 * saveScreenshot lays out and draws a window at a fixed 480×800 size and writes it as a PNG file;
 * SettingsScreenTest calls it too.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import net.peltetix.compass.fragment.CompassFragment;
import net.peltetix.compass.support.ColorPickerSheet;
import net.peltetix.compass.support.CompassSkin2;
import net.peltetix.compass.support.HeadingDisplay;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.SkinPaywallSheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/**
 * The skins screen: the pager previews every skin, opens on the first locked one (the
 * billing stand-in answers unpaid), its button opens the paywall there, a free skin is available,
 * the colours sheet opens from the menu, and the previews move as if the phone were tilted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinsScreenTest {

    @Test
    public void lockedSkinOpensPaywallAndFreeSkinIsAvailable() throws Exception {
        AndroidStart.installProviders();
        try (ActivityController<CompassSkins> controller = Robolectric.buildActivity(CompassSkins.class).setup()) {
            CompassSkins skins = controller.get();
            ShadowLooper.idleMainLooper();
            TabLayout tabs = skins.findViewById(R.id.tab_layout);
            // There is one tab per pager item, and the colors entry is never one of the pages.
            assertEquals(skins.adapter.getItemCount(), tabs.getTabCount());
            assertFalse(skins.adapter.items.contains(CompassSkin2.colors));

            // The pager opens on a skin the user cannot use, so the action button leads to the
            // paywall.
            CompassSkin2 shown = skins.adapter.items.get(skins.viewPager.getCurrentItem());
            assertFalse(skins.isSkinAvailable(shown));
            skins.actionButton.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(hasFragment(skins, SkinPaywallSheet.class));

            // defaultSkin is available even though the user has bought nothing.
            assertTrue(skins.isSkinAvailable(CompassSkin2.defaultSkin));
            saveScreenshot(skins, "skins");
        }
    }

    @Test
    public void coloursSheetOpensFromTheMenu() throws Exception {
        Context app = AndroidStart.installProviders();
        // The colour mode is set before the activity starts, because the colours menu action is
        // tested in the restricted mode.
        app.getSharedPreferences(PreferenceNames.getPrefsName(app), 0).edit()
                .putString("pref_skin_color_mode", "RESTRICTED").commit();
        try (ActivityController<CompassSkins> controller = Robolectric.buildActivity(CompassSkins.class).setup()) {
            CompassSkins skins = controller.get();
            // onOptionsItemSelected must return true, meaning the menu item was handled.
            assertTrue(skins.onOptionsItemSelected(new RoboMenuItem(R.id.menu_colors)));
            ShadowLooper.idleMainLooper();
            assertTrue(hasFragment(skins, ColorPickerSheet.class));
        }
    }

    @Test
    public void previewTiltMoves() throws Exception {
        AndroidStart.installProviders();
        try (ActivityController<CompassSkins> controller = Robolectric.buildActivity(CompassSkins.class).setup()) {
            ShadowLooper.idleMainLooper();
            HeadingDisplay avionics = null;
            // The previews are child fragments of the pager pages, so both fragment managers are
            // searched; if several match, the last one found is kept.
            for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof CompassFragment && ((CompassFragment) child).skin instanceof HeadingDisplay) {
                        avionics = (HeadingDisplay) ((CompassFragment) child).skin;
                    }
                }
            }
            assertNotNull(avionics);
            // The main clock is advanced by 100 ms twice with no sensor events. The second read
            // must be nonzero and must differ from the first, so the tilt moves with time alone.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            double tilt = avionics.tiltX;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertNotEquals(0.0, avionics.tiltX, 1e-6);
            assertNotEquals(tilt, avionics.tiltX, 1e-6);
        }
    }

    /**
     * Only the activity's top-level fragments are checked, not child fragments.
     */
    private static boolean hasFragment(CompassSkins skins, Class<? extends Fragment> type) {
        for (Fragment fragment : skins.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures and lays out the decor view at 480×800 before drawing, so the screenshot has a
     * fixed size. The file path is relative to the working directory, and the parent folders are
     * created if missing.
     */
    static void saveScreenshot(android.app.Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        assertNotNull(out);
    }
}
