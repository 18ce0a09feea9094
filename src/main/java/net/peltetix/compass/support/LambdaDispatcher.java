/*
 * Packs several unrelated one-argument callbacks into one Function1 class: the kind byte chosen at
 * construction picks a branch in invoke, and target is the object that branch acts on, cast to the
 * type that branch expects. The branches cover camera zoom presets, geoid altitude correction,
 * merging location updates, an ad-blocker chip, preference lookup, consent checks, skin color
 * mode, a DataStore migration list and the sun position. Most branches return Unit.INSTANCE; the
 * geoid, preference and migration branches return a value instead. A target or argument of the
 * wrong type for the kind throws ClassCastException.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.transition.TransitionManager;
import android.view.ViewGroup;

import androidx.camera.core.ZoomState;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;

import androidx.datastore.preferences.SharedPreferencesMigrationKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassReceiver;
import net.peltetix.compass.CompassService;
import net.peltetix.compass.CompassSkins;
import net.peltetix.compass.R;

public final class LambdaDispatcher implements Function1 {
    /**
     * Picks the branch in invoke; any value without its own case, such as 0, 8 or 9, falls to the
     * sun position branch.
     */
    public final byte kind;
    public final Object target;

    public LambdaDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                ZoomState zoomInfo = (ZoomState) obj;
                ArRenderController controller = (ArRenderController) target;
                Unit marker = Unit.INSTANCE;
                // A null zoom state leaves the controller's options unchanged and notifies no one.
                if (zoomInfo != null) {
                    float minRatio = zoomInfo.getMinZoomRatio();
                    float maxRatio = zoomInfo.getMaxZoomRatio();
                    ArrayList arrayList = new ArrayList();
                    // A wide option is offered only when the camera can zoom out to 0.65 or below.
                    // It keeps the real minimum ratio and is labeled 0.5x at 0.55 or below, so a
                    // minimum of 0.6 gets the label 0.6x.
                    if (minRatio <= 0.65f) {
                        arrayList.add(new CameraLens(minRatio, minRatio <= 0.55f ? "0.5x" : "0.6x"));
                    }
                    arrayList.add(new CameraLens(1.0f, "1x"));
                    // Presets above 1x need the maximum ratio to reach them, so a maximum of 3.0
                    // adds 2x but not 5x.
                    if (maxRatio >= 2.0f) {
                        arrayList.add(new CameraLens(2.0f, "2x"));
                    }
                    if (maxRatio >= 5.0f) {
                        arrayList.add(new CameraLens(5.0f, "5x"));
                    }
                    controller.zoomOptions = arrayList;
                    // Pick the option closest to the current zoom.
                    Iterator it = arrayList.iterator();
                    Object closest = null;
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (it.hasNext()) {
                            CameraLens option = (CameraLens) next;
                            float abs = Math.abs(option.ratio - controller.currentZoom);
                            do {
                                Object candidate = it.next();
                                CameraLens candidateOption = (CameraLens) candidate;
                                float candidateAbs = Math.abs(candidateOption.ratio - controller.currentZoom);
                                // The strict comparison keeps the earlier option on a tie. With
                                // options 0.5, 1 and 2 and a current zoom of 1.8, the distances
                                // are 1.3, 0.8 and 0.2, so 2x is chosen.
                                if (Float.compare(abs, candidateAbs) > 0) {
                                    abs = candidateAbs;
                                    next = candidate;
                                }
                            } while (it.hasNext());
                        }
                        closest = (CameraLens) next;
                    }
                    CameraLens selected = (CameraLens) closest;
                    if (selected == null) {
                        selected = (CameraLens) arrayList.get(0);
                    }
                    // The listener gets the full option list and the chosen option; with no
                    // listener set, the options are still stored on the controller.
                    Function2 callback = controller.listener;
                    if (callback != null) {
                        callback.invoke(controller.zoomOptions, selected);
                    }
                }
                return marker;
            case 2:
                Location location = (Location) target;
                GeoidModel geoidModel = (GeoidModel) obj;
                geoidModel.getClass();
                // Altitude is lowered by the model's height at this position, so altitude 120 with
                // height 35 becomes 85. A NaN height leaves the location untouched. Either way the
                // same Location object is changed in place and returned.
                double geoidHeight = geoidModel.heightAt(location);
                if (!Double.isNaN(geoidHeight)) {
                    location.setProvider("egm");
                    location.setAltitude(location.getAltitude() - geoidHeight);
                }
                return location;
            case 3:
                LocationObserver merger = (LocationObserver) target;
                Location update = (Location) obj;
                update.getClass();
                Location lastLocation = merger.lastLocation;
                LocationRequest2 settings = merger.settings;
                Comparator<? super Location> comparator = settings.preferenceComparator;
                // The new fix may be swapped for the previous one only when a preference
                // comparator is set, the comparator orders the previous fix before the new one,
                // and both fixes carry accuracy.
                if (lastLocation != null && comparator != null && lastLocation.hasAccuracy() && update.hasAccuracy() && comparator.compare(lastLocation, update) < 0) {
                    float distanceTo = lastLocation.distanceTo(update);
                    // Keeps the previous fix when one accuracy circle lies wholly inside the
                    // other. For example, a previous accuracy of 10 m and a new one of 50 m, 20 m
                    // apart, gives 50 > 10 + 20, so the previous fix is kept.
                    if (lastLocation.getAccuracy() > update.getAccuracy() + distanceTo || update.getAccuracy() > lastLocation.getAccuracy() + distanceTo) {
                        update = lastLocation;
                    }
                }
                Comparator<? super Location> changeComparator = settings.changeComparator;
                // With no change comparator every update is emitted. A copy is sent, so changes to
                // the emitted object do not reach the stored lastLocation.
                if (changeComparator == null || changeComparator.compare(update, merger.lastLocation) != 0) {
                    merger.subject.onNext(new Location(update));
                    merger.lastLocation = update;
                }
                // A retry runs after the update is handled, and only when the remaining attempt
                // count is exactly zero.
                if (merger.remainingAttempts == 0) {
                    merger.retry();
                }
                return Unit.INSTANCE;
            case 4:
                CompassActivity compassActivity = (CompassActivity) target;
                ConnectivityState state = (ConnectivityState) obj;
                state.getClass();
                // The chip is shown only for a detected DNS ad blocker, on an activity that is
                // neither finishing nor destroyed, and for a user who is not premium. The delayed
                // transition animates the visibility change on the content root.
                if (state == ConnectivityState.DNS_AD_BLOCKER_DETECTED && !compassActivity.isFinishing() && !compassActivity.isDestroyed() && !compassActivity.getBillingHelper().isPremium()) {
                    TransitionManager.beginDelayedTransition((ViewGroup) compassActivity.findViewById(android.R.id.content));
                    // A layout without the chip is tolerated; setVisibility(0) is View.VISIBLE.
                    Chip chip = (Chip) compassActivity.findViewById(R.id.chip_no_ads);
                    if (chip != null) {
                        chip.setVisibility(0);
                    }
                }
                return Unit.INSTANCE;
            case 5:
                String preferenceKey = (String) obj;
                SharedPreferences preferences = (SharedPreferences) target;
                preferenceKey.getClass();
                // Reads through getAll so that stored values of any type work: an Integer 3
                // returns "3", and a missing key or null value returns an empty string rather than
                // null.
                Object storedValue = preferences.getAll().get(preferenceKey);
                String storedText = storedValue != null ? storedValue.toString() : null;
                return storedText == null ? "" : storedText;
            case 6:
                Context context = (Context) target;
                boolean enabled = ((Boolean) obj).booleanValue();
                int receiverFlags = CompassReceiver.defaultFlags;
                // Only true triggers a consent check; false does nothing.
                if (enabled) {
                    ConsentManager consentManager = null;
                    // The application's own consent helper is used when the context is the
                    // application, and this throws if that field is not yet set. Any other context
                    // gets the manager from the shared holder.
                    CompassApplication compassApplication = context instanceof CompassApplication ? (CompassApplication) context : null;
                    if (compassApplication != null) {
                        consentManager = compassApplication.consentHelper;
                        if (consentManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
                            throw null;
                        }
                    } else {
                        Config holder = ConsentManager.HOLDER;
                        context.getClass();
                        consentManager = (ConsentManager) holder.getInstance(context);
                    }
                    consentManager.checkConsent();
                }
                return Unit.INSTANCE;
            case 7:
                CompassSkins compassSkins = (CompassSkins) target;
                boolean richColors = ((Boolean) obj).booleanValue();
                int firstIndex = CompassSkins.FIRST_INDEX;
                SkinMode skinMode = richColors ? SkinMode.RICH : SkinMode.RESTRICTED;
                // The chosen mode's enum name is saved under pref_skin_color_mode in the app's
                // named preferences; apply writes asynchronously.
                SharedPreferences skinPreferences = compassSkins.getSharedPreferences(PreferenceNames.preferencesName(compassSkins), 0);
                skinPreferences.getClass();
                SharedPreferences.Editor editor = skinPreferences.edit();
                editor.putString("pref_skin_color_mode", skinMode.name());
                editor.apply();
                int serviceMode = CompassService.defaultMode;
                CompassHelpers.sendAltimeterChanged(compassSkins);
                SkinPagerAdapter skinPagerAdapter = compassSkins.adapter;
                if (skinPagerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                ArrayList skins = skinPagerAdapter.skins;
                ViewPager2 viewPager2 = compassSkins.viewPager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                int currentItem = viewPager2.getCurrentItem();
                // Reapplies the theme of the page now shown, falling back to the default skin when
                // the current index is outside the adapter's list. The adapter and viewPager must
                // already be set, or the checks above throw.
                compassSkins.applySkinTheme((CompassSkin2) (currentItem >= 0 && currentItem < skins.size() ? skins.get(currentItem) : CompassSkin2.defaultSkin), true);
                return Unit.INSTANCE;
            case 10:
                DataStoreProvider dataStoreProvider = (DataStoreProvider) target;
                Context appContext = (Context) obj;
                appContext.getClass();
                String storeName = dataStoreProvider.storeName;
                java.util.Set migrationKeys = SharedPreferencesMigrationKt.getMIGRATE_ALL_KEYS();
                // Returns a one-element list whose migration moves every key from the
                // SharedPreferences file named storeName into the DataStore.
                return CollectionsKt.listOf(SharedPreferencesMigrationKt.SharedPreferencesMigration(appContext, storeName, migrationKeys));
            default:
                // Every kind without its own case lands here and passes the location to the solar
                // compass view.
                SolarCompassView solarCompassView = (SolarCompassView) target;
                Location sunLocation = (Location) obj;
                sunLocation.getClass();
                solarCompassView.updateSunPosition(sunLocation);
                return Unit.INSTANCE;
        }
    }
}
