/*
 * Adapts several unrelated callbacks to the single-argument ValueFunction interface, with kind
 * choosing how invoke treats target and its argument. Depending on kind, invoke formats a
 * collection element, corrects a location's altitude with a geoid model, filters and forwards
 * location updates, hands a purchase to a billing helper, runs a consent check, reacts to a
 * permission code or completes a resolver. Each branch casts target and value to the types it
 * expects, so the kind given at construction must match the target object. The formatting and
 * altitude branches return a value; the rest return UnitValue.INSTANCE.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.Comparator;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassReceiver;
import net.peltetix.compass.CompassSettings;

public final class CallbackAdapter implements ValueFunction {
    /**
     * Selects the branch of invoke: values 0 to 5 have their own cases, and any other value,
     * including the 6 set by the resolver constructor, falls to the default case.
     */
    public final byte kind;
    public final Object target;

    public CallbackAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The extra tag is not stored; only the resolver is kept, under kind 6, which invoke handles
     * in its default branch.
     */
    public CallbackAdapter(Resolver resolver, ResolverTag extra) {
        this.kind = (byte) 6;
        this.target = resolver;
    }

    @Override
    public final Object invoke(Object value) {
        byte kind = this.kind;
        int v = 0;
        UnitValue unit = UnitValue.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0: {
                String str = "(this Collection)";
                // An element that is the collection itself is shown as a fixed placeholder instead
                // of being passed to String.valueOf.
                return value == (BaseCollection) target ? str : String.valueOf(value);
            }
            case 1: {
                Location location = (Location) target;
                GeoidModel geoid = (GeoidModel) value;
                geoid.getClass();
                // A NaN offset leaves the location untouched; otherwise the offset is subtracted,
                // so altitude 120 with offset 45 becomes 75.
                double offset = geoid.offsetAt(location);
                if (!Double.isNaN(offset)) {
                    location.setProvider("");
                    location.setAltitude(location.getAltitude() - offset);
                }
                return location;
            }
            case 2: {
                LocationSession session = (LocationSession) target;
                Location location = (Location) value;
                location.getClass();
                Location lastLocation = session.lastLocation;
                LocationRequestConfig config = session.config;
                Comparator comparator = config.comparator;
                // The new fix may be replaced only when a previous fix exists, both fixes carry an
                // accuracy, and the comparator orders the previous fix before the new one.
                if (lastLocation != null && comparator != null && lastLocation.hasAccuracy() && location.hasAccuracy() && comparator.compare(lastLocation, location) < 0) {
                    float distanceTo = lastLocation.distanceTo(location);
                    // If either accuracy circle contains the other, the previous fix is kept:
                    // previous accuracy 50, new accuracy 10 and distance 20 give 50 > 30, so
                    // location becomes lastLocation.
                    if (lastLocation.getAccuracy() > location.getAccuracy() + distanceTo || location.getAccuracy() > lastLocation.getAccuracy() + distanceTo) {
                        location = lastLocation;
                    }
                }
                LocationComparator ordering = config.equalityComparator;
                // Without an equality comparator every fix is forwarded; with one, a fix equal to
                // the stored one is dropped and lastLocation is not updated. The observer gets a
                // copy, so later changes to location do not reach it.
                if (ordering == null || ordering.compare(location, session.lastLocation) != 0) {
                    Location copy = new Location(location);
                    session.observer.onNext(copy);
                    session.lastLocation = location;
                }
                // The session finishes once no requests are pending, whether or not this fix was
                // forwarded.
                if (session.pendingCount == 0) {
                    session.finish();
                }
                return unit;
            }
            case 3: {
                BillingHelper helper = (BillingHelper) target;
                Purchase purchase = (Purchase) value;
                purchase.getClass();
                BillingHelperCompanion holder = BillingHelper.COMPANION;
                helper.handlePurchase(purchase);
                return unit;
            }
            case 4: {
                Context context = (Context) target;
                // A false value does nothing; only true leads to a consent check.
                boolean booleanValue = (Boolean) value;
                int flags = CompassReceiver.DEFAULT_FLAGS;
                if (booleanValue) {
                    CompassApplication application;
                    // The helper comes from the application's field when the context is a
                    // CompassApplication, and otherwise from the shared holder, which needs the
                    // context to be an Application for the cast to succeed.
                    if (context instanceof CompassApplication) {
                        application = (CompassApplication) context;
                    } else {
                        application = null;
                    }
                    ConsentHelper consentHelper;
                    if (application != null) {
                        consentHelper = application.consentHelper;
                        // An unset field is reported as uninitialized rather than falling back to
                        // the holder.
                        if (consentHelper == null) {
                            ErrorReporter2.throwUninitialized("consentHelper");
                            throw null;
                        }
                    } else {
                        SingletonHolder lazy = ConsentHelper.CONFIG;
                        context.getClass();
                        consentHelper = (ConsentHelper) lazy.getInstance((Application) context);
                    }
                    consentHelper.checkConsent();
                }
                return unit;
            }
            case 5: {
                CompassSettings settings = (CompassSettings) target;
                int intValue = (Integer) value;
                int code = CompassSettings.REQUEST_CODE;
                // Codes 2 and 4 may show the location permission dialog, code 8 is forwarded to
                // the settings fragment when it is attached, and any other code is ignored.
                if (intValue != 2 && intValue != 4) {
                    if (intValue == 8) {
                        CoordinatesHost coordinatesHost = settings.fragments().findFragment("CompassSettings.SettingsFragment");
                        if (coordinatesHost != null) {
                            coordinatesHost.onPermissionsResult(intValue, new String[0], new int[0]);
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= 29 && !PermissionChecker.isGranted(settings) && !settings.isFinishing()) {
                    // The dialog appears only on API 29 or later, when permission is missing, the
                    // activity is not finishing and no dialog with this tag is already attached,
                    // so repeated codes do not stack dialogs.
                    if (settings.fragments().findFragment("LocationPermissionDialogFragment") != null) {
                        v = 1;
                    }
                    if (v == 0) {
                        try {
                            LocationPermissionDialog dialog = new LocationPermissionDialog();
                            Bundle bundle = new Bundle();
                            bundle.putInt("bg_flag", 0);
                            dialog.setArgs(bundle);
                            // An IllegalStateException while showing the dialog is caught, so
                            // invoke still returns normally.
                            dialog.showDialog(settings.fragments(), "LocationPermissionDialogFragment");
                        } catch (IllegalStateException unused) {
                        }
                    }
                }
                return unit;
            }
            default: {
                Resolver resolver = (Resolver) target;
                Throwable throwable = (Throwable) value;
                // The throwable is not examined; the resolver is completed with null whatever the
                // value.
                resolver.complete(null);
                return unit;
            }
        }
    }
}
