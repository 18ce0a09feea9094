/*
 * Gathers separate blocks of settings-screen code, each standing alone as a method or nested
 * class. They cover placing the settings fragment, logging a promo event, writing the skins
 * summary, inflating R.xml.settings and swapping the shown screen, updating preference fields, and
 * building, checking and starting a native ad load. Many blocks share one pattern: a field is
 * written only when the new value differs, and the follow-up calls run only then, so repeating an
 * unchanged value does nothing. moved6 and moved7 belong together, since manager.e is set true
 * before inflation and back to false after it.
 */
package net.peltetix.compass;

// CompassSettings.java, first commit, lines 2-14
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
// CompassSettings.java, first commit, lines 66-107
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

/**
 * Library internals and inlined code that CompassSettings no longer runs: the blocks were replaced
 * by the public library calls that do the same. Kept verbatim, as plain source; this file is left
 * out of the build.
 */
public final class CompassSettingsLibrary {

    // CompassSettings.java, first commit, lines 257-260
    void moved1() {
            x11 fm = p();
            final sn ft = new sn(fm);
            // A new SettingsFragment is created on every run and paired with FRAGMENT_TAG and the
            // settings_container id.
            ft.i(R.id.settings_container, new SettingsFragment(), SettingsFragment.FRAGMENT_TAG);
            ft.d(false);
    }

    // CompassSettings.java, first commit, lines 322-326
    void moved2() {
            // The array is sized for exactly three key-value pairs, so adding a parameter means
            // enlarging it as well as filling the new slot.
            b12[] params = new b12[3];
            params[0] = new b12("target_package", targetPackage);
            params[1] = new b12("promo_source", promoSource);
            params[2] = new b12("summary_index", Integer.valueOf(summaryIndex));
            logger.logEvent("promo_settings_displayed", lb4.f(params));
    }

    // CompassSettings.java, first commit, lines 330-332
    static final class Moved3 {
        public final void A(@NonNull ya host) {
            super.A(host);
            final Application application = T().getApplication();
        }
    }

    // CompassSettings.java, first commit, lines 379-381
    static final class Moved4 {
        public final void L() {
            D = true;
            final Context context = l();
        }
    }

    // CompassSettings.java, first commit, lines 407-409
    void moved5() {
                // When nothing is stored under pref_skins, the name defaultSkin is looked up
                // instead. CompassSkin.valueOf throws IllegalArgumentException for a stored name
                // that matches no constant, so renaming or removing a skin breaks this for anyone
                // who had picked it.
                final String skinName = skinsContext.getSharedPreferences(v32.b(skinsContext), 0).getString("pref_skins", "defaultSkin");
                // The skin's name resource becomes the first format argument of
                // settings_skins_summary.
                args[0] = q(CompassSkin.valueOf(skinName).nameRes);
                skinsPreference.v(r(R.string.settings_skins_summary, args));
    }

    // CompassSettings.java, first commit, lines 497-516
    void moved6() {
                final Context context = V();
                final PreferenceScreen target = X.g;

                // Set true here, and set back to false by moved7 once the new screen is in hand.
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
                // The cast throws ClassCastException if the inflated group is not a
                // PreferenceScreen.
                final PreferenceScreen screen = (PreferenceScreen) group;
                screen.k(manager);

                SharedPreferences.Editor editor = manager.d;
                // manager.d can be null, and then nothing is written. Otherwise apply() queues the
                // edits and returns before they reach disk.
                if (editor != null) {
                    editor.apply();
                }
    }

    // CompassSettings.java, first commit, lines 518-537
    void moved7() {
                // Reset on every run, whether or not the screen changes.
                manager.e = false;

                v32 currentManager = X;
                PreferenceGroup current = currentManager.g;
                // The screen is swapped only when a different instance was produced. The old
                // screen is detached first.
                if (screen != current) {
                    // With no current screen, nothing is detached, and the swap still happens.
                    if (current != null) {
                        current.n();
                    }
                    currentManager.g = screen;
                    // Z and the message are touched only on a swap, so producing the same instance
                    // twice leaves both as they were.
                    Z = true;
                    if (a0) {
                        Handler handler = this.c0;
                        // At most one message 1 is queued at a time, however often this runs.
                        if (!handler.hasMessages(1)) {
                            // For example, two swaps before the handler runs send only one
                            // message, because the second run finds message 1 already queued.
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
    }

    // CompassSettings.java, first commit, lines 594-597
    void moved8() {
                    // Equal values skip the block, so repeated checks with an unchanged gyroscope
                    // result make none of the calls below.
                    if (sensorPreference.p != hasGyroscope) {
                        sensorPreference.p = hasGyroscope;
                        sensorPreference.i(sensorPreference.x());
                        sensorPreference.h();
                    }
    }

    // CompassSettings.java, first commit, lines 668-676
    void moved9() {
                    // Uses the same change guard. The adapter's runnable is removed before it is
                    // posted, so however many changes arrive before it runs, it is queued only
                    // once.
                    if (translatePreference.w != enabled) {
                        translatePreference.w = enabled;
                        final t32 preferenceAdapter = translatePreference.G;
                        // With no adapter attached, only the field changes.
                        if (preferenceAdapter != null) {
                            final Handler handler = preferenceAdapter.g;
                            final xi runnable = preferenceAdapter.h;
                            handler.removeCallbacks(runnable);
                            handler.post(runnable);
                        }
                    }
    }

    // CompassSettings.java, first commit, lines 772-776
    void moved10() {
                            // The permission is read again on each run, and the preference follows
                            // it through the same change guard as the gyroscope block.
                            boolean enabled = LocationPermissions.hasLocationPermission(V());
                            if (geoNorthPreference.p != enabled) {
                                geoNorthPreference.p = enabled;
                                geoNorthPreference.i(geoNorthPreference.x());
                                geoNorthPreference.h();
                            }
    }

    // CompassSettings.java, first commit, lines 827-840
    void moved11() {
            // The requested types list holds only NATIVE, and it passes through w10.c0 before it
            // goes into the request.
            final List adTypes = r03.q(tv1.NATIVE);
            final LinkedHashSet emptySet = new LinkedHashSet<>();
            final LinkedHashMap emptyMap = new LinkedHashMap<>();
            final Bundle extras = new Bundle();
            // Each empty collection is a fresh instance, so none is shared between two request
            // fields.
            final HashSet emptyHashSet = new HashSet<>();
            final HashSet otherHashSet = new HashSet<>();
            final LinkedHashMap otherMap = new LinkedHashMap<>();
            final List requestedTypes = w10.c0(adTypes);
            final wr0 empty = wr0.a;
            final uv1 aspectRatio = uv1.SQUARE;
            final o4 adChoicesPlacement = o4.TOP_RIGHT;
            // This is a positional constructor with twenty-two arguments. Their order decides
            // which field each value lands in, so a new value must go in at the matching position.
            final bw1 request = new bw1(adUnitId, emptySet, null, emptyMap, extras, emptyHashSet, otherHashSet,
                    otherMap, null, requestedTypes, empty, true, aspectRatio, adChoicesPlacement, null, null,
                    false, false, null, empty, false, false);
    }

    // CompassSettings.java, first commit, lines 842-894
    void moved12() {
            // Traced through the rules below: types [NATIVE] with no format ids and no AdSize pass
            // and load. [BANNER] alone fails on the third rule, and [NATIVE, BANNER] without an
            // AdSize fails on the fourth. [NATIVE] with format ids loads after a warning.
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
                // mz3.b turns the failed result into the text the callback receives, and no loader
                // is fetched on this path.
                final String message = mz3.b((m21) validation);
                adLoadCallback.a(new vl1(ul1.INVALID_REQUEST, message, null));
                return;
            }
            // Built like the banner load in CompassActivityLibrary: the request fills four builder
            // slots, the format is NATIVE instead of BANNER, and the two flags are false in both.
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
            // The config comes from a_3() after a() has run on the builder. The load task then
            // gets the config and the same adLoadCallback that a validation failure would have
            // reached.
            final z13 config = configBuilder.a_3().a();
            final fd3 loadTask = new fd3(config, adLoadCallback, null);
            // As in the banner path, the task is launched through f34.a on loader.b, with 3 as the
            // last argument.
            f34.a(loader.b, null, new ny0(loader, loadTask, null, (byte) 1), 3);
    }

    // CompassSettings.java, first commit, lines 1072-1080
    void moved13() {
                                        // Unlike the translate block, this only ever sets w to
                                        // true, so once it is true, later runs do nothing.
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

    // CompassSettings.java, first commit, lines 1108-1110
    void moved14() {
            final Context context = V();
            TwoStatePreference twoStatePreference = (TwoStatePreference) c0("pref_widget_auto");
            if ((twoStatePreference != null) && twoStatePreference.N) {
            }
    }

    // CompassSettings.java, first commit, lines 1143-1149
    void moved15() {
                // A drawable is looked up on every run, before the comparison.
                final Drawable drawable = un1.u(preference.a, iconRes);
                // The comparison is by reference, so only a different Drawable instance triggers
                // the writes and h().
                if (preference.k != drawable) {
                    preference.k = drawable;
                    preference.j = 0;
                    preference.h();
                }
                // Runs after the branch, so j always ends equal to iconRes whether or not the
                // drawable changed.
                preference.j = iconRes;
    }

    // CompassSettings.java, first commit, lines 1205-1207
    static final class Moved16 {
        public final Dialog f0() {
            final RecyclerView recyclerView = new RecyclerView(V());
            final Context context = V();
        }
    }

    // CompassSettings.java, first commit, lines 1218-1225
    void moved17() {
            final lp1 builder = new lp1(V(), 0);
            // The cast does not copy, so writes to params change the object held in builder.c.
            final r8 params = (r8) builder.c;
            params.c = R.drawable.vector_logo;
            params.e = i0().N;
            params.d = i0().P;
            builder.l(recyclerView);
            params.j = i0().R;
            params.k = this;
    }

    // CompassSettings.java, first commit, lines 1238-1240
    void moved18() {
                final ListPreference preference = (ListPreference) i0();
                // The value is applied only when a(value) returns true; otherwise the preference
                // is left unchanged.
                if (preference.a(value)) {
                    preference.B(value);
                }
    }

}
