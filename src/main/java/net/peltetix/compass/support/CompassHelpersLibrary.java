/*
 * Groups several static helpers. They look up an enum by integer, build a no-fill response, join
 * cache keys, and load camera quirk settings from metadata into class sets. They also pick a
 * navigation handler, apply edge-to-edge system bar styling by API level, build a location request
 * and sum ancestor elevations for a shape drawable. The quirk path is loadQuirkSettings: it calls
 * loadStringArray once for each force list, then loadQuirkClasses to turn those names into sets of
 * classes.
 */
package net.peltetix.compass.support;

import android.os.WorkSource;
import dramerex.ek3;
import dramerex.gu;
import dramerex.k2;
import dramerex.l2;
import dramerex.r21;

/**
 * Library internals moved out of CompassHelpers as they were: code that no app path reaches, or
 * that the app now reaches through the library's public call. They stand here as plain source, and
 * this file is left out of the build.
 */
public final class CompassHelpersLibrary {
    public static final TaggedObject taggedObject = new TaggedObject((byte) 9);
    public static final NamedSymbol stateReg = new NamedSymbol("STATE_REG", (byte) 10);
    public static final NamedSymbol stateCompleted = new NamedSymbol("STATE_COMPLETED", (byte) 10);
    public static final NamedSymbol stateCancelled = new NamedSymbol("STATE_CANCELLED", (byte) 10);
    public static final NamedSymbol noResult = new NamedSymbol("NO_RESULT", (byte) 10);
    public static final NamedSymbol paramClause0 = new NamedSymbol("PARAM_CLAUSE_0", (byte) 10);
    public static final TaggedValue taggedValue = new TaggedValue((byte) 22);

    /**
     * An unknown value throws a checked Exception through rethrow, so callers receive it
     * undeclared. The message names CompassHelpers, not k2.
     */
    public static k2 fromValue(int value) {
        try {
            // A null lookup result falls through to the throw below, so fromValue never returns
            // null.
            k2 result = (k2) k2.c.get(value);
            if (result != null) {
                return result;
            }
            throw new Exception("Invalid for value enum " + CompassHelpers.class.getName() + ": " + value);
        } catch (Throwable th) {
            // The original throwable propagates unchanged; rethrow is called only so this line can
            // use "throw".
            throw rethrow(th);
        }
    }

    public static final r21 noFillResponse(ek3 response) {
        // The error's own text is used when present; otherwise "No fill." is used.
        gu error = response.b.g;
        // For example, a null error gives r21("No fill.", 2).
        return new r21(error != null ? error.toString() : "No fill.", 2);
    }

    /**
     * Null list or format fails at once through getClass(). A type of 0 is rejected with a
     * NullPointerException before any key is built.
     */
    public static final String joinKeys(long time, l2 format, int type, List list) {
        list.getClass();
        format.getClass();
        if (type != 0) {
            // The cache key for this format, type and time is added after the list entries, and
            // everything is joined with "_".
            return ListUtils.join(ListUtils.append(list, SdkUtils.buildCacheKey(format, type, time, null)), "_", null, null, 0, null, 62);
        }
        throw null;
    }
    {
    }

    /**
     * When the metadata key is absent, default quirks stay enabled. Force lists that are missing
     * or unreadable come back empty rather than failing.
     */
    public static QuirkConfig loadQuirkSettings(Context context, Bundle bundle) {
        // An absent key gives true. A key holding a non-boolean value also gives true, because
        // Bundle.getBoolean returns the default in that case.
        boolean defaultEnabled = bundle.getBoolean("androidx.camera.core.quirks.DEFAULT_QUIRK_ENABLED", true);
        String[] forceEnabled = loadStringArray(context, bundle, "androidx.camera.core.quirks.FORCE_ENABLED");
        String[] forceDisabled = loadStringArray(context, bundle, "androidx.camera.core.quirks.FORCE_DISABLED");
        Assertions.debug("QuirkSettingsLoader");
        Assertions.debug("QuirkSettingsLoader");
        Arrays.toString(forceEnabled);
        Assertions.debug("QuirkSettingsLoader");
        Arrays.toString(forceDisabled);
        Assertions.debug("QuirkSettingsLoader");
        // Each force list becomes its own fresh HashSet. A class named in both lists ends up in
        // both sets, and nothing here settles which list wins.
        return new QuirkConfig(defaultEnabled, new HashSet(loadQuirkClasses(forceEnabled)), new HashSet(loadQuirkClasses(forceDisabled)));
    }

    /**
     * Only type 1 gives SecondaryNavigation. 0 and every other value give PrimaryNavigation.
     */
    public static NavigationUtils createErrorHandler(int type) {
        if (type != 0) {
            return type != 1 ? new PrimaryNavigation() : new SecondaryNavigation();
        }
        return new PrimaryNavigation();
    }

    /**
     */
    public static final void applySystemBarStyle(BaseActivity2 activity, EdgeToEdgeStyle edgeToEdgeStyle, EdgeToEdgeStyle edgeToEdgeStyle2) {
        // The decor view supplies the resources that each style's dark check is judged against,
        // and it is also handed to setUp.
        View decorView = activity.getWindow().getDecorView();
        decorView.getClass();
        Resources resources = decorView.getResources();
        resources.getClass();
        // Each style decides its own dark flag from the decor view's resources.
        boolean isDark = ((Boolean) edgeToEdgeStyle.darkModeCheck.invoke(resources)).booleanValue();
        Resources resources2 = decorView.getResources();
        resources2.getClass();
        boolean isDark2 = ((Boolean) edgeToEdgeStyle2.darkModeCheck.invoke(resources2)).booleanValue();
        // The SDK level is read once, so every branch sees the same value. For example, SDK 29
        // picks WindowBarsStyler, SDK 27 picks EdgeToEdgeController and SDK 25 falls through to
        // EdgeToEdgeLegacy.
        int sdk = Build.VERSION.SDK_INT;
        // Checks run from the newest API down, so each device gets the newest implementation it
        // supports.
        CompassLabels edgeToEdge = sdk >= 30 ? new EdgeToEdgeApi30() : sdk >= 29 ? new WindowBarsStyler() : sdk >= 28 ? new EdgeToEdgeApi28() : sdk >= 26 ? new EdgeToEdgeController() : new EdgeToEdgeLegacy();
        Window window = activity.getWindow();
        window.getClass();
        // Styles and flags keep their pairing: the first style goes with isDark and the second
        // with isDark2.
        edgeToEdge.setUp(edgeToEdgeStyle, edgeToEdgeStyle2, window, decorView, isDark, isDark2);
        Window window2 = activity.getWindow();
        window2.getClass();
        // adjust runs after setUp on the same window.
        edgeToEdge.adjust(window2);
    }

    /**
     * Returns an empty array, never null, when the key is absent, holds no int resource id, or
     * names a missing array.
     */
    public static String[] loadStringArray(Context context, Bundle bundle, String key) {
        if (!bundle.containsKey(key)) {
            return new String[0];
        }
        // Bundle.getInt yields the default -1 both for a missing value and for a value of another
        // type.
        int resId = bundle.getInt(key, -1);
        if (resId == -1) {
            Assertions.debug("QuirkSettingsLoader");
            return new String[0];
        }
        try {
            // getStringArray throws NotFoundException for an id that has no array resource; the
            // catch below turns that into an empty array.
            return context.getResources().getStringArray(resId);
        } catch (Resources.NotFoundException unused) {
            Assertions.debug("QuirkSettingsLoader");
            return new String[0];
        }
    }

    /**
     */
    Object moved1() {
        // Every require must pass before the request is built, so a negative
        // trackingIntervalMillis stops at this first check.
        Checks2.require("intervalMillis must be greater than or equal to 0", trackingIntervalMillis >= 0);
        ResourceUtils.checkPriority(100);
        Checks2.require("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL", trackingIntervalMillis == -1 || trackingIntervalMillis >= 0);
        // Priority 100 is the value checkPriority accepted above, and trackingIntervalMillis fills
        // four of the constructor's slots.
        return new LocationRequest(100, trackingIntervalMillis, trackingIntervalMillis, Math.max(0L, trackingIntervalMillis), Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f, true, trackingIntervalMillis, 0, 0, false, new WorkSource(null), null);
    }
    void moved2() {
        // Runs the same two checks as moved1 without building a request.
        Checks2.require("intervalMillis must be greater than or equal to 0", trackingIntervalMillis >= 0);
        ResourceUtils.checkPriority(100);
    }
    /**
     * Each name is loaded with Class.forName, which also initializes the class. Names that fail to
     * load or are not Marker2 types are logged and skipped, and duplicates collapse in the set.
     */
    public static HashSet loadQuirkClasses(String[] classNames) {
        HashSet hashSet = new HashSet();
        // For example, two copies of the same Marker2 class name give a one-element set, and an
        // empty array gives an empty set.
        for (String str : classNames) {
            Class quirkClass = null;
            try {
                Class<?> cls = Class.forName(str);
                if (!Marker2.class.isAssignableFrom(cls)) {
                    Assertions.debug("QuirkSettingsLoader");
                } else {
                    quirkClass = cls;
                }
            } catch (ClassNotFoundException e) {
                Assertions.debug("QuirkSettingsLoader");
                quirkClass = null;
            }
            // quirkClass stays null on both failure paths, so only accepted classes are added.
            if (quirkClass != null) {
                hashSet.add(quirkClass);
            }
        }
        return hashSet;
    }

    void moved3() {
        // Sums the elevation of every View ancestor, excluding the view itself. For example,
        // parents at 4 and 2 give 6.
        ViewParent parent = view.getParent();
        float elevation = 0.0f;
        // The walk stops at the first parent that is not a View, such as the root of the
        // hierarchy, or at null.
        while (parent instanceof View) {
            elevation += ((View) parent).getElevation();
            parent = parent.getParent();
        }
        ShapeDrawableState state = drawable.state;
        // The drawable is updated only on a real change, so repeated calls cost only the parent
        // walk.
        if (state.elevation != elevation) {
            state.elevation = elevation;
            drawable.updateElevation();
        }
    }
}
