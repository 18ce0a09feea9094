/*
 * Applies the active skin's colours, shapes, gradients and brushed-metal effects to activity
 * windows, system bars, app bars, buttons, cards and dialogs. Every path starts from
 * CompassLabels.getSkinMode. The rich mode reads many skin attributes from the current theme
 * through the resolve*Attr helpers. Those helpers return 0, 0f, null or a given default when an
 * attribute is missing, so callers treat 0 as "not set". Other modes use a smaller set of flat
 * colours. Order matters: applyTheme before inflation, applySystemBarColors for the bars, then
 * applyStatusBar once views exist so findViewById can reach the app bar, toolbar and buttons; the
 * two shader factories return gradients sized to a width and height the caller supplies.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import net.peltetix.compass.R;

/**
 * Utility to apply skin colors to various Views and Windows.
 */
public final class ThemeUtils {

    public ThemeUtils() {
    }

    /**
     * Relative-luminance cut-off used throughout: a colour whose ColorUtils.calculateLuminance is
     * above 0.52 counts as light and gets dark system-bar icons or the white theme, while 0.52
     * itself counts as dark.
     */
    private static final double LUMINANCE_DARK_THRESHOLD = 0.52;

    // ── Skin mode helpers ───────────────────────────────────────────────

    public static boolean isRichSkin(Context context) {
        // The other skin checks in this class come down to this comparison, so every non-rich mode
        // takes the same plain-colour paths.
        return CompassLabels.getSkinMode(context) == SkinMode.RICH;
    }

    /** Rich mode under the names the compass, settings and tracking card ask it by. */
    public static boolean useSkinThemes(Context context) {
        return isRichSkin(context);
    }

    /**
     * Gives the same answer as isRichSkin, so callers asking for the system skin get true only in
     * rich mode.
     */
    public static boolean isSystemSkin(Context context) {
        return isRichSkin(context);
    }

    public static boolean isMaterialTheme(Context context) {
        return isRichSkin(context);
    }

    /** Styles a card of the current skin (see styleCard). */
    public static void applySystemSkin(MaterialCardView card) {
        styleCard(card);
    }

    /** Bar styling before the content is set (see applySystemBarColors). */
    public static void applyEdgeToEdge(AppCompatActivity activity) {
        applySystemBarColors(activity);
    }

    /** Window, app bar and button colours once the content is set, as the skins screen does. */
    public static void applyStatusBar(AppCompatActivity activity) {
        // Rich skins get the drawable or gradient window background and the app bar treatment,
        // while other modes get flat colours. Both branches restyle the location, action and AR
        // buttons, so the views must already be inflated.
        if (isRichSkin(activity)) {
            styleWindowBackground(activity);
        } else {
            applyActivityColors(activity);
        }
    }

    public static void setupWindow(AppCompatActivity activity) {
        // Same as applyStatusBar; call it after the content view is set, for the same reason.
        applyStatusBar(activity);
    }

    /** The system bars once the content is set. */
    public static void applyNavigationBar(AppCompatActivity activity) {
        applySystemBarColors(activity);
    }

    public static void setupSystemBars(AppCompatActivity activity) {
        applySystemBarColors(activity);
    }

    /**
     * Gives the window the skin's background colour (as the theme resolves it, day or night)
     * before any content exists, so the first frame already shows it.
     */
    public static void preloadDayNightColors(AppCompatActivity activity) {
        // A result of 0 is treated as no colour, which leaves the window's theme background in
        // place. Because of this, fully transparent black can never be applied here.
        int background = AppUtils.resolveThemeColor(activity, R.attr.skinBackground);
        if (background != 0) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(background));
        }
    }

    // ── Attribute resolution helpers ────────────────────────────────────

    /**
     * Resolve a color from an attribute. Handles both literal colors and color references.
     */
    public static int resolveColorAttr(Context context, int attr) {
        // Resolves with resolveRefs true, so a chain of attribute references is followed to its
        // final value. Returns 0 when the attribute is absent, which callers read as unset.
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // Inline colour values carry the ARGB int in data. Anything else, such as a reference to a
        // colour resource or selector, is read via obtainStyledAttributes, whose getColor also
        // falls back to 0.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        // Fallback for color references
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        int color = array.getColor(0, 0);
        // TypedArray instances are pooled, so this one must be recycled after its single read.
        array.recycle();
        return color;
    }

    /**
     * Resolve a dimension in pixels from an attribute.
     */
    public static float resolveDimensionAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        // getDimension converts dp or sp to pixels with the display metrics, e.g. 4dp at density
        // 2.5 gives 10f. An unresolved attribute gives 0f, which callers treat as unset.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.getDimension(context.getResources().getDisplayMetrics());
        }
        return 0f;
    }

    /**
     * Resolve a drawable from an attribute reference. Returns null if not found.
     */
    public static Drawable resolveDrawableAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        // A resource id is required: an attribute holding an inline colour resolves but has
        // resourceId 0, and so yields null.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.resourceId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(context, value.resourceId);
            // mutate gives this caller its own drawable state, so later bounds, tint or alpha
            // changes do not leak into other users of the same resource.
            return drawable != null ? drawable.mutate() : null;
        }
        return null;
    }

    /**
     * Resolve an integer from an attribute.
     */
    public static int resolveIntAttr(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        // Only integer, boolean and colour-int types count. For example, an unset
        // skinBrushedMetalStyle returns the caller's default of 0.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }

    /**
     * Create a background shader from the rich theme's gradient attributes.
     * Returns null if no gradient attributes are defined or shader dimensions are invalid.
     *
     * @param context Android context
     * @param width   View width in pixels
     * @param height  View height in pixels
     * @param leftMargin Horizontal offset subtracted from the gradient coordinates
     * @param topMargin  Vertical offset subtracted from the gradient coordinates
     * @return Shader or null
     */
    public static Shader createBackgroundShader(Context context, float width, float height,
                                                float leftMargin, float topMargin) {
        // Zero or negative sizes, such as before layout, give null, so no gradient with a
        // degenerate span is built.
        if (width <= 0f || height <= 0f) {
            return null;
        }

        int backgroundColor = resolveColorAttr(context, R.attr.skinBackground);
        int gradientStart = resolveColorAttr(context, R.attr.skinWindowBackgroundGradientStart);
        int gradientCenter = resolveColorAttr(context, R.attr.skinWindowBackgroundGradientCenter);
        int gradientMid = resolveColorAttr(context, R.attr.skinWindowBackgroundGradientMid);
        // The angle defaults to 270 when the attribute is missing; only 315 changes the geometry
        // below.
        int gradientAngle = resolveIntAttr(context, R.attr.skinWindowBackgroundGradientAngle, 270);

        // Without a base colour there is nothing to blend into, so no shader is built even if
        // gradient colours exist.
        if (backgroundColor == 0) {
            return null;
        }

        Shader shader = null;
        // A linear gradient wins over a radial one when both are set. A start colour equal to the
        // background would draw a flat fill, so it is skipped.
        if (gradientStart != 0 && gradientStart != backgroundColor) {
            int[] colors;
            float[] positions = null;
            // With a mid colour the stops are 0, 0.48 and 1; otherwise the null positions array
            // spreads the two colours evenly.
            if (gradientMid != 0) {
                colors = new int[]{gradientStart, gradientMid, backgroundColor};
                positions = new float[]{0f, 0.48f, 1f};
            } else {
                colors = new int[]{gradientStart, backgroundColor};
            }

            float[] coords;
            // Angle 315 runs diagonally from the top-left to 85% of the width at the bottom, e.g.
            // width 1000, height 2000 and margins 0 and 100 give (0,-100) to (850,1900). Any other
            // angle is vertical, giving (0,-100) to (0,1900). Subtracting the margins shifts the
            // gradient for a view offset inside the window.
            if (gradientAngle == 315) {
                coords = new float[]{-leftMargin, -topMargin, width * 0.85f - leftMargin, height - topMargin};
            } else {
                coords = new float[]{0f, -topMargin, 0f, height - topMargin};
            }

            shader = new LinearGradient(
                coords[0], coords[1], coords[2], coords[3],
                colors, positions, Shader.TileMode.CLAMP);
        } else if (gradientCenter != 0 && gradientCenter != backgroundColor) {
            // The radial centre sits at half the width and 52% of the height, with a radius of 65%
            // of the longer side. For 1000 by 2000 with margins 0 and 100, the centre is (500,940)
            // and the radius 1300. Because the last colour is the background, CLAMP fills beyond
            // the radius with it.
            float cx = width * 0.5f - leftMargin;
            float cy = height * 0.52f - topMargin;
            float radius = Math.max(width, height) * 0.65f;
            int[] colors;
            float[] positions = null;
            if (gradientMid != 0) {
                colors = new int[]{gradientCenter, gradientMid, backgroundColor};
                positions = new float[]{0f, 0.58f, 1f};
            } else {
                colors = new int[]{gradientCenter, backgroundColor};
            }
            shader = new RadialGradient(cx, cy, radius, colors, positions,
                Shader.TileMode.CLAMP);
        }
        return shader;
    }

    /**
     * Create a brushed-metal overlay shader for a button.
     *
     * @param buttonWidth Width of the button in pixels
     * @param density     Screen density
     * @param brushedStyle 1 or 2 selects the palette; other values give no shader
     * @return ComposeShader or null
     */
    public static ComposeShader createBrushedMetalShader(float buttonWidth, float density, int brushedStyle) {
        // A non-positive width would give a zero-length horizontal gradient, so null is returned
        // instead.
        if (buttonWidth <= 0f) {
            return null;
        }

        int[] colors;
        // Each palette has 11 colours matching the 11 stops below. The arrays must stay the same
        // length, or LinearGradient throws IllegalArgumentException.
        if (brushedStyle == 1) {
            colors = new int[]{
                -7380190, -3565243, -5341646, -1523086,
                -4683719, -6498, -4288962, -1720723,
                -5539025, -3235764, -7643361
            };
        } else if (brushedStyle == 2) {
            colors = new int[]{
                -9143161, -5327166, -7432542, -3419428,
                -6774612, -1906706, -6379854, -3616807,
                -7629921, -5063994, -9406333
            };
        } else {
            return null;
        }

        float[] stops = {
            0f, 0.09f, 0.18f, 0.28f, 0.38f, 0.50f, 0.62f, 0.73f, 0.83f, 0.92f, 1f
        };
        LinearGradient horizontal = new LinearGradient(
            0f, 0f, buttonWidth, 0f,
            colors, stops, Shader.TileMode.CLAMP);

        // The stripe period is 2.2dp but never under 3px: density 1 gives 3 and density 3 gives
        // 6.6. REPEAT tiles the stripes down the whole button height.
        float scratchHeight = Math.max(3f, 2.2f * density);
        // Style 2 is the only value that can reach the else branch, because the palette check
        // above already returned null for anything other than 1 or 2.
        int[] verticalColors = brushedStyle == 1
            ? new int[]{352319708, 0, 305799685, 0}
            : new int[]{385875967, 0, 336663836, 0};
        LinearGradient vertical = new LinearGradient(
            0f, 0f, 0f, scratchHeight,
            verticalColors, new float[]{0f, 0.35f, 0.7f, 1f},
            Shader.TileMode.REPEAT);

        // SRC_OVER paints the vertical stripes on top of the horizontal palette.
        return new ComposeShader(horizontal, vertical, PorterDuff.Mode.SRC_OVER);
    }

    // ── Title & status bars ─────────────────────────────────────────────

    /** Apply skin colors directly to the activity window background and toolbar. */
    public static void applyActivityColors(AppCompatActivity activity) {
        // Rich skins return here, because styleWindowBackground handles their window and app bar.
        if (CompassLabels.getSkinMode(activity) == SkinMode.RICH) {
            return;
        }

        // The window gets skinBackground, the app bar gets skinToolbarBackground, and the toolbar
        // text and icons get skinOnToolbarBackground.
        int accentColor = AppUtils.resolveThemeColor(activity, R.attr.skinBackground);
        int toolbarColor = AppUtils.resolveThemeColor(activity, R.attr.skinToolbarBackground);
        int contentColor = AppUtils.resolveThemeColor(activity, R.attr.skinOnToolbarBackground);

        // Activity background
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(accentColor));

        // AppBarLayout
        View appBar = activity.findViewById(R.id.appbar);
        // Each lookup may return null on layouts without that id, so every view is checked before
        // use.
        if (appBar != null) {
            appBar.setBackgroundColor(toolbarColor);
            appBar.setElevation(0f);
        }

        // MaterialToolbar
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(contentColor);
            // The subtitle uses the content colour passed through ColorUtils.withAlpha with 0xBE
            // (190 of 255), so it differs from the title.
            toolbar.setSubtitleTextColor(ColorUtils.withAlpha(contentColor, 0xBE));
            toolbar.setNavigationIconTint(contentColor);
            // getOverflowIcon can return null, so the icon is tinted only when it is present.
            if (toolbar.getOverflowIcon() != null) {
                toolbar.getOverflowIcon().setTint(contentColor);
            }
        }

        // Style MaterialButtons (but not the menu items)
        int[] buttonIds = {R.id.location, R.id.action_button, R.id.fab_ar};
        // Only the location, action and AR buttons are restyled through styleButton; ids missing
        // from the layout are skipped.
        for (int id : buttonIds) {
            MaterialButton button = activity.findViewById(id);
            if (button != null) {
                styleButton(activity, button);
            }
        }
    }

    /**
     * Configure system bars (status bar and navigation bar) colors based on the current theme.
     * Handles both legacy themes (using windowLightStatusBar) and skinned themes (measuring luminance).
     */
    public static void applySystemBarColors(AppCompatActivity activity) {
        SystemBarColors lightColors = SystemBarColors.LIGHT;
        SystemBarColors darkColors = SystemBarColors.DARK;

        int statusBarColor;
        int navBarColor;
        boolean lightBars;
        boolean lightNav;

        // Non-rich skins that CompassLabels marks compatible take icon appearance from the
        // luminance of the skin colours. For example, a status colour of luminance 0.7 gives light
        // bars with dark icons, while 0.3 gives dark bars. Rich skins and all other cases read the
        // theme's own platform attributes instead.
        if (!isRichSkin(activity) && CompassLabels.isSkinCompatible(activity)) {
            statusBarColor = AppUtils.resolveThemeColor(activity, R.attr.skinToolbarBackground);
            navBarColor = AppUtils.resolveThemeColor(activity, R.attr.skinBackground);
            lightBars = ColorUtils.calculateLuminance(statusBarColor) > LUMINANCE_DARK_THRESHOLD;
            lightNav = ColorUtils.calculateLuminance(navBarColor) > LUMINANCE_DARK_THRESHOLD;
        } else {
            Resources.Theme theme = activity.getTheme();
            TypedValue typedValue = new TypedValue();

            theme.resolveAttribute(android.R.attr.statusBarColor, typedValue, true);
            statusBarColor = typedValue.data;

            theme.resolveAttribute(android.R.attr.navigationBarColor, typedValue, true);
            navBarColor = typedValue.data;

            theme.resolveAttribute(android.R.attr.windowLightStatusBar, typedValue, true);
            // windowLightStatusBar counts only when it resolves to a true boolean value.
            lightBars = typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0;

            // windowLightNavigationBar exists from API 27. The && keeps it from being resolved on
            // older versions, where lightNav stays false.
            boolean hasLightNavBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 &&
                    theme.resolveAttribute(android.R.attr.windowLightNavigationBar, typedValue, true);
            lightNav = hasLightNavBar && typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0;
        }

        // Light bars get a translucent dark scrim (0x801B1B1B)
        EdgeToEdgeStyle.enable(activity,
            lightBars
                ? new EdgeToEdgeStyle(statusBarColor, 0x801B1B1B, 1, darkColors)
                : new EdgeToEdgeStyle(statusBarColor, statusBarColor, 2, lightColors),
            lightNav
                ? new EdgeToEdgeStyle(navBarColor, 0x801B1B1B, 1, darkColors)
                : new EdgeToEdgeStyle(navBarColor, navBarColor, 2, lightColors));

        Window window = activity.getWindow();
        window.setNavigationBarColor(navBarColor);
        window.setStatusBarColor(statusBarColor);

        // From API 29 the system may draw its own contrast scrim behind the bars. Disabling it
        // keeps the exact colours chosen above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarContrastEnforced(false);
        }

        View decorView = window.getDecorView();
        // The compat controller picks the right implementation for the running API level.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);

        // A light appearance means dark icons, matching the luminance or theme flag decided above.
        controller.setAppearanceLightStatusBars(lightBars);
        controller.setAppearanceLightNavigationBars(lightNav);
    }

    // ── FAB / Button shape ──────────────────────────────────────────────

    /**
     * Style a MaterialButton with theme colors.
     */
    public static void styleButton(Context context, MaterialButton button) {
        float density = context.getResources().getDisplayMetrics().density;
        ShapeAppearanceModel shapeModel;
        // The first call stores the button's shape model under fab_shape_model_tag. Later calls
        // reuse that stored model instead of reading it back after the background has been
        // replaced, so repeated restyling keeps the same corners.
        Object tag = button.getTag(R.id.fab_shape_model_tag);
        if (tag instanceof ShapeAppearanceModel) {
            shapeModel = (ShapeAppearanceModel) tag;
        } else {
            shapeModel = null;
        }
        if (shapeModel == null) {
            shapeModel = button.getShapeAppearanceModel();
            button.setTag(R.id.fab_shape_model_tag, shapeModel);
        }
        // Icon and text colours come from this value in every branch, and it also seeds the ripple
        // of the shape-drawable branches.
        int onAccent = AppUtils.resolveThemeColor(context, R.attr.skinOnAccentOnBackground);

        if (isRichSkin(context)) {
            // Rich path
            int richStrokeColor = resolveColorAttr(context, R.attr.skinFabStrokeColor);
            int richStrokeWidth = (int) resolveDimensionAttr(context, R.attr.skinFabStrokeWidth);
            int brushedStyle = resolveIntAttr(context, R.attr.skinBrushedMetalStyle, 0);

            // Rich buttons get a 6dp elevation, e.g. 16.5px at density 2.75.
            button.setElevation(6f * density);

            // The stroke is applied only when both colour and width are set. The int cast
            // truncates the width to whole pixels.
            if (richStrokeColor != 0 && richStrokeWidth > 0) {
                button.setStrokeColor(ColorStateList.valueOf(richStrokeColor));
                button.setStrokeWidth(richStrokeWidth);
            }

            // Background priority in rich mode is brushed metal first, then a skin drawable, then
            // a filled shape in the accent colour.
            if (brushedStyle != 0) {
                // Style 1 and every other non-zero style pick different base colours, and
                // RippleShaderDrawable also receives the style itself.
                int brushColor = brushedStyle == 1 ? 0xB3FFEAA4 : 0xCCEEF2F6;
                RippleShaderDrawable brushedRipple = new RippleShaderDrawable(brushColor, density, brushedStyle);
                ColorStateList rippleColor = ColorStateList.valueOf(0x33000000);
                // Clearing the tint list first stops MaterialButton's background tint from
                // recolouring the replacement drawable.
                button.setBackgroundTintList(null);
                button.setBackground(new RippleDrawable(rippleColor, brushedRipple, null));
            } else {
                Drawable richBackground = resolveDrawableAttr(context, R.attr.skinFabBackgroundDrawable);
                if (richBackground != null) {
                    button.setBackgroundTintList(null);
                    button.setBackground(richBackground);
                } else {
                    int accentColor = AppUtils.resolveThemeColor(context, R.attr.skinAccentOnBackground);
                    // The shape model comes from the tag cache, so the filled background keeps the
                    // button's own corners.
                    MaterialShapeDrawable fabBg = new MaterialShapeDrawable(shapeModel);
                    fabBg.setFillColor(ColorStateList.valueOf(accentColor));
                    if (richStrokeColor != 0 && richStrokeWidth > 0) {
                        fabBg.setStroke(richStrokeWidth, richStrokeColor);
                    }
                    ColorStateList rippleColor = ColorStateList.valueOf(ColorUtils.withAlpha(onAccent, 0x2A));
                    button.setBackgroundTintList(null);
                    button.setBackground(new RippleDrawable(rippleColor, fabBg, null));
                }
            }
        } else {
            int accentColor = AppUtils.resolveThemeColor(context, R.attr.skinAccentOnBackground);
            // Non-rich buttons get an outline only for compatible skins in a dark theme. The
            // outline is 1.5dp but at least 1px, e.g. 3px at density 2, and is drawn in the
            // on-accent colour.
            boolean hasStroke = CompassLabels.isSkinCompatible(context) && CompassLabels.isDarkTheme(context);

            MaterialShapeDrawable fabBg = new MaterialShapeDrawable(shapeModel);
            fabBg.setFillColor(ColorStateList.valueOf(accentColor));
            if (hasStroke) {
                fabBg.setStroke(Math.max(1f, 1.5f * density), onAccent);
            }

            ColorStateList rippleColor = ColorStateList.valueOf(ColorUtils.withAlpha(onAccent, 0x2A));
            button.setBackgroundTintList(null);
            button.setBackground(new RippleDrawable(rippleColor, fabBg, null));
            button.setElevation(6f * density);
        }

        button.setIconTint(ColorStateList.valueOf(onAccent));
        button.setTextColor(onAccent);
    }

    // ── Card styling ────────────────────────────────────────────────────

    /**
     * Apply the current skin's card colors and corner radius to a MaterialCardView.
     */
    public static void styleCard(MaterialCardView card) {
        Context context = card.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int containerColor = resolveColorAttr(context, R.attr.skinContainer);
        int strokeColor = resolveColorAttr(context, R.attr.skinContainerStroke);
        float elevation = resolveDimensionAttr(context, R.attr.skinCardElevation);
        Drawable containerDrawable = resolveDrawableAttr(context, R.attr.skinContainerDrawable);
        int brushedStyle = resolveIntAttr(context, R.attr.skinBrushedMetalStyle, 0);
        // A cornerFamily of 1 means cut corners; 0 or any other value gives rounded ones.
        int cornerFamily = resolveIntAttr(context, R.attr.skinCardCornerFamily, 0);
        float resolvedCornerSize = resolveDimensionAttr(context, R.attr.skinCardCornerSize);
        // A missing or zero corner size falls back to 16dp, e.g. 44px at density 2.75.
        Float cornerSize = resolvedCornerSize > 0f ? resolvedCornerSize : null;
        if (cornerSize == null) {
            cornerSize = 16f * density;
        }

        // Same corner treatment and size on all four corners
        ShapeAppearanceModel shapeModel;
        boolean isCut = cornerFamily == 1;
        EdgeTreatment edge1 = new EdgeTreatment(),
                edge2 = new EdgeTreatment(),
                edge3 = new EdgeTreatment(),
                edge4 = new EdgeTreatment();

        // One treatment instance serves all four corners, while each corner gets its own
        // AbsoluteCornerSize holding the same value.
        CornerTreatment m1 = isCut ? new CutCornerTreatment() : new RoundedCornerTreatment(),
                m2 = m1,
                m3 = m1,
                m4 = m1;

        AbsoluteCornerSize s1 = new AbsoluteCornerSize(cornerSize),
                s2 = new AbsoluteCornerSize(cornerSize),
                s3 = new AbsoluteCornerSize(cornerSize),
                s4 = new AbsoluteCornerSize(cornerSize);

        shapeModel = ShapeAppearanceModel.builder()
                .setTopLeftCorner(m1)
                .setTopRightCorner(m2)
                .setBottomRightCorner(m3)
                .setBottomLeftCorner(m4)
                .setTopLeftCornerSize(s1)
                .setTopRightCornerSize(s2)
                .setBottomRightCornerSize(s3)
                .setBottomLeftCornerSize(s4)
                .setTopEdge(edge1)
                .setRightEdge(edge2)
                .setBottomEdge(edge3)
                .setLeftEdge(edge4).build();

        // The same model is passed to whichever background drawable is chosen below, so the card
        // outline and background corners match.
        card.setShapeAppearanceModel(shapeModel);

        // Colours of 0 are treated as unset and leave the card's current colour in place.
        if (containerColor != 0) card.setCardBackgroundColor(containerColor);
        if (strokeColor != 0) card.setStrokeColor(strokeColor);
        // Elevation is always applied, so a skin without skinCardElevation flattens the card to 0.
        card.setCardElevation(elevation);

        // A skin drawable or a brushed style needs CardBackgroundDrawable, and in that case the
        // card's own colour is made transparent.
        if (containerDrawable != null || brushedStyle != 0) {
            CardBackgroundDrawable cardBg = new CardBackgroundDrawable(
                    density, strokeColor, containerDrawable, brushedStyle, shapeModel);
            card.setCardBackgroundColor(Color.TRANSPARENT);
            card.setBackground(cardBg);
        } else {
            // Otherwise a plain shape is filled with the container colour, which is transparent if
            // that colour is 0. The stroke is 1dp, e.g. 3px at density 3.
            MaterialShapeDrawable shapedBg = new MaterialShapeDrawable(shapeModel);
            shapedBg.setFillColor(ColorStateList.valueOf(containerColor));
            if (strokeColor != 0) {
                shapedBg.setStroke(1f * density, strokeColor);
            }
            card.setBackground(shapedBg);
        }

        // Text contrast & Shadow
        int textColor = resolveColorAttr(context, R.attr.skinContainerContentColor);
        int shadowColor = resolveColorAttr(context, R.attr.skinContainerTextShadowColor);
        // Only these ids are touched, and views missing from the card's layout are skipped.
        int[] textViewIds = {R.id.sunrise, R.id.sunset, R.id.altitude, android.R.id.title, android.R.id.summary};

        if (textColor != 0) {
            ColorStateList textStateList = ColorStateList.valueOf(textColor);
            for (int id : textViewIds) {
                TextView textView = card.findViewById(id);
                if (textView != null) {
                    // The summary line gets the content colour passed through withAlpha with 0xD7.
                    // Compound drawables beside each text are tinted with the full colour.
                    textView.setTextColor(id == android.R.id.summary ? ColorUtils.withAlpha(textColor, 0xD7) : textColor);
                    textView.setCompoundDrawableTintList(textStateList);

                    // Engraved effect
                    if (shadowColor != 0) {
                        // A 1.2dp radius with the shadow shifted 1dp upward gives the engraved
                        // look; at density 2 that is a 2.4px radius and a -2px offset. A radius of
                        // 0 removes any shadow left by an earlier skin.
                        textView.setShadowLayer(1.2f * density, 0, -1.0f * density, shadowColor);
                    } else {
                        textView.setShadowLayer(0, 0, 0, 0);
                    }
                }
            }
        } else {
            // Clear shadows if skin has no container text color
            for (int id : textViewIds) {
                TextView textView = card.findViewById(id);
                if (textView != null) textView.setShadowLayer(0, 0, 0, 0);
            }
        }

        // Icon frame styling
        int iconBgColor = resolveColorAttr(context, R.attr.skinContainerIconBackground);
        int iconTintColor = resolveColorAttr(context, R.attr.skinContainerIconTint);
        // Icon colours are applied only when the skin defines both of them; otherwise the icon
        // keeps its existing tints.
        if (iconBgColor != 0 && iconTintColor != 0) {
            View iconFrame = card.findViewById(R.id.icon_frame);
            if (iconFrame != null) {
                ImageView iconView = iconFrame.findViewById(android.R.id.icon);
                if (iconView != null) {
                    iconView.setBackgroundTintList(ColorStateList.valueOf(iconBgColor));
                    iconView.setImageTintList(ColorStateList.valueOf(iconTintColor));
                }
            }
        }
    }

    // ── Dialog styling ──────────────────────────────────────────────────

    /**
     * Apply skin-aware background tint and navigation bar appearance for dialogs.
     * Supports optional targeted backgroundView.
     */
    public static void applyDialogStyle(Context context, Dialog dialog, View backgroundView) {
        // The dialog colour starts as the skin background. Rich skins using the graduated card,
        // matched either by drawable id or by skin identity, switch to the container colour when
        // it is non-zero.
        int backgroundColor = AppUtils.resolveThemeColor(context, R.attr.skinBackground);

        TypedValue tv = new TypedValue();
        int containerDrawableId = context.getTheme().resolveAttribute(R.attr.skinContainerDrawable, tv, true) ? tv.resourceId : 0;
        boolean useContainerColor = isRichSkin(context) && (containerDrawableId == R.drawable.rich_graduated_card
                || CompassLabels.getSkin(context) == CompassSkin2.graduatedSkin);

        if (useContainerColor) {
            Integer container = resolveColorAttr(context, R.attr.skinContainer);
            if (container == 0) container = null;
            if (container != null) backgroundColor = container;
        }

        double luminance = ColorUtils.calculateLuminance(backgroundColor);
        // For example, a colour of luminance 0.8 gives dark navigation icons, while 0.4 gives
        // light ones.
        boolean useDarkIcons = luminance > LUMINANCE_DARK_THRESHOLD;

        ColorStateList colorStateList = ColorStateList.valueOf(backgroundColor);

        // Tint the optional background view with the resolved color
        View target = backgroundView;
        Drawable currentBackground = null;

        // backgroundView may be null, in which case only the dialog window is styled.
        if (target != null) {
            target.setBackgroundTintList(colorStateList);
            currentBackground = target.getBackground();
        }

        // MaterialShapeDrawable customization (fill color and, for the container color, stroke)
        MaterialShapeDrawable siconString = currentBackground instanceof MaterialShapeDrawable
                ? (MaterialShapeDrawable) currentBackground : null;

        // The fill colour is set only when the view's background is a MaterialShapeDrawable; any
        // other drawable keeps just the tint. The 1dp stroke is added only in the container-colour
        // case.
        if (siconString != null) {
            siconString.setFillColor(colorStateList);
            if (useContainerColor) {
                int strokeColor = resolveColorAttr(context, R.attr.skinContainerStroke);
                if (strokeColor != 0) {
                    float density = context.getResources().getDisplayMetrics().density;
                    siconString.setStroke(1.0f * density, strokeColor);
                }
            }
        }

        if (target != null) {
            // invalidate makes the view redraw with the updated fill and stroke.
            target.invalidate();
        }

        // Apply to dialog window
        if (dialog != null) {
            Window window = dialog.getWindow();
            // getWindow can return null, and in that case the window styling is skipped.
            if (window != null) {
                // Ensure edge-to-edge navigation bar
                window.setNavigationBarColor(Color.TRANSPARENT);
                // The navigation bar divider colour exists from API 28, and contrast enforcement
                // from API 29.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    window.setNavigationBarDividerColor(Color.TRANSPARENT);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.setNavigationBarContrastEnforced(false);
                }

                // Use decorView as anchor for inset controller
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
                controller.setAppearanceLightNavigationBars(useDarkIcons);
            }
        }
    }

    // ── Window background styling ───────────────────────────────────────

    /**
     * Select and set the activity theme for the current skin mode.
     */
    public static void applyTheme(AppCompatActivity activity, CompassSkin2 skin) {
        // Rich mode uses the given skin, or the stored one when skin is null. If that skin's style
        // id is 0, R.style.Compass is used instead.
        if (isRichSkin(activity)) {
            CompassSkin2 effectiveSkin = skin != null ? skin : CompassLabels.getSkin(activity);
            int skinStyle = effectiveSkin.styleResId;
            activity.setTheme(skinStyle != 0 ? skinStyle : R.style.Compass);
            // A palette only sets the skin's own attributes; the app theme fills in the rest.
            activity.getTheme().applyStyle(R.style.Compass, false);
            // The force=false call above only fills attributes the skin left unset, while
            // force=true here lets the no-title overlay override whatever the skin set. Swapping
            // the two calls would change which values win.
            activity.getTheme().applyStyle(R.style.CompassOverlay_NoTitleBar, true);
            return;
        }

        boolean isCompatible = CompassLabels.isSkinCompatible(activity);

        // In a dark theme with a compatible skin, a skin colour above the luminance threshold
        // picks the white theme. A missing colour, or one at or below the threshold, picks black;
        // e.g. luminance 0.3 gives black.
        if (isCompatible && CompassLabels.isDarkTheme(activity)) {
            Integer skinColor = CompassLabels.getSkinColor(activity);
            boolean isDark = skinColor == null || !(ColorUtils.calculateLuminance(skinColor) > LUMINANCE_DARK_THRESHOLD);
            activity.setTheme(isDark ? ColorTheme.black.styleResId : ColorTheme.white.styleResId);
        } else {
            // Every other case uses the fallback theme from CompassLabels.
            activity.setTheme(CompassLabels.getFallbackTheme(activity).styleResId);
        }
    }

    /**
     * Apply the rich skin's background to the activity window and AppBarLayout and restyle its buttons.
     * Does nothing for other skin modes.
     */
    public static void styleWindowBackground(AppCompatActivity activity) {
        if (!isRichSkin(activity)) return;

        Drawable bg = resolveDrawableAttr(activity, R.attr.skinWindowBackgroundDrawable);
        int backgroundColor = resolveColorAttr(activity, R.attr.skinBackground);
        int gradientStart = resolveColorAttr(activity, R.attr.skinWindowBackgroundGradientStart);
        int gradientCenter = resolveColorAttr(activity, R.attr.skinWindowBackgroundGradientCenter);

        // Background priority is the skin drawable first, then a gradient when a start or centre
        // colour differs from a non-zero background. Otherwise the window keeps its current
        // background.
        if (bg != null) {
            activity.getWindow().setBackgroundDrawable(bg);
        } else if (backgroundColor != 0 && (
                (gradientStart != 0 && gradientStart != backgroundColor) ||
                (gradientCenter != 0 && gradientCenter != backgroundColor))) {
            // Gradient background drawn from the theme's gradient attributes
            net.peltetix.compass.support.ShaderDrawable windowBg = new net.peltetix.compass.support.ShaderDrawable(activity, backgroundColor);
            activity.getWindow().setBackgroundDrawable(windowBg);
        }
        AppBarLayout appBar = activity.findViewById(R.id.appbar);
        Drawable toolbarBg = resolveDrawableAttr(activity, R.attr.skinToolbarBackgroundDrawable);
        int toolbarColor = resolveColorAttr(activity, R.attr.skinToolbarBackground);

        if (appBar != null) {
            // The elevation follows the bar's look: 6dp with a drawable, 4dp with a visible
            // toolbar colour that differs from the window colour, and none for a transparent bar.
            if (toolbarBg != null) {
                appBar.setBackground(toolbarBg);
                appBar.setElevation(6f * activity.getResources().getDisplayMetrics().density);
            } else if (toolbarColor != 0 && Color.alpha(toolbarColor) > 0 && toolbarColor != backgroundColor) {
                appBar.setBackgroundColor(toolbarColor);
                appBar.setElevation(4f * activity.getResources().getDisplayMetrics().density);
            } else {
                appBar.setBackgroundColor(Color.TRANSPARENT);
                appBar.setElevation(0f);
            }
            // Removing the state-list animator keeps AppBarLayout from changing the elevation set
            // here when its own state changes.
            appBar.setStateListAnimator(null);
        }

        // Style MaterialButtons (but not the menu items)
        int[] buttonIds = {R.id.location, R.id.action_button, R.id.fab_ar};
        // These are the same three buttons as in applyActivityColors, and here styleButton takes
        // its rich branch.
        for (int id : buttonIds) {
            MaterialButton button = activity.findViewById(id);
            if (button != null) {
                styleButton(activity, button);
            }
        }
    }
}
