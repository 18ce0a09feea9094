package net.peltetix.compass;

import dramerex.d21;
import dramerex.dp1;
import dramerex.f34;
import dramerex.gk0;
import dramerex.j21;
import dramerex.m21;
import dramerex.ma3;
import dramerex.q21;
import dramerex.u21;
import dramerex.vh0;
import dramerex.y42;
import dramerex.z13;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.ComposeShader;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import net.peltetix.compass.support.a11;
import net.peltetix.compass.support.b12;
import net.peltetix.compass.support.bw1;
import net.peltetix.compass.support.c4;
import net.peltetix.compass.support.ea2;
import net.peltetix.compass.support.fd3;
import net.peltetix.compass.support.fo2;
import net.peltetix.compass.support.g32;
import net.peltetix.compass.support.h11;
import net.peltetix.compass.support.if3;
import net.peltetix.compass.support.jg;
import net.peltetix.compass.support.lb4;
import net.peltetix.compass.support.lp1;
import net.peltetix.compass.support.m13;
import net.peltetix.compass.support.mz3;
import net.peltetix.compass.support.ny0;
import net.peltetix.compass.support.o32;
import net.peltetix.compass.support.o4;
import net.peltetix.compass.support.pf2;
import net.peltetix.compass.support.q32;
import net.peltetix.compass.support.r03;
import net.peltetix.compass.support.r43;
import net.peltetix.compass.support.r8;
import net.peltetix.compass.support.s64;
import net.peltetix.compass.support.sn;
import net.peltetix.compass.support.ss2;
import net.peltetix.compass.support.t32;
import net.peltetix.compass.support.tv1;
import net.peltetix.compass.support.u32;
import net.peltetix.compass.support.ul1;
import net.peltetix.compass.support.un1;
import net.peltetix.compass.support.uv1;
import net.peltetix.compass.support.v32;
import net.peltetix.compass.support.vl1;
import net.peltetix.compass.support.w10;
import net.peltetix.compass.support.w4;
import net.peltetix.compass.support.wr0;
import net.peltetix.compass.support.x11;
import net.peltetix.compass.support.xi;
import net.peltetix.compass.support.ya;
import net.peltetix.compass.support.yl1;
import net.peltetix.compass.support.yw4;

import net.peltetix.compass.support.AltitudeUnit;
import net.peltetix.compass.support.AngleUnit;
import net.peltetix.compass.support.BackPressedCallback;
import net.peltetix.compass.support.BillingManager;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.CompassSkin;
import net.peltetix.compass.support.CoordinateListener;
import net.peltetix.compass.support.CoordinateParser;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.EventLogger;
import net.peltetix.compass.support.GeoHelper;
import net.peltetix.compass.support.InsetsListener;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.LocationUtils;
import net.peltetix.compass.support.PermissionBaseActivity;
import net.peltetix.compass.support.PreferenceClickListener;
import net.peltetix.compass.support.PromoClickAction;
import net.peltetix.compass.support.RemoteConfig;
import net.peltetix.compass.support.SeekBarChangeListener;
import net.peltetix.compass.support.ServiceCommands;
import net.peltetix.compass.support.StateObserver;
import net.peltetix.compass.support.ThemeUtils;
import net.peltetix.compass.support.ViewClickListener;

public final class CompassSettings extends PermissionBaseActivity implements CoordinateListener {

    public static final int NO_FLAGS = 0;

    @Override
    public final void onAdsReady() {
        // Fills the promo area only when the fragment is present, ads apply, and the container is
        // still empty, so a repeated callback never adds a second view.
        SettingsFragment fragment = findSettingsFragment();
        if (fragment != null && fragment.shouldShowAds()) {
            ViewGroup container = fragment.promoContainer;
            if (container != null && container.getChildCount() == 0) {
                String promoMode = ((RemoteConfig) RemoteConfig.provider.get()).getString("settings_promo_mode");
                // Any mode other than the three named ones falls to the default, which loads a
                // native ad with isPromo set to true. A null mode would throw from the string
                // switch.
                switch (promoMode) {
                    case "house_promo":
                        fragment.showHousePromo(container, "direct");
                        return;
                    case "none":
                        fragment.removeNativeAdPreferences();
                        return;
                    case "native_ad":
                        fragment.loadNativeAd(container, false);
                        return;
                    default:
                        fragment.loadNativeAd(container, true);
                        return;
                }
            }
        }
    }

    @Override
    public final void onWidgetPermissionsResult() {
        SettingsFragment fragment = findSettingsFragment();
        if (fragment != null && fragment.v()) {
            TwoStatePreference twoStatePreference = (TwoStatePreference) fragment.c0("pref_widget_auto");
            if (twoStatePreference != null) {
                Context context = fragment.V();
                // Auto widget updates need location, activity recognition and, from API 31,
                // background location. Below API 31 the background check is skipped.
                boolean allow = LocationPermissions.hasLocationPermission(context)
                        && (Build.VERSION.SDK_INT < 31
                        || LocationPermissions.hasBackgroundPermission(context))
                        && LocationPermissions.hasActivityRecognition(context);
                twoStatePreference.A(allow);
            }
        }
    }

    @Override
    public final void onPermissionsChanged() {
        SettingsFragment fragment = findSettingsFragment();
        if (fragment != null) {
            fragment.updateWidgetAutoState();
        }
    }

    /**
     * Returns null when no fragment is registered under the tag or it has another type. Every
     * caller checks for null.
     */
    public final SettingsFragment findSettingsFragment() {
        h11 fragment = p().C(SettingsFragment.FRAGMENT_TAG);
        if (fragment instanceof SettingsFragment) {
            return (SettingsFragment) fragment;
        } else {
            return null;
        }
    }

    @Override
    public final void onCoordinateSystemSelected(CoordinateSystem coordinateSystem, boolean remember) {
        if (remember) {
            final SharedPreferences preferences = getSharedPreferences(v32.b(this), MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            // Stored as the enum constant name, so renaming a constant changes what is saved.
            editor.putString("pref_coordinate_system", coordinateSystem.name());
            editor.apply();
        }
    }

    /**
     * The theme and edge-to-edge setup run before super.onCreate and setContentView, so the
     * inflated views use them. The bar colours are applied after the content exists.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Setup theme
        ThemeUtils.applyTheme(this, null);
        ThemeUtils.applyEdgeToEdge(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        ThemeUtils.applyStatusBar(this);
        ThemeUtils.applyNavigationBar(this);

        x((MaterialToolbar) findViewById(R.id.toolbar));
        final yw4 actionBar = o();
        if (actionBar != null) {
            actionBar.C(true);
        }

        final View content = findViewById(android.R.id.content);
        r43.j(content, new InsetsListener(this, (byte) 15));

        final SharedPreferences sharedPreferences = getSharedPreferences(v32.b(this), MODE_PRIVATE);
        // Seeded only once. A stored user choice is never overwritten. The default is true only
        // when both translate_option and translate_option_default are true.
        if (!sharedPreferences.contains("pref_translate")) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("pref_translate", getResources().getBoolean(R.bool.translate_option) && getResources().getBoolean(R.bool.translate_option_default));
            editor.apply();
        }

        k().a(this, new BackPressedCallback(this, (byte) 1));

        // Only on first creation. After recreation the restored fragment is found again by
        // FRAGMENT_TAG, and adding another here would create two instances.
        if (savedInstanceState == null) {
            x11 fm = p();
            final sn ft = new sn(fm);
            ft.i(R.id.settings_container, new SettingsFragment(), SettingsFragment.FRAGMENT_TAG);
            ft.d(false);
        }
    }

    /**
     * Listens for preference changes and billing updates only between N, where both are
     * registered, and O, where both are removed.
     */
    public static final class SettingsFragment extends q32 implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * findSettingsFragment looks the fragment up by this tag, so it must stay stable across
         * recreation.
         */
        private static final String FRAGMENT_TAG = "CompassSettings.SettingsFragment";

        public BillingManager billingHelper;
        public boolean needsWidgetUpdate;
        public boolean needsServiceUpdate;
        /**
         * Survives recreation through the "pending_enable_optimize" entry written in M and read in
         * B.
         */
        public boolean pendingEnableOptimize;
        @Nullable public y42 nativeAd;
        @Nullable public PromoClickAction promoClickHandler;
        @Nullable public ViewGroup promoContainer;

        public final a11 permissionLauncher;

        public final StateObserver billingObserver;

        public SettingsFragment() {
            c4 contract = new c4((byte) 0);
            permissionLauncher = (a11) S(new PreferenceClickListener(this, (byte) 0), contract);
            billingObserver = new StateObserver(this, (byte) 2);
        }

        /**
         * Style 1 selects one palette, and any other value selects the second. Each colour array
         * has as many entries as its positions array, which the gradient constructors require.
         */
        public static ComposeShader createDialShader(float centerX, float centerY, float scale, int style) {
            int[] sweepColors = style == 1 ? new int[]{-6525399, -6498, -6393813, -3565243, -6498, -7380190, -6525399}
                    : new int[]{-8090473, -1906706, -8682610, -5327166, -1906706, -9143161, -8090473};
            // The first and last sweep colours are equal, so there is no seam where 1.0 meets 0.0.
            SweepGradient sweep = new SweepGradient(centerX, centerY, sweepColors,
                    new float[]{0.0F, 0.14F, 0.34F, 0.5F, 0.64F, 0.84F, 1.0F});
            float scaledRadius = 2.2F * scale;
            // The radius is never below 3. A scale of 1 gives 2.2, which is raised to 3, while a
            // scale of 5 gives 11.
            float radius = scaledRadius < 3.0F ? 3.0F : scaledRadius;
            int[] radialColors = style == 1 ? new int[]{352319708, 0, 305799685, 0} : new int[]{385875967, 0, 336663836, 0};
            // REPEAT makes the radial rings recur every radius outward from the centre.
            RadialGradient radial = new RadialGradient(centerX, centerY, radius, radialColors,
                    new float[]{0.0F, 0.35F, 0.7F, 1.0F}, Shader.TileMode.REPEAT);
            // SRC_OVER draws the radial rings on top of the sweep.
            return new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER);
        }

        public static void logPromoDisplayed(Context context, String targetPackage, String promoSource, int summaryIndex) {
            EventLogger logger = (EventLogger) EventLogger.holder.get(context);
            b12[] params = new b12[3];
            params[0] = new b12("target_package", targetPackage);
            params[1] = new b12("promo_source", promoSource);
            params[2] = new b12("summary_index", Integer.valueOf(summaryIndex));
            logger.logEvent("promo_settings_displayed", lb4.f(params));
        }

        @Override
        public final void A(@NonNull ya host) {
            super.A(host);
            final Application application = T().getApplication();
            // The application must be a CompassApplication. billingHelper is needed by
            // shouldShowAds, e0, N and O.
            billingHelper = ((CompassApplication) application).getBillingHelper();
        }

        @Override
        public final void B(Bundle savedInstanceState) {
            super.B(savedInstanceState);
            // A fresh start always begins with no pending request.
            pendingEnableOptimize = (savedInstanceState != null)
                    && savedInstanceState.getBoolean("pending_enable_optimize", false);
        }

        @Override
        public final void F() {
            // Destroys the native ad before the reference is dropped. updatePromo(null) resets
            // promoContainer so that a later view triggers a new load.
            y42 ad = this.nativeAd;
            if (ad != null) {
                ad.destroy();
            }
            nativeAd = null;
            promoClickHandler = null;
            updatePromo(null);
            super.F();
        }

        @Override
        public final void I() {
            D = true;

            // Changes to the widget range only set this flag, so the refresh runs once here
            // instead of once per slider change.
            if (needsWidgetUpdate) {
                needsWidgetUpdate = false;
                CompassWidgetProvider.helper.refreshAutoUpdates(V());
            }

            // Changes to tracking range and interval are pushed to the service here rather than on
            // every change.
            if (needsServiceUpdate) {
                ServiceCommands.refreshSettings(V());
            }
        }

        @Override
        public final void L() {
            D = true;
            final Context context = l();
            if (context != null) {
                // Refreshes everything that may have changed while the screen was away: permission
                // grants, battery state, skin and units.
                GeoHelper.clearAskedFlags(context);
                if (pendingEnableOptimize) {
                    // The flag is cleared before the grant check, so it is acted on at most once.
                    // Without the grant, optimize stays off.
                    pendingEnableOptimize = false;
                    if (GeoHelper.isActivityRecognitionGranted(context)) {
                        setTrackingOptimize(context, true);
                    }
                }
            }
            final TwoStatePreference optimizePreference = (TwoStatePreference) c0("pref_tracking_optimize");
            final Context optimizeContext = l();
            if ((optimizeContext != null) && (optimizePreference != null)) {
                optimizePreference.A(CompassLabels.isTrackingOptimized(optimizeContext));
            }
            updateBatteryUnrestrictedPreference((TwoStatePreference) c0("pref_battery_unrestricted"));
            final Preference skinsPreference = c0("pref_skins");
            if (skinsPreference != null) {
                final Object[] args = new Object[1];
                final Context skinsContext = V();
                // valueOf throws if the stored name is not a CompassSkin constant, so
                // "defaultSkin" must remain a constant name.
                final String skinName = skinsContext.getSharedPreferences(v32.b(skinsContext), 0).getString("pref_skins", "defaultSkin");
                args[0] = q(CompassSkin.valueOf(skinName).nameRes);
                skinsPreference.v(r(R.string.settings_skins_summary, args));
            }
            final Context prefsContext = V();
            final SharedPreferences resumePrefs = prefsContext.getSharedPreferences(v32.b(prefsContext), 0);
            // Replays the change handler so the summaries match values changed elsewhere while
            // this screen was stopped.
            onSharedPreferenceChanged(resumePrefs, "pref_unit_altitude");
            onSharedPreferenceChanged(resumePrefs, "pref_unit_angle");
            onSharedPreferenceChanged(resumePrefs, "pref_coordinate_system");
            updateWidgetAutoState();
        }

        @Override
        public final void M(Bundle outState) {
            super.M(outState);
            outState.putBoolean("pending_enable_optimize", pendingEnableOptimize);
        }

        @Override
        public final void N() {
            super.N();
            billingHelper.addObserver(billingObserver);
            final Context context = V();
            // Changes made while unregistered are not delivered. L replays the keys whose
            // summaries depend on them.
            context.getSharedPreferences(v32.b(context), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void O() {
            super.O();
            billingHelper.deleteObserver(billingObserver);
            final Context context = V();
            context.getSharedPreferences(v32.b(context), Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final RecyclerView f0(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            RecyclerView recyclerView = super.f0(inflater, parent, savedInstanceState);
            // Summary and visibility updates redraw rows in place, without change animations.
            recyclerView.setItemAnimator(null);
            return recyclerView;
        }

        @NonNull
        @Override
        public final ea2 d0(@NonNull PreferenceScreen preferenceScreen) {
            return new CardPreferenceAdapter(this, preferenceScreen);
        }

        @Override
        public final void g0(DialogPreference preference) {
            final String key = preference.l;
            // Both unit dialogs use the two-line dialog. Every other dialog preference goes to the
            // default handling.
            if ("pref_unit_altitude".equals(key) || "pref_unit_angle".equals(key)) {
                final x11 fm = o();
                // The shared tag means only one unit dialog can be open at a time, so a double tap
                // does not open two.
                if (fm.C("CompassSettings.fragment") == null) {
                    TwoLinesPreferenceDialogFragment dialogFragment = null;
                    if ("pref_unit_altitude".equals(key)) {
                        dialogFragment = new AltitudePreferenceDialogFragment();
                        Bundle args = new Bundle(1);
                        args.putString("key", key);
                        dialogFragment.Y(args);
                    } else if ("pref_unit_angle".equals(key)) {
                        dialogFragment = new AnglePreferenceDialogFragment();
                        Bundle args = new Bundle(1);
                        args.putString("key", key);
                        dialogFragment.Y(args);
                    }
                    if (dialogFragment != null) {
                        dialogFragment.Z(SettingsFragment.this);
                        dialogFragment.h0(o(), "CompassSettings.fragment");
                    }
                }
            } else {
                super.g0(preference);
            }
        }

        @Override
        public final void e0() {
            // Inflates R.xml.settings and wires every row. This is only possible once the
            // preference manager exists, otherwise the error at the end is raised.
            v32 manager = X;
            if (manager != null) {
                final Context context = V();
                final PreferenceScreen target = X.g;

                manager.e = true;
                final u32 inflater = new u32(context, manager);
                final XmlResourceParser parser = context.getResources().getXml(R.xml.settings);
                final PreferenceGroup group;
                // The parser is closed even when inflation throws.
                try {
                    group = inflater.c(parser, target);
                } finally {
                    parser.close();
                }
                final PreferenceScreen screen = (PreferenceScreen) group;
                screen.k(manager);

                SharedPreferences.Editor editor = manager.d;
                if (editor != null) {
                    editor.apply();
                }
                boolean on = false;
                manager.e = false;

                v32 currentManager = X;
                PreferenceGroup current = currentManager.g;
                // The screen is swapped only when a different instance was produced. The old
                // screen is detached first.
                if (screen != current) {
                    if (current != null) {
                        current.n();
                    }
                    currentManager.g = screen;
                    Z = true;
                    if (a0) {
                        Handler handler = this.c0;
                        // At most one message 1 is queued at a time, however often this runs.
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }

                // The native ad category stays only for users without premium and when the remote
                // promo mode is not "none". Otherwise both ad rows are removed.
                if (!billingHelper.isPremium() &&
                        !((RemoteConfig) RemoteConfig.provider.get()).getString("settings_promo_mode").equals("none")) {
                    PreferenceCategory nativeAdCategory = (PreferenceCategory) c0("pref_native_ad_category");
                    if (nativeAdCategory != null) {
                        final CharSequence nativeAdCategoryTitle = nativeAdCategory.h;
                        nativeAdCategory.w(null);
                        SpannableString title = null;
                        // A category without a title keeps a null title.
                        if (nativeAdCategoryTitle != null) {
                            title = CoordinateParser.makeClickableText(V(), nativeAdCategoryTitle);
                        }
                        nativeAdCategory.w(title);
                    }
                } else {
                    removeNativeAdPreferences();
                }

                Preference levelPreference = c0("pref_app_level");
                if (levelPreference != null) {
                    levelPreference.f = new PreferenceClickListener(this, (byte) 11);
                }
                Preference altimeterPreference = c0("pref_app_altimeter");
                if (altimeterPreference != null) {
                    altimeterPreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 2);
                }
                Preference sunrisePreference = c0("pref_app_sunrise");
                if (sunrisePreference != null) {
                    sunrisePreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 3);
                }
                Preference noAdsPreference = c0("pref_no_ads");
                if (noAdsPreference != null) {
                    // Premium users never see the no-ads row. It is removed from its parent rather
                    // than hidden.
                    if (billingHelper.isPremium()) {
                        final PreferenceGroup parent = noAdsPreference.I;
                        if (parent != null) {
                            parent.C(noAdsPreference);
                        }
                    } else {
                        noAdsPreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 4);
                    }
                }

                Preference coordinateSystemPreference = c0("pref_coordinate_system");
                if (coordinateSystemPreference != null) {
                    coordinateSystemPreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 5);
                }
                Preference sensorPreference = c0("pref_advanced_sensor");
                if (sensorPreference != null) {
                    // The advanced sensor option is only meaningful on devices that report a
                    // gyroscope. The row is touched only when that flag actually changes.
                    boolean hasGyroscope = T().getPackageManager()
                            .hasSystemFeature("android.hardware.sensor.gyroscope");
                    if (sensorPreference.p != hasGyroscope) {
                        sensorPreference.p = hasGyroscope;
                        sensorPreference.i(sensorPreference.x());
                        sensorPreference.h();
                    }
                }
                Preference feedbackPreference = c0("pref_feedback");
                if (feedbackPreference != null) {
                    feedbackPreference.f = new PreferenceClickListener(this, (byte) 6);
                }
                Preference ratePreference = c0("pref_rate");
                if (ratePreference != null) {
                    ratePreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 7);
                }
                Preference shareAppPreference = c0("pref_share_app");
                if (shareAppPreference != null) {
                    shareAppPreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 8);
                }
                Preference calibratePreference = c0("pref_calibrate");
                if (calibratePreference != null) {
                    calibratePreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 9);
                }
                Preference consentPreference = c0("pref_consent");
                if (consentPreference != null) {
                    consentPreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 10);
                }
                TwoStatePreference batteryPreference = (TwoStatePreference) c0("pref_battery_unrestricted");
                if (batteryPreference != null) {
                    updateBatteryUnrestrictedPreference(batteryPreference);
                    batteryPreference.e = new PreferenceClickListener(SettingsFragment.this, (byte) 12);
                }
                TwoStatePreference optimizePreference = (TwoStatePreference) c0("pref_tracking_optimize");
                if (optimizePreference != null) {
                    final Context optimizeContext = l();
                    if (optimizeContext != null) {
                        optimizePreference.A(CompassLabels.isTrackingOptimized(optimizeContext));
                    }
                    optimizePreference.e = new PreferenceClickListener(SettingsFragment.this, (byte) 13);
                }
                SeekBarPreference intervalPreference = (SeekBarPreference) c0("pref_tracking_interval");
                if (intervalPreference != null) {
                    final SeekBarChangeListener listener = new SeekBarChangeListener(intervalPreference, SettingsFragment.this, (byte) 0);
                    intervalPreference.e = listener;
                    // The listener is also called once with the stored value at setup.
                    // Altitude-unit changes use the same call to refresh the range summary.
                    listener.a(intervalPreference, intervalPreference.N);
                }
                SeekBarPreference rangePreference = (SeekBarPreference) c0("pref_tracking_range");
                if (rangePreference != null) {
                    final SeekBarChangeListener listener = new SeekBarChangeListener(rangePreference, SettingsFragment.this, (byte) 1);
                    rangePreference.e = listener;
                    listener.a(rangePreference, rangePreference.N);
                }
                final Context context1 = V();
                final SharedPreferences sharedPreferences = context1.getSharedPreferences(v32.b(context1), 0);
                // Fills the geo north summary at setup, because no change event has fired yet.
                onSharedPreferenceChanged(sharedPreferences, "pref_geo_north");
                Preference skinsPreference = c0("pref_skins");
                if (skinsPreference != null) {
                    skinsPreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 14);
                }
                final TwoStatePreference translatePreference = (TwoStatePreference) c0("pref_translate");
                if (translatePreference != null) {
                    // The resource is turned into HTML so its styling survives String.format, then
                    // it is parsed back into a Spanned with the direction names inserted.
                    final String template = Html.toHtml(new SpannedString(p().getText(R.string.settings_translate_summary)));
                    final Object[] args = new Object[1];
                    final String[] directions = p().getStringArray(R.array.c4j_directions);
                    args[0] = jg.K(directions, ", ", 62);
                    final Spanned spanned = Html.fromHtml(String.format(template, Arrays.copyOf(args, 1)));
                    translatePreference.v(s64.x(spanned));
                    final boolean enabled = p().getBoolean(R.bool.translate_option);
                    // The adapter refresh is posted only when the translate_option resource
                    // differs from the row's current flag.
                    if (translatePreference.w != enabled) {
                        translatePreference.w = enabled;
                        final t32 preferenceAdapter = translatePreference.G;
                        if (preferenceAdapter != null) {
                            final Handler handler = preferenceAdapter.g;
                            final xi runnable = preferenceAdapter.h;
                            handler.removeCallbacks(runnable);
                            handler.post(runnable);
                        }
                    }
                }
                TwoStatePreference widgetAuto = (TwoStatePreference) c0("pref_widget_auto");
                if (widgetAuto != null) {
                    // The switch stays on only if it was already on and location, activity
                    // recognition and, from API 31, background location are all granted. In every
                    // other case it is forced off.
                    if (widgetAuto.N) {
                        final Context context2 = V();
                        if (LocationPermissions.hasLocationPermission(context2)
                                && (Build.VERSION.SDK_INT < 31
                                || LocationPermissions.hasBackgroundPermission(context2))
                                && LocationPermissions.hasActivityRecognition(context2)) {
                            on = true;
                        }
                    }
                    widgetAuto.A(on);
                    widgetAuto.e = new PreferenceClickListener(SettingsFragment.this, (byte) 15);
                }
                final SeekBarPreference widgetRange = (SeekBarPreference) c0("pref_widget_auto_range");
                if (widgetRange != null) {
                    final SeekBarChangeListener listener = new SeekBarChangeListener(widgetRange, SettingsFragment.this, (byte) 2);
                    widgetRange.e = listener;
                    listener.a(widgetRange, widgetRange.N);
                }
                final Preference cachePreference = c0("pref_cache_clear");
                if (cachePreference != null) {
                    cachePreference.f = new PreferenceClickListener(SettingsFragment.this, (byte) 1);
                }
                return;
            }
            if3.g("This should be called after super.onCreate.");
        }

        @Override
        public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
            // A null key is skipped, and Android delivers one when the preferences are cleared.
            if (v() && key != null) {
                switch (key) {
                    case "pref_widget_auto_range":
                        needsWidgetUpdate = true;
                        return;
                    case "pref_coordinate_system": {
                        final Preference preference = c0("pref_coordinate_system");
                        if (preference != null) {
                            int nameRes = CompassLabels.getCoordinateSystem(V()).nameRes;
                            preference.v(preference.a.getString(nameRes));
                        }

                        CompassWidgetProvider.helper.requestWidgetUpdate(V());
                        ServiceCommands.refreshSettings(V());
                        return;
                    }
                    case "pref_unit_angle": {
                        Preference preference = c0("pref_unit_angle");
                        if (preference != null) {
                            int nameRes = CompassLabels.getAngleUnit(V()).nameRes;
                            preference.v(preference.a.getString(nameRes));
                        }

                        // The geo north summary is formatted in the angle unit, so it is rebuilt
                        // as well.
                        onSharedPreferenceChanged(sharedPreferences, "pref_geo_north");
                        return;
                    }
                    case "pref_unit_altitude": {
                        Preference preference = c0("pref_unit_altitude");
                        if (preference != null) {
                            int nameRes = CompassLabels.getAltitudeUnit(V()).nameRes;
                            preference.v(preference.a.getString(nameRes));
                        }

                        // The widget range is shown in the altitude unit.
                        SeekBarPreference rangePreference = (SeekBarPreference) c0("pref_widget_auto_range");
                        if (rangePreference != null) {
                            // Refresh the range summary in the new unit
                            final g32 listener = rangePreference.e;
                            if (listener != null) {
                                listener.a(rangePreference, rangePreference.N);
                            }
                        }

                        CompassWidgetProvider.helper.requestWidgetUpdate(V());
                        ServiceCommands.refreshSettings(V());
                        return;
                    }
                    case "pref_tracking_range":
                    case "pref_tracking_interval":
                        needsServiceUpdate = true;
                        return;
                    case "pref_geo_north": {
                        final TwoStatePreference geoNorthPreference = (TwoStatePreference) c0("pref_geo_north");
                        if (geoNorthPreference != null) {
                            // The geo north option is enabled only with location permission. The
                            // row is touched only when this changes.
                            boolean enabled = LocationPermissions.hasLocationPermission(V());
                            if (geoNorthPreference.p != enabled) {
                                geoNorthPreference.p = enabled;
                                geoNorthPreference.i(geoNorthPreference.x());
                                geoNorthPreference.h();
                            }
                            float degrees = ((Number) CompassApplication.heading.I()).floatValue();
                            // A NaN heading means no value is known, so the summary falls back to
                            // the off text.
                            if (geoNorthPreference.g() && !Float.isNaN(degrees)) {
                                final String template = Html.toHtml(new SpannedString(p().getText(R.string.settings_geo_north_summary_on)));
                                final Object[] args = new Object[1];
                                final AngleUnit unit = CompassLabels.getAngleUnit(V());
                                final SpannableStringBuilder value = AngleUnit.formatDefault(unit, degrees, 6);
                                final String unitName = q(unit.nameRes);
                                args[0] = value + " " + unitName;
                                final Spanned spanned = Html.fromHtml(String.format(template, Arrays.copyOf(args, 1)));
                                geoNorthPreference.v(s64.x(spanned));
                                return;
                            }
                            geoNorthPreference.v(q(R.string.settings_geo_north_summary_off));
                        }
                        return;
                    }
                    case "pref_widget_auto":
                        // Turning the switch on refreshes the auto updates, and turning it off
                        // disables them.
                        if (sharedPreferences.getBoolean(key, false)) {
                            CompassWidgetProvider.helper.refreshAutoUpdates(V());
                        } else {
                            CompassWidgetProvider.helper.disableAutoUpdates(V());
                        }
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * Always false for premium users.
         */
        public final boolean shouldShowAds() {
            if (!v()) {
                return false;
            }
            return !billingHelper.isPremium();
        }

        /**
         * Requests a NATIVE ad for the settings promo area. The result goes to
         * NativeAdLoadCallback together with the container and the isPromo flag.
         */
        public final void loadNativeAd(@NonNull final ViewGroup container, final boolean isPromo) {
            final String adUnitId = ((RemoteConfig) RemoteConfig.provider.get()).getString("ad_unit_native_settings");
            final List adTypes = r03.q(tv1.NATIVE);
            final LinkedHashSet emptySet = new LinkedHashSet<>();
            final LinkedHashMap emptyMap = new LinkedHashMap<>();
            final Bundle extras = new Bundle();
            final HashSet emptyHashSet = new HashSet<>();
            final HashSet otherHashSet = new HashSet<>();
            final LinkedHashMap otherMap = new LinkedHashMap<>();
            final List requestedTypes = w10.c0(adTypes);
            final wr0 empty = wr0.a;
            final uv1 aspectRatio = uv1.SQUARE;
            final o4 adChoicesPlacement = o4.TOP_RIGHT;
            final bw1 request = new bw1(adUnitId, emptySet, null, emptyMap, extras, emptyHashSet, otherHashSet,
                    otherMap, null, requestedTypes, empty, true, aspectRatio, adChoicesPlacement, null, null,
                    false, false, null, empty, false, false);
            final NativeAdLoadCallback adLoadCallback = new NativeAdLoadCallback(this, container, isPromo);
            final List types = request.j;
            final List customFormatIds = request.k;
            // Validate the request before loading it
            Object validation;
            // Rules are checked in a fixed order: empty types, custom native without format ids,
            // banner alone, then banner without an AdSize. The first failure wins.
            if (types.isEmpty()) {
                validation = new q21("Native ad types cannot be empty.", 2);
            } else if (types.contains(tv1.CUSTOM_NATIVE) && customFormatIds.isEmpty()) {
                validation = new q21("When requesting custom native ads, you must set at least one custom format ID.", 2);
            } else if (types.contains(tv1.BANNER) && types.size() == 1) {
                validation = new q21("A native ad request for banner ads only is not allowed. Suggested action: Use BannerAd to request banner ads.",
                        2);
            } else {
                final boolean containsBanner = types.contains(tv1.BANNER);
                final w4 adSize = request.s;
                if (containsBanner && adSize == null) {
                    validation = new q21("When requesting a banner ad, you must set at least one AdSize. Suggested action: Call NativeRequest.setAdSizes() with at least one ad size.",
                            2);
                } else {
                    // These mismatches only log a warning and do not stop the load.
                    if (!customFormatIds.isEmpty() && !types.contains(tv1.CUSTOM_NATIVE)) {
                        j21.c("Custom native ad format IDs were provided, but custom native ads were not requested.",
                                null);
                    }
                    if (adSize != null && !types.contains(tv1.BANNER)) {
                        j21.c("AdSize was provided, but banner ads were not requested. Suggested action: Update NativeRequest.nativeAdTypes to add NativeAdType.BANNER.",
                                null);
                    }
                    validation = new u21(m13.a);
                }
            }
            // A failed validation is reported to the callback as INVALID_REQUEST, and no load is
            // started.
            if (validation instanceof m21) {
                final String message = mz3.b((m21) validation);
                adLoadCallback.a(new vl1(ul1.INVALID_REQUEST, message, null));
                return;
            }
            final dp1 loader = (dp1) ((vh0) d21.a()).D3.get();
            final vh0 component = ((vh0) d21.a()).c;
            final gk0 configBuilder = new gk0(component);
            configBuilder.c = request;
            configBuilder.b = request;
            configBuilder.h = request;
            configBuilder.g = request;
            configBuilder.d = ma3.NATIVE;
            configBuilder.b(false);
            configBuilder.f = Boolean.FALSE;
            configBuilder.a();
            final z13 config = configBuilder.a_3().a();
            final fd3 loadTask = new fd3(config, adLoadCallback, null);
            f34.a(loader.b, null, new ny0(loader, loadTask, null, (byte) 1), 3);
        }

        /**
         * Calling this again is harmless, because rows already removed are not found again. The ad
         * is destroyed before its reference is dropped.
         */
        public final void removeNativeAdPreferences() {
            y42 ad = this.nativeAd;
            if (ad != null) {
                ad.destroy();
            }
            nativeAd = null;
            promoClickHandler = null;
            Preference adPreference = c0("pref_native_ad");
            if (adPreference != null) {
                PreferenceGroup parent = adPreference.I;
                if (parent != null) {
                    parent.C(adPreference);
                }
            }

            Preference categoryPreference = c0("pref_native_ad_category");
            if (categoryPreference != null) {
                PreferenceGroup parent = categoryPreference.I;
                if (parent != null) {
                    parent.C(categoryPreference);
                }
            }

        }

        /**
         * Acts only when the container instance changes, so rebinding the same view does not
         * trigger a second load. A null container just forgets the old one.
         */
        public final void updatePromo(@Nullable ViewGroup container) {
            if (promoContainer != container) {
                promoContainer = container;
                if (container != null && shouldShowAds()) {
                    final String promoMode = ((RemoteConfig) RemoteConfig.provider.get()).getString("settings_promo_mode");
                    // "none" removes the ad rows, and "house_promo" shows the promo immediately.
                    // Every other mode calls requestAds on the hosting activity.
                    if (promoMode.equals("none")) {
                        removeNativeAdPreferences();
                        return;
                    }
                    if (promoMode.equals("house_promo")) {
                        showHousePromo(container, "direct");
                        return;
                    }
                    final PermissionBaseActivity activity = (PermissionBaseActivity) j();
                    if (activity != null) {
                        activity.requestAds();
                    }
                }
            }
        }

        /**
         * apply updates the in-memory preferences immediately, so the service command below
         * already sees the new value.
         */
        public final void setTrackingOptimize(Context context, boolean enabled) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(v32.b(context), 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("pref_tracking_optimize", enabled);
            editor.apply();
            final TwoStatePreference preference = (TwoStatePreference) c0("pref_tracking_optimize");
            if (preference != null) {
                preference.A(enabled);
            }
            ServiceCommands.applyTrackingOptimize(context);
        }

        /**
         * Shows one promoted app in the container, and only when the container is still empty, so
         * repeated calls never stack a second promo view. When no entry qualifies, the native ad
         * rows are removed instead.
         */
        public final void showHousePromo(@NonNull ViewGroup container, String query) {
            final Context context = l();
            if ((context != null) && (container.getChildCount() == 0)) {
                final TypedArray promoGameNames = context.getResources().obtainTypedArray(R.array.promo_game_names);
                final TypedArray promoGameSummariesArrays = context.getResources().obtainTypedArray(R.array.promo_game_summaries_arrays);
                final TypedArray promoGameUrls = context.getResources().obtainTypedArray(R.array.promo_game_urls);
                final String[] promoGamePackages = context.getResources().getStringArray(R.array.promo_game_pkgs);
                try {
                    int nb = promoGameNames.length();
                    // The usable count is the shortest of the four parallel arrays, so any index
                    // below it is valid in all of them. For example, with 5 names, 4 summary
                    // arrays, 5 icons and 5 packages, nb is 4 and the fifth entry is never
                    // offered.
                    final int[] lengths = {promoGameSummariesArrays.length(), promoGameUrls.length(), promoGamePackages.length};
                    for (int i = 0; i < 3; i++) {
                        nb = Math.min(nb, lengths[i]);
                    }

                    if (nb > 0) {
                        final int random = fo2.d.f(nb);
                        // Starting at a random entry, pick the first promoted app that is not installed
                        int i = 0;
                        int index;
                        while (true) {
                            if (i >= nb) {
                                index = -1;
                                break;
                            }
                            // The scan wraps around, so every entry is tried exactly once. With
                            // random = 3 and nb = 4, the order is 3, 0, 1, 2.
                            index = (random + i) % nb;
                            String pkg = promoGamePackages[index];
                            // This app's own package is never promoted.
                            if (!ss2.h0(pkg) && !pkg.equals(context.getPackageName())) {
                                try {
                                    // From API 33, getPackageInfo takes PackageInfoFlags, and the
                                    // int overload is used only below it.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        context.getPackageManager()
                                                .getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0L));
                                    } else {
                                        context.getPackageManager().getPackageInfo(pkg, 0);
                                    }
                                } catch (PackageManager.NameNotFoundException ignored) {
                                    // A missing package means the app is not installed, which
                                    // makes it the pick. An installed app lets the loop continue
                                    // to the next entry.
                                    break;
                                }
                            }
                            i++;
                        }

                        // Every candidate was installed, filtered out or this app itself, so the
                        // promo area is dropped rather than left empty.
                        if (index == -1) {
                            removeNativeAdPreferences();
                            return;
                        }
                        final String url = promoGamePackages[index];
                        final String headline = promoGameNames.getString(index);
                        if (headline != null) {
                            // Each app has its own string array of summaries. A zero resource id
                            // or an empty array shows nothing for that app.
                            final int summaries = promoGameSummariesArrays.getResourceId(index, 0);
                            if (summaries != 0) {
                                final String[] array = context.getResources().getStringArray(summaries);
                                if (array.length != 0) {
                                    final int nb2 = array.length;
                                    // The summary is chosen at random, and its index is passed to
                                    // the click action and to the display event so both report the
                                    // same text.
                                    final int random2 = fo2.d.f(nb2);
                                    final String body = array[random2];
                                    final int iconRes = promoGameUrls.getResourceId(index, 0);
                                    final View promoContent = m().inflate(R.layout.promo_preference, container, false);
                                    ((TextView) promoContent.findViewById(R.id.promo_headline)).setText(headline);
                                    ((TextView) promoContent.findViewById(R.id.promo_body)).setText(body);
                                    final ImageView imageView = (ImageView) promoContent.findViewById(R.id.promo_icon);
                                    // Clipping to the outline makes the icon follow the view's
                                    // outline shape.
                                    imageView.setClipToOutline(true);
                                    if (iconRes != 0) {
                                        imageView.setImageResource(iconRes);
                                    }

                                    // The click action is also kept in promoClickHandler. F and
                                    // removeNativeAdPreferences clear it.
                                    final PromoClickAction clickAction = promoClickHandler = new PromoClickAction(this, context, url, query, random2);
                                    promoContent.setOnClickListener(new ViewClickListener(clickAction, (byte) 0));
                                    final Preference categoryPref = (PreferenceCategory) c0("pref_native_ad_category");
                                    if (categoryPref != null) {
                                        categoryPref.w(null);
                                        String promoCategoryTitle = context.getString(R.string.settings_promo_category);
                                        categoryPref.w(CoordinateParser.makeClickableText(context, promoCategoryTitle));
                                        // The adapter refresh is posted only when this flag flips
                                        // from false. Removing the callback before posting keeps
                                        // at most one refresh pending.
                                        if (!categoryPref.w) {
                                            categoryPref.w = true;
                                            final t32 preferenceAdapter = categoryPref.G;
                                            if (preferenceAdapter != null) {
                                                final Handler handler = preferenceAdapter.g;
                                                final xi runnable = preferenceAdapter.h;
                                                handler.removeCallbacks(runnable);
                                                handler.post(runnable);
                                            }
                                        }
                                    }

                                    container.addView(promoContent);
                                    logPromoDisplayed(context, url, query, random2);
                                }
                            }
                        }
                        return;
                    }
                    removeNativeAdPreferences();
                } finally {
                    promoGameNames.recycle();
                    promoGameSummariesArrays.recycle();
                    promoGameUrls.recycle();
                }
            }
        }

        /**
         * Only ever turns the switch off, never on, once a required permission is missing. The geo
         * north summary is refreshed afterwards because it depends on location permission.
         */
        public final void updateWidgetAutoState() {
            if (!v()) {
                return;
            }
            final Context context = V();
            TwoStatePreference twoStatePreference = (TwoStatePreference) c0("pref_widget_auto");
            if ((twoStatePreference != null) && twoStatePreference.N) {
                if (!LocationPermissions.hasLocationPermission(context)
                        || ((Build.VERSION.SDK_INT >= 31) && !LocationPermissions.hasBackgroundPermission(context))
                        || !LocationPermissions.hasActivityRecognition(context)) {
                    twoStatePreference.A(false);
                }
            }
            final SharedPreferences preferences = context.getSharedPreferences(v32.b(context), 0);
            onSharedPreferenceChanged(preferences, "pref_geo_north");
        }

        /**
         * Brings the stored value in line with the system's battery state. The Intent is sent only
         * when the stored value actually changes.
         */
        public final void updateBatteryUnrestrictedPreference(TwoStatePreference preference) {
            final Context context = l();
            if (context != null && preference != null) {
                final boolean unrestricted = CompassLabels.isBatteryUnrestricted(context);
                final SharedPreferences sharedPreferences = context.getSharedPreferences(v32.b(context), 0);
                if (sharedPreferences.getBoolean("pref_battery_unrestricted", false) != unrestricted) {
                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("pref_battery_unrestricted", unrestricted);
                    editor.apply();
                    yl1.k(context).t(new Intent("pref_battery_unrestricted"));
                }
                preference.A(unrestricted);
                final int iconRes;
                if (unrestricted) {
                    iconRes = R.drawable.vector_battery_unrestricted;
                } else {
                    iconRes = R.drawable.vector_battery_restricted;
                }
                final Drawable drawable = un1.u(preference.a, iconRes);
                if (preference.k != drawable) {
                    preference.k = drawable;
                    preference.j = 0;
                    preference.h();
                }
                preference.j = iconRes;
            }
        }

    }

    /**
     * Shows a list preference with a second line per entry from getEntrySummary. The state keys
     * reuse the ListPreferenceDialogFragment names.
     */
    public abstract static class TwoLinesPreferenceDialogFragment extends o32 {

        private static final String SAVE_STATE_INDEX = "ListPreferenceDialogFragment.index";
        private static final String SAVE_STATE_ENTRIES = "ListPreferenceDialogFragment.entries";
        private static final String SAVE_STATE_ENTRY_VALUES = "ListPreferenceDialogFragment.entryValues";

        public int selectedIndex = 0;
        public CharSequence[] entries;
        public CharSequence[] entryValues;

        @Override
        public final void B(@Nullable Bundle savedInstanceState) {
            super.B(savedInstanceState);
            // On first creation the entries come from the preference. Without both arrays nothing
            // is loaded. After recreation the saved copies are used instead.
            if (savedInstanceState == null) {
                final ListPreference preference = (ListPreference) i0();

                final CharSequence[] defaultEntryValues = preference.U;
                final CharSequence[] defaultEntries = preference.T;

                if ((defaultEntries == null) || (defaultEntryValues == null)) {
                    pf2.k("ListPreference requires an entries array and an entryValues array.");
                    return;
                }

                selectedIndex = preference.A(preference.V);
                entries = defaultEntries;
                entryValues = defaultEntryValues;
            } else {
                selectedIndex = savedInstanceState.getInt(SAVE_STATE_INDEX, 0);
                entries = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRIES);
                entryValues = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRY_VALUES);
            }
        }

        @Override
        public final void M(Bundle outState) {
            super.M(outState);
            outState.putInt(SAVE_STATE_INDEX, selectedIndex);
            outState.putCharSequenceArray(SAVE_STATE_ENTRIES, entries);
            outState.putCharSequenceArray(SAVE_STATE_ENTRY_VALUES, entryValues);
        }

        @NonNull
        @Override
        public final Dialog f0() {
            final RecyclerView recyclerView = new RecyclerView(V());
            final Context context = V();
            recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public final boolean e() {
                    return false;
                }
            });
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, 16, 0, 16);
            recyclerView.setAdapter(new ChoiceAdapter(this));

            final lp1 builder = new lp1(V(), 0);
            final r8 params = (r8) builder.c;
            params.c = R.drawable.vector_logo;
            params.e = i0().N;
            params.d = i0().P;
            builder.l(recyclerView);
            params.j = i0().R;
            params.k = this;

            return builder.c();
        }

        public abstract String getEntrySummary(int index);

        @Override
        public final void k0(boolean positiveResult) {
            // The value is written only on a positive result with a selected index, and only when
            // the check on the value passes.
            if (positiveResult && (selectedIndex >= 0)) {
                final String value = entryValues[selectedIndex].toString();
                final ListPreference preference = (ListPreference) i0();
                if (preference.a(value)) {
                    preference.B(value);
                }
            }
        }

    }

    /**
     * Each row shows the current altitude in that row's unit. A fixed sample altitude is used when
     * there is no valid fix or the fix has no altitude.
     */
    public static final class AltitudePreferenceDialogFragment extends TwoLinesPreferenceDialogFragment {
        @Override
        public final String getEntrySummary(int index) {
            Location location = (Location) CompassApplication.location.I();
            // Without a known altitude, a sample value is shown
            double altitude;
            if (LocationUtils.isValid(location)) {
                if (location.hasAltitude()) {
                    altitude = location.getAltitude();
                } else {
                    altitude = 8848.0;
                }
            } else {
                altitude = 8848.0;
            }
            // Entry values must be AltitudeUnit constant names, otherwise valueOf throws.
            return AltitudeUnit.valueOf(entryValues[index].toString()).format(V(), altitude);
        }
    }

    /**
     * Every row shows the same sample angle in its own unit, so the units can be compared side by
     * side.
     */
    public static final class AnglePreferenceDialogFragment extends TwoLinesPreferenceDialogFragment {
        @Override
        public final String getEntrySummary(int index) {
            AngleUnit unit = AngleUnit.valueOf(entryValues[index].toString());
            SpannableStringBuilder value = AngleUnit.formatDefault(unit, 273.0F, 6);
            String symbol = q(unit.symbolRes);
            return value + " " + symbol;
        }
    }

}
