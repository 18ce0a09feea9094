/*
 * Hosts a compass skin: it picks a renderer from the fragment arguments or shared preferences,
 * attaches its view to a container, and forwards orientation and accuracy callbacks to it. In
 * preview mode, onViewCreated builds the skin, onStart creates a preview provider and starts both,
 * and onStop stops them. Otherwise, onStart picks the first orientation provider whose sensors the
 * device reports, onResume builds or reuses the skin and starts both, and onPause stops them. In
 * both modes onResume subscribes to the application-wide heading and pitch streams on the main
 * thread and registers the preference listener, and onPause undoes both. The tilt and accuracy
 * flags drive the skin's warnings and, through updateCalibrateMenu and onPrepareOptionsMenu, the
 * visibility of the calibrate menu item.
 */
package net.peltetix.compass.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.R;
import net.peltetix.compass.support.ActionClickListener;
import net.peltetix.compass.support.ActivityTracker;
import net.peltetix.compass.support.AngleUnit;
import net.peltetix.compass.support.BaseSensorListener;
import net.peltetix.compass.support.ChromeSkin;
import net.peltetix.compass.support.ClassicSkin;
import net.peltetix.compass.support.ColorTheme;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.CompassNeedleView;
import net.peltetix.compass.support.CompassSkin2;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.DegreeNeedleView;
import net.peltetix.compass.support.EventLogger;
import net.peltetix.compass.support.Formats;
import net.peltetix.compass.support.GraduatedCompassSkin;
import net.peltetix.compass.support.GyroscopeProvider;
import net.peltetix.compass.support.HeadingDisplay;
import net.peltetix.compass.support.LayoutChangeHandler;
import net.peltetix.compass.support.MagneticFieldProvider;
import net.peltetix.compass.support.ModernSkin;
import net.peltetix.compass.support.OrientationListener;
import net.peltetix.compass.support.PreferenceChangeListener2;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.PreviewSensorProvider;
import net.peltetix.compass.support.ProviderSpec;
import net.peltetix.compass.support.ProviderSpecList;
import net.peltetix.compass.support.ProviderUpdateListener;
import net.peltetix.compass.support.RotationSensorListener;
import net.peltetix.compass.support.RotationVectorProvider;
import net.peltetix.compass.support.SkinDesignStyle;
import net.peltetix.compass.support.SolarCompassView;
import net.peltetix.compass.support.ThemeUtils;

/**
 * Main fragment for the compass
 */
public final class CompassFragment extends Fragment implements OrientationListener {

    /**
     * Selected skin name
     */
    public String skinName;

    /**
     * Color theme when the skin was created
     */
    public ColorTheme lastScheme;

    /**
     * Display format when the skin was created
     */
    public AngleUnit lastDisplayMode;

    /**
     * Translate setting when the skin was created
     */
    public Boolean lastTranslate;

    /**
     * View wrapping the skin view
     */
    public ViewGroup skinContainer;

    /**
     * The orientation sensor listener provider
     */
    public BaseSensorListener sensorProvider;

    /**
     * The current skin
     */
    public Formats skin;

    /**
     * Whether the phone orientation is too tilted (out from the max angle range)
     */
    public boolean outOfRange;

    /**
     * Listens to layout changes of the skin container
     */
    public LayoutChangeHandler layoutListener;

    /**
     * The maximum tilt angle after which the skin become unavailable
     */
    public float maxAngle = 70.0f;

    /**
     * The minimum tilt angle after which the skin become unavailable
     */
    public float minAngle = 20.0f;

    /**
     * Whether the calibration message is visible
     */
    public boolean calibrateVisible;

    /**
     * Whether the orientation sensor accuracy is too bad
     */
    public boolean poorAccuracy;

    /**
     * Subscription to heading updates.
     */
    public @Nullable
    Disposable sensorSubscription;

    /**
     * Subscription to pitch updates.
     */
    public @Nullable
    Disposable providerSubscription;

    /**
     * Listener for raw pitch updates.
     */
    public final @NotNull
    ProviderUpdateListener providerListener = new ProviderUpdateListener(this, (byte) 0);

    /**
     * Listener for azimuth updates.
     */
    public final @NotNull
    ProviderUpdateListener sensorListener = new ProviderUpdateListener(this, (byte) 1);

    /**
     * Listens to appearance related settings.
     */
    public final @NotNull
    PreferenceChangeListener2 preferenceListener = new PreferenceChangeListener2(this, (byte) 0);

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // A missing arguments bundle counts as not preview, so the options menu is shown unless
        // "preview" is explicitly true.
        boolean showMenu = !(args != null ? args.getBoolean("preview", false) : false);
        setHasOptionsMenu(showMenu);
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        // Whether the calibrate item is actually visible is decided later, each time
        // onPrepareOptionsMenu runs.
        inflater.inflate(R.menu.menu_compass_fragment, menu);
    }

    @Override
    public @NotNull View onCreateView(@NotNull final LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // inflate the compass view
        final View v = inflater.inflate(R.layout.fragment_compass, container, false);
        // loadSkin, onDestroyView and onResume all use this container, so they need onCreateView
        // to have run first.
        this.skinContainer = v.findViewById(R.id.compass_container);
        return v;
    }

    /**
     * Create and attach the selected skin
     * @param force if true, will restart the current skin
     */
    public void loadSkin(boolean force) {
        final Context context = requireContext();
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PreferenceNames.sharedPreferencesName(context), Context.MODE_PRIVATE);

        String skinName;
        final Bundle args = getArguments();

        // A "skin" argument overrides the stored preference, which in turn falls back to
        // "defaultSkin" when unset.
        if (args != null) {
            final String argSkin = args.getString("skin");
            skinName =
                Objects.requireNonNull(argSkin != null ? argSkin : sharedPreferences.getString("pref_skins", "defaultSkin"));
        } else {
            skinName =
                Objects.requireNonNull(sharedPreferences.getString("pref_skins", "defaultSkin"));
        }

        int flags = CompassSettings.NO_FLAGS;
        final ColorTheme colorTheme = CompassLabels.getColorTheme(context);
        final AngleUnit displayMode = CompassLabels.getAngleUnit(context);
        final boolean translate =
            sharedPreferences.getBoolean("pref_translate", true);

        // Compares against the values saved at the last skin creation. On the first call
        // this.skinName is null, so the result is true. lastTranslate is a boxed Boolean, so
        // Objects.equals compares values. For example, changing only the colour theme makes
        // lastScheme differ and the skin is rebuilt.
        boolean configChanged =
            !Objects.equals(this.skinName, skinName) ||
                this.lastScheme != colorTheme ||
                this.lastDisplayMode != displayMode ||
                !Objects.equals(this.lastTranslate, translate);

        if (force || this.skin == null || configChanged) {
            // Dispose the last selected skin
            if (this.skin != null) {
                // The outgoing skin is stopped and its warnings hidden before the field is
                // replaced, so no stale warning stays on screen.
                this.skin.stop();
                this.skin.hideTiltWarning();
                this.skin.hideCalibrationWarning();
            }
            // These are recorded before the renderer is created. If creation fails, skin ends up
            // null, and the next loadSkin rebuilds anyway through the skin == null check.
            this.skinName = skinName;
            this.lastScheme = colorTheme;
            this.lastDisplayMode = displayMode;
            this.lastTranslate = translate;

            final Bundle arguments = getArguments();
            final boolean preview =
                arguments != null ?
                    arguments.getBoolean("preview", false) : false;

            // Enum valueOf throws IllegalArgumentException when the stored name matches no
            // constant.
            CompassSkin2 style = CompassSkin2.valueOf(skinName);
            Context currentContext = context;

            ActivityTracker.properties.addProperty("skin", skinName);

            // The theme wrapper is used only in preview mode, only when skin themes are enabled,
            // and only when the style defines a resource (non-zero id).
            if (preview && ThemeUtils.useSkinThemes(context) && style.styleResId != 0) {
                // Some views are manually instantiated, so we need to manually apply a Theme style
                currentContext = new ContextThemeWrapper(context, style.styleResId);
            }

            // The skin is chosen by enum position (CompassSkin2.createRenderer). A position with no
            // skin reports an error and returns before a new skin is attached.
            skin = style.createRenderer(currentContext, preview, false);
            // On this path skin stays null, so the orientation, accuracy and lifecycle callbacks
            // below skip every skin call.
            if (skin == null) {
                    CrashlyticsLogger.log(style.name() + " is not backed by a skin !", null);
                    return;
            }

            // Lets the skin call back into this fragment.
            skin.listener = this;

            View skinView = skin.createView(currentContext, skinContainer);

            // remove the old handler and register a new one
            if (this.layoutListener != null) skinContainer.removeOnLayoutChangeListener(this.layoutListener);
            // Only one layout handler is kept per container; removing the previous one first stops
            // each rebuild from adding another.
            this.layoutListener = new LayoutChangeHandler(this, (byte) 2);
            skinContainer.addOnLayoutChangeListener(this.layoutListener);

            // Afterwards the container holds exactly the new skin view. onResume relies on the
            // child count being zero only before any skin has been attached.
            skinContainer.removeAllViews();
            skinContainer.addView(skinView);

            // Trigger layout if the container is already laid out
            if (skinContainer.getWidth() > 0 &&
                skinContainer.getHeight() > 0 &&
                this.skin != null) {
                // When the container already has a non-zero size, the new skin is laid out right
                // away instead of waiting only on the layout listener.
                this.skin.updateLayout();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // unsubscribe the layout change listener and nullify it
        if (this.layoutListener != null) {
            // Detached here because the container view goes away with the fragment's view. The
            // field is then cleared so a later loadSkin does not try to remove a handler from a
            // dead container.
            skinContainer.removeOnLayoutChangeListener(this.layoutListener);
        }
        this.layoutListener = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {

        //  clean up settings changes listener
        Context context = requireContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceNames.sharedPreferencesName(context), Context.MODE_PRIVATE);
        // Mirrors the registration in onResume, so the listener is active only between resume and
        // pause.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);

        if (sensorSubscription != null) {
            // onResume creates fresh subscriptions each time, so both must be disposed here to
            // avoid piling up subscribers across resume cycles.
            sensorSubscription.dispose();
        }
        if (providerSubscription != null) {
            providerSubscription.dispose();
        }

        final Bundle args = getArguments();
        boolean preview = args != null ? args.getBoolean("preview", false) : false;

        // Only normal mode stops the skin and provider on pause. Preview mode stops them in onStop
        // instead, so a paused but still visible preview keeps running.
        if (!preview) {
            // Dispose the last selected skin

            if (this.skin != null) {
                this.skin.stop();
                this.skin.hideTiltWarning();
                this.skin.hideCalibrationWarning();
            }

            if (this.sensorProvider != null) {
                this.sensorProvider.stop();
            }
        }

        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(@NotNull Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_calibrate);
        // The calibrate item is needed only while the phone is tilted out of range or accuracy is
        // poor. Otherwise it is hidden and the visible flag is cleared, so the next appearance
        // fades in again.
        if (!this.outOfRange && !this.poorAccuracy) {
            item.setVisible(false);
            this.calibrateVisible = false;
            return;
        }

        item.setVisible(true);
        View action = item.getActionView();
        if (action != null) {
            // The click listener is set again on every menu preparation, because the action view
            // may be recreated on each menu invalidation.
            action.setOnClickListener(new ActionClickListener(this, (byte) 5));
            // The fade runs only when the item goes from hidden to shown. Repeated invalidations
            // while it is already visible do not restart it.
            if (!this.calibrateVisible) {
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                // An 800 ms fade from fully transparent to opaque. With fillAfter false the view
                // returns to its normal state when the fade ends.
                animation.setDuration(800);
                animation.setFillAfter(false);
                action.startAnimation(animation);
            }
            this.calibrateVisible = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle args = getArguments();
        boolean preview = args != null ? args.getBoolean("preview", false) : false;
        if (!preview) {
            // The existing skin is kept unless a compared setting changed or the container is empty.
            this.loadSkin(skinContainer.getChildCount() == 0);

            if (this.skin != null) {
                this.skin.start();
            }

            if (this.sensorProvider != null) {
                this.sensorProvider.start();
            }
        }

        // Both subscriptions are made in preview and normal mode alike, and results are delivered
        // on the main thread so listeners can touch views.
        this.sensorSubscription = CompassApplication.heading.observeOn(AndroidSchedulers.mainThread()).subscribe(sensorListener);
        this.providerSubscription = CompassApplication.pitch.observeOn(AndroidSchedulers.mainThread()).subscribe(providerListener);

        Context context = requireContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceNames.sharedPreferencesName(context), Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        Bundle args = getArguments();
        boolean preview = args != null ? args.getBoolean("preview", false) : false;
        // The counterpart of onPause: only a preview stops its skin and provider at onStop.
        if (preview) {
            // Dispose the last selected skin
            if (this.skin != null) {
                this.skin.stop();
                this.skin.hideTiltWarning();
                this.skin.hideCalibrationWarning();
            }

            if (this.sensorProvider != null) {
                this.sensorProvider.stop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        boolean preview = args != null ? args.getBoolean("preview", false) : false;
        if (preview) { // creates the preview provider

            // The preview provider is started at once. The skin was already built in
            // onViewCreated, which runs before onStart, so it is started here too.
            PreviewSensorProvider previewProvider = new PreviewSensorProvider(requireActivity());
            previewProvider.compassFragment = this;
            this.sensorProvider = previewProvider;

            this.sensorProvider.start();
            if (this.skin != null) {
                this.skin.start();
            }
            return;
        }

        // Get a sensor manager to determine which sensors are available
        final FragmentActivity activity = requireActivity();
        SensorManager manager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        BaseSensorListener listener;

        // Specs of type 1 and 2 also require this system feature, whatever getDefaultSensor
        // reports.
        boolean hasGyroscopeCompat =
            activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);

        // list of priority provider specs
        ProviderSpec[] specs = {
            RotationSensorListener.SPEC,
            RotationVectorProvider.SPEC,
            MagneticFieldProvider.SPEC
        };
        // Copied into a mutable ArrayList so a spec can be inserted at the front. The search below
        // follows this list's iteration order.
        ArrayList<ProviderSpec> providerSpecListPrio = new ArrayList<>(new ProviderSpecList(specs, true));

        SharedPreferences sharedPreferences =
            activity.getSharedPreferences(PreferenceNames.sharedPreferencesName(activity), Context.MODE_PRIVATE);

        boolean advancedEnabled = sharedPreferences.getBoolean("pref_advanced_sensor", true);
        if (advancedEnabled) {
            // The advanced setting is on by default; when on, the gyroscope spec is inserted first
            // and tried before any other.
            providerSpecListPrio.add(0, GyroscopeProvider.SPEC);
        }

        // first provider whose required sensors are all available
        ProviderSpec currentSpec = null;
        // A labeled loop: any missing requirement jumps to the next spec, and the first spec that
        // passes all its checks is kept. Type 0 needs the magnetic-field provider's sensors, type
        // 1 the gyroscope feature plus its sensors, type 2 the feature plus the rotation-vector
        // provider's sensors, and any other type only the rotation vector sensor.
        specLoop:
        for (ProviderSpec spec : providerSpecListPrio) {
            switch (spec.type) {
                case 0:
                    for (Number sensor : MagneticFieldProvider.REQUIRED_SENSORS) {
                        if (manager.getDefaultSensor(sensor.intValue()) == null) {
                            continue specLoop;
                        }
                    }
                    break;

                case 1:
                    if (!(hasGyroscopeCompat)) {
                        continue specLoop;
                    }
                    for (Number sensor : GyroscopeProvider.REQUIRED_SENSORS) {
                        if (manager.getDefaultSensor(sensor.intValue()) == null) {
                            continue specLoop;
                        }
                    }
                    break;

                case 2:
                    if (!(hasGyroscopeCompat)) {
                        continue specLoop;
                    }
                    for (Number sensor : RotationVectorProvider.REQUIRED_SENSORS) {
                        if (manager.getDefaultSensor(sensor.intValue()) == null) {
                            continue specLoop;
                        }
                    }
                    break;

                default:
                    if (manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
                        continue specLoop;
                    }
                    break;
            }
            currentSpec = spec;
            break;
        }

        // Creates the corresponding orientation sensor listener
        if (currentSpec != null) {
            // Records the chosen provider's name as an analytics user property and as a
            // crash-report key.
            EventLogger.HOLDER.getInstance(activity).setUserProperty(currentSpec.getName(), "provider");
            ((CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get()).setKeyValue(currentSpec.getName(), "provider");

            // This uses the same type numbers as the search above, so the created listener matches
            // the sensors that were checked.
            switch (currentSpec.type) {
                case 0:
                    listener = new MagneticFieldProvider(activity, null);
                    break;
                case 1:
                    listener = new GyroscopeProvider(activity);
                    break;
                case 2:
                    listener = new RotationVectorProvider(activity, null);
                    break;
                default:
                    listener = new RotationSensorListener(activity, null);
            }
        } else {
            // When no spec passes, sensorProvider becomes null. onResume and onPause then skip
            // provider calls, and no provider-driven orientation updates reach this fragment.
            listener = null;
        }

        if (listener != null) {
            // The provider reports orientation and accuracy back through this reference.
            listener.compassFragment = this;
        }
        this.sensorProvider = listener;
    }

    @Override
    public void onViewCreated(@NotNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean isPreview = args != null ? args.getBoolean("preview", false) : false;
        if (isPreview) {
            // Preview mode builds the skin here, because onResume skips loadSkin for previews.
            loadSkin(true);
        }
    }

    // ========== Orientation listener ===========

    @Override
    public void onOrientationChanged(float azimuth, @androidx.annotation.Nullable Float pitch, @androidx.annotation.Nullable float[] rotationMatrix, float inclination) {
        if (this.skin != null) {
            // The skin receives every update before the tilt check runs.
            skin.onOrientationChanged(azimuth, pitch, rotationMatrix, inclination);
        }
        // The range is inclusive and a null pitch never counts as out of range. With bounds of 20
        // and 70, a pitch of 75 or 10 is out of range, while 20 or 45 is in range.
        boolean outOfRange = pitch != null && !(this.minAngle <= pitch && pitch <= this.maxAngle);
        if (outOfRange) {
            // The warning is shown and the menu refreshed only on the transition into out of
            // range, not on every tilted update.
            if (!this.outOfRange) {
                this.outOfRange = true;
                if (this.skin != null) {
                    this.skin.showTiltWarning();
                }
                this.updateCalibrateMenu();
            }
        } else {
            // Hiding runs on every in-range update, whatever the previous state was.
            if (this.skin != null) {
                this.skin.hideTiltWarning();
            }
            this.outOfRange = false;
        }
    }

    @Override
    public void onAccuracyChanged(int accuracy) {
        // MEDIUM or HIGH counts as good, and anything lower counts as poor. The calibration
        // warning and menu refresh fire only on the transition into poor accuracy.
        if (accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
            if (this.skin != null) {
                this.skin.hideCalibrationWarning();
            }
            this.poorAccuracy = false;
        } else if (!this.poorAccuracy) {
            this.poorAccuracy = true;
            if (this.skin != null) {
                this.skin.showCalibrationWarning();
            }
            this.updateCalibrateMenu();
        }
        if (this.skin != null) {
            // The raw accuracy is forwarded to the skin in every case.
            this.skin.onAccuracyChanged(accuracy);
        }
    }

    /**
     * Hint that something with the action bar has changed.
     */
    public void updateCalibrateMenu() {
        // if anything about the calibrate state change (poor accuracy or out of range),
        // invalidate the action bar
        if (this.calibrateVisible ^ (this.outOfRange || this.poorAccuracy)) {
            // The XOR is true only when the shown state disagrees with the needed state. For
            // example, with calibrateVisible false and poorAccuracy true, the result is false ^
            // true = true and the menu is invalidated. Once the item is visible, true ^ true =
            // false, so nothing happens.
            this.requireActivity().invalidateOptionsMenu();
        }
    }
}
