/*
 * Shows the current position written in each coordinate system, lets the user pick a system and,
 * when editable, type new coordinates, and enables Apply only when something would change. Pending
 * choices live in the "new" fields beside the originals. onCreate reads both from saved state or
 * arguments, and onSaveInstanceState writes them back under the same keys. onCreateDialog builds
 * the alert dialog, and its show listener leads to onDialogShown, which fills the views and starts
 * updateAddress, an optional reverse geocode run on one background thread. Between onStart and
 * onStop a network callback retries an address lookup that failed.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CoordinateSystemDialog extends DialogFragment {
    /**
     * Display names from a resource array, loaded in onAttach, which the fragment lifecycle runs
     * before onCreate.
     */
    public String[] coordinateEntries;
    /**
     * System names matching those entries; onCreate throws if they are not loaded yet, because it
     * looks up newSystem's position here.
     */
    public String[] coordinateValues;
    /**
     * Index of newSystem's name in coordinateValues, or -1 until onCreate and whenever the name is
     * absent. It is recomputed from newSystem rather than read back from the saved "index" key.
     */
    public int selectedIndex;
    public String label;
    public String labelHint;
    public boolean editable;
    public boolean copyable;
    /**
     * Restored with a default of true when the key is missing.
     */
    public boolean disambiguate;
    /**
     * When true, the original position is not taken as the pending one, and Apply stays disabled
     * whatever the user picks. Only a saved bundle can set it; the arguments are not read for it.
     */
    public boolean ambiguous;
    /**
     * Together with editable, Apply needs a non-null newLabel. An unchanged system and position
     * still enable Apply when the label differs.
     */
    public boolean requireLabel;
    /**
     * When false, updateAddress hides the address row and starts no lookup.
     */
    public boolean geocodeAddress;
    public int titleRes;
    public int iconRes;
    public Bundle arguments;
    /**
     * The pending label. A saved null under "label_new" stays null instead of falling back to
     * label, because onCreate tests containsKey.
     */
    public String newLabel;
    /**
     * Raw text of the coordinates field from saved state, so a half-typed entry survives
     * recreation. onDialogShown puts it back instead of reformatting the position.
     */
    public String coordsText;

    /**
     * The original position, null when the key was absent, since getDouble would otherwise return
     * a valid-looking 0.0.
     */
    public Double latitude;
    public Double longitude;
    /**
     * The pending position, shown in the field and compared with the original to decide Apply.
     */
    public Double newLatitude;
    public Double newLongitude;

    /**
     * The original system, set in onCreate; methods that read it throw if it is still unset.
     */
    public CoordinateSystem coordinateSystem;
    /**
     * The pending system, defaulting to dd and changed by the radio group.
     */
    public CoordinateSystem newSystem;
    public List systemList;
    public List directionsList;
    public AlertDialog dialog;

    /**
     * A text watcher attached to the coordinates field after its first fill, so the initial text
     * does not reach it.
     */
    public final DialogListener dialogListener;
    /**
     * Lazy, so onStart and onStop get the same callback instance, which unregisterNetworkCallback
     * needs to match the registration.
     */
    public final Lazy<ConnectivityManager.NetworkCallback> networkCallback;
    /**
     * The latest lookup, cancelled when a newer one starts and in onDestroy.
     */
    public Future<?> geocodeJob;
    /** One background thread for the address lookups, so they run in order. */
    public final ExecutorService geocodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * The position last handed to the geocoder, or null when no address is shown or the lookup
     * failed; null is what lets the network callback retry. Each request gets a new Pair2, and a
     * result is applied only while this field still holds that very object.
     */
    public Pair2 lastGeocodedLatLng;
    public Pair2 pendingLatLng;
    /**
     * Set only after registration succeeds, so onStop unregisters only a callback that was
     * registered.
     */
    public boolean networkCallbackRegistered;
    /**
     * True only while this class itself writes to the coordinates field.
     */
    public boolean updatingText;

    /**
     * selectedIndex stays -1 and the system stays dd until onCreate reads the real state.
     */
    public CoordinateSystemDialog() {
        selectedIndex = -1;
        newSystem = CoordinateSystem.dd;
        disambiguate = true;
        directionsList = new ArrayList();
        systemList = CoordinateSystem.ENTRIES;

        // When the network comes back, an address that could not be looked up is tried again.
        networkCallback = LazyKt.lazy(() -> new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull android.net.Network network) {
                // Network callbacks arrive on a ConnectivityManager thread, so the retry is posted
                // to the main looper, where the views and lastGeocodedLatLng are handled.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Retries only while the dialog exists, no address is current and the fragment
                    // is still added. With a null position, updateAddress just hides the row
                    // again.
                    if (dialog != null && lastGeocodedLatLng == null && isAdded()) {
                        updateAddress(newLatitude, newLongitude);
                    }
                });
            }
        });

        dialogListener = new DialogListener(this);
    }

    @Override
    public final void onAttach(@NonNull final Context activity) {
        super.onAttach(activity);
        String[] stringArray = activity.getResources().getStringArray(R.array.c4j_coordinates_entries);
        stringArray.getClass();
        coordinateEntries = stringArray;

        stringArray = activity.getResources().getStringArray(R.array.c4j_coordinates_values);
        stringArray.getClass();
        coordinateValues = stringArray;
    }

    @Override
    public final void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);

        // A saved bundle takes priority over the arguments and uses the same keys, so a recreated
        // dialog resumes the user's pending edits rather than the caller's starting values.
        final Bundle source = bundle != null ? bundle : getArguments();

        String systemStr = source != null ? source.getString("system") : null;
        if (systemStr == null) systemStr = "dd";
        this.coordinateSystem = CoordinateSystem.valueOf(systemStr);

        String newSystemStr = source != null ? source.getString("system_new") : null;
        // With no saved pending system, the original one is preselected.
        if (newSystemStr == null) newSystemStr = coordinateSystem.name();
        this.newSystem = CoordinateSystem.valueOf(newSystemStr);

        this.label = source != null ? source.getString("label") : null;
        this.labelHint = source != null ? source.getString("label_hint") : null;
        this.newLabel = (source != null && source.containsKey("label_new")) ? source.getString("label_new") : this.label;

        String[] values = coordinateValues;
        if (values == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coordinateSystemValues");
            throw null;
        }
        // Gives -1 when the system's name is not among the resource values.
        this.selectedIndex = ArraysKt.indexOf(values, newSystem.name());

        this.editable = source != null ? source.getBoolean("editable") : false;
        this.copyable = source != null ? source.getBoolean("copyable") : false;
        this.disambiguate = source != null ? source.getBoolean("disambiguate", true) : true;
        // These two come only from a saved bundle, so a freshly opened dialog is never ambiguous
        // and has no typed text.
        this.ambiguous = bundle != null ? bundle.getBoolean("ambiguous", false) : false;
        this.coordsText = bundle != null ? bundle.getString("coords_text") : null;
        this.requireLabel = source != null ? source.getBoolean("require_label") : false;
        this.geocodeAddress = source != null ? source.getBoolean("geocode_address") : false;

        // containsKey is tested on source, while the value is read from the saved bundle or the
        // arguments, which are the same object whenever the arguments are used. requireArguments
        // throws if there are none.
        this.latitude = (source != null && source.containsKey("lat")) ? Double.valueOf((bundle != null ? bundle : requireArguments()).getDouble("lat")) : null;
        this.longitude = (source != null && source.containsKey("lng")) ? Double.valueOf((bundle != null ? bundle : requireArguments()).getDouble("lng")) : null;
        this.arguments = (bundle != null ? bundle : requireArguments()).getBundle("arguments");
        // Zero means unset; onCreateDialog then falls back to the theme and then to a built-in
        // resource.
        this.iconRes = (bundle != null ? bundle : requireArguments()).getInt("icon");
        this.titleRes = (bundle != null ? bundle : requireArguments()).getInt("title");

        // With no saved pending value, the pending position copies the original unless ambiguous,
        // in which case it is null and the user must enter one. For example, an original 48.85,
        // 2.35 that is not ambiguous starts the field at 48.85, 2.35.
        this.newLatitude = (source != null && source.containsKey("lat_new")) ? Double.valueOf(source.getDouble("lat_new")) : (this.ambiguous ? null : this.latitude);
        this.newLongitude = (source != null && source.containsKey("lng_new")) ? Double.valueOf(source.getDouble("lng_new")) : (this.ambiguous ? null : this.longitude);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final Future<?> runningJob = geocodeJob;
        if (runningJob != null) {
            // cancel(true) interrupts a lookup that is still running.
            runningJob.cancel(true);
        }
        // After shutdown the executor rejects new submissions, so updateAddress must not be
        // reached after onDestroy.
        geocodeExecutor.shutdown();
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("index", selectedIndex);
        bundle.putInt("icon", iconRes);
        bundle.putInt("title", titleRes);
        bundle.putBoolean("editable", editable);
        bundle.putBoolean("copyable", copyable);
        bundle.putBoolean("disambiguate", disambiguate);
        bundle.putBoolean("ambiguous", ambiguous);
        bundle.putBoolean("require_label", requireLabel);
        bundle.putBoolean("geocode_address", geocodeAddress);

        if (coordinateSystem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coordinateSystem");
            throw null;
        }
        bundle.putString("system", coordinateSystem.name());
        bundle.putString("label", label);
        bundle.putString("label_hint", labelHint);
        bundle.putString("label_new", newLabel);

        // With a live dialog, the field's current text is saved. Otherwise the text restored
        // earlier is carried on, so it survives a second save before the dialog is rebuilt.
        final AlertDialog currentDialog = dialog;
        if (currentDialog != null) {
            final TextInputLayout tinLayout = (TextInputLayout) currentDialog.findViewById(R.id.c4j_coordinates);
            if (tinLayout != null) {
                final EditText coordsInput = tinLayout.getEditText();
                if (coordsInput != null) {
                    final Editable coords = coordsInput.getText();
                    if (coords != null) {
                        final String coordsEditText = coords.toString();
                        if (coordsEditText != null) {
                            final String coordsNew = coordsEditText;
                            bundle.putString("coords_text", coordsNew);
                        }
                    }
                }
            }
        } else {
            final String coordsText = this.coordsText;
            if (coordsText != null) {
                final String coordsNew = coordsText;
                bundle.putString("coords_text", coordsNew);
            }
        }

        bundle.putString("system_new", newSystem.name());

        // Each coordinate is written only when non-null, so a missing key restores as null through
        // the containsKey checks in onCreate.
        final Double lat = latitude;
        if (lat != null) bundle.putDouble("lat", lat.doubleValue());
        final Double lng = longitude;
        if (lng != null) bundle.putDouble("lng", lng.doubleValue());
        final Double latNew = newLatitude;
        if (latNew != null) bundle.putDouble("lat_new", latNew.doubleValue());
        final Double lngNew = newLongitude;
        if (lngNew != null) bundle.putDouble("lng_new", lngNew.doubleValue());

        final Bundle extraArguments = arguments;
        if (extraArguments != null) bundle.putBundle("arguments", extraArguments);
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // Registering needs the network-state permission and can throw; any failure is
            // swallowed, so the dialog still works, just without retries.
            final Object systemService = requireContext().getSystemService("connectivity");
            systemService.getClass();
            final ConnectivityManager cm = (ConnectivityManager) systemService;
            final NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            cm.registerNetworkCallback(request, networkCallback.getValue());
            networkCallbackRegistered = true;
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (networkCallbackRegistered) {
            try {
                final Object systemService = requireContext().getSystemService("connectivity");
                systemService.getClass();
                final ConnectivityManager cm = (ConnectivityManager) systemService;
                cm.unregisterNetworkCallback(networkCallback.getValue());
            } catch (Exception ignored) {
            }
            // Cleared even if unregistering threw, so the next onStart registers afresh.
            networkCallbackRegistered = false;
        }
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final TypedValue outValue = new TypedValue();
        // resolveAttribute leaves resourceId at 0 when the theme lacks the attribute. The same id
        // styles the builder and the themed context used for the icon and title lookups.
        requireContext().getTheme().resolveAttribute(R.attr.c4jDialogTheme, outValue, true);
        final int resId = outValue.resourceId;
        final MaterialAlertDialogBuilder alertDialogBuilderCompat = new MaterialAlertDialogBuilder(requireContext(), resId);

        final ContextThemeWrapper themedContext = new ContextThemeWrapper(requireContext(), resId);
        int iconRes = this.iconRes;
        // The icon comes from the argument, then the theme's c4j_title_icon_drawable, then the
        // built-in title drawable. outValue is reused for each lookup.
        if (iconRes == 0) {
            if (themedContext.getTheme().resolveAttribute(R.attr.c4j_title_icon_drawable, outValue, true)) {
                iconRes = outValue.resourceId;
                if (iconRes == 0) iconRes = R.drawable.c4j_vector_title;
            } else {
                iconRes = R.drawable.c4j_vector_title;
            }
        }
        if (iconRes != 0) {
            alertDialogBuilderCompat.setIcon(iconRes);
        }

        int titleRes = this.titleRes;
        // The title follows the same order. The assignment inside the condition takes the theme's
        // id and falls back to the built-in string when that id is 0 or unresolved.
        if (titleRes == 0 && (!themedContext.getTheme().resolveAttribute(R.attr.c4j_title, outValue, true) || (titleRes = outValue.resourceId) == 0)) {
            titleRes = R.string.c4j_system_dialog_title;
        }
        if (titleRes != 0) {
            alertDialogBuilderCompat.setTitle(titleRes);
        }

        alertDialogBuilderCompat.setView(R.layout.c4j_dialog_coordinate_system);

        // One listener class serves both buttons, told apart by the byte argument.
        alertDialogBuilderCompat.setNegativeButton(R.string.c4j_system_dialog_btn_close, new DialogButtonListener(this, (byte) 0));
        alertDialogBuilderCompat.setPositiveButton(R.string.c4j_system_dialog_btn_apply, new DialogButtonListener(this, (byte) 1));

        this.dialog = alertDialogBuilderCompat.create();
        // The dialog's views exist only once it is shown, so the view setup waits for this show
        // listener.
        this.dialog.setOnShowListener(new DialogShowListener(this, outValue, (byte) 1));
        final AlertDialog createdDialog = this.dialog;
        if (createdDialog != null) return createdDialog;

        Intrinsics.throwUninitializedPropertyAccessException("dialog");
        throw null;
    }

    public final List getDirections() {
        final Context context = getContext();
        // When detached, it returns the system list itself instead of formatted text.
        if (context == null) {
            return CoordinateSystem.ENTRIES;
        }
        // Each coordinate falls back on its own, from pending to original to 0.0. For example, a
        // null pending latitude, an original latitude of 10 and a pending longitude of 20 format
        // as 10, 20.
        Double lat = newLatitude;
        if (lat == null) {
            lat = latitude;
            if (lat == null) lat = 0.0;
        }
        Double lng = newLongitude;
        if (lng == null) {
            lng = longitude;
            if (lng == null) lng = 0.0;
        }
        final double angle = lat;
        final double angle1 = lng;
        // One entry per system: the position written in that system (null where it has none).
        final List<CharSequence> directions = new ArrayList<>();
        for (CoordinateSystem system : CoordinateSystem.ENTRIES) {
            directions.add(system.format(angle, angle1, context, true));
        }
        return directions;
    }

    public final void updateConfirmButton() {
        final AlertDialog currentDialog = dialog;
        if (currentDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        // -1 is DialogInterface.BUTTON_POSITIVE, the Apply button; nothing is done until it
        // exists.
        final View view = currentDialog.getButton(-1);
        if (view != null) {
            // Apply is only enabled when there is a valid change to apply.
            boolean enabled;
            // Ambiguous always disables Apply. When not editable, only a changed system enables
            // it. When editable, it needs a pending position (and a label if required), then
            // enables for a changed system or position, or for a changed label when labels are
            // required.
            if (!ambiguous) {
                if (coordinateSystem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("coordinateSystem");
                    throw null;
                }
                CoordinateSystem currentSystem = coordinateSystem;
                final CoordinateSystem selectedSystem = newSystem;
                if (currentSystem == selectedSystem || editable) {
                    if (!editable) {
                        enabled = false;
                    } else {
                        final Double nLat = newLatitude;
                        // Even a changed system stays disabled while the pending position is
                        // incomplete.
                        if (nLat == null || newLongitude == null || (requireLabel && newLabel == null)) {
                            enabled = false;
                        } else {
                            if (coordinateSystem == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("coordinateSystem");
                                throw null;
                            }
                            CoordinateSystem system = coordinateSystem;
                            // Coordinates compare by Double equality. For example, with editable
                            // and requireLabel set and the same system and coordinates, label
                            // "Home" with newLabel "Work" enables Apply, and "Home" on both leaves
                            // it off.
                            if (system == newSystem && Intrinsics.areEqual(nLat, latitude) && Intrinsics.areEqual(newLongitude, longitude)) {
                                if (requireLabel) {
                                    if (Intrinsics.areEqual(label, newLabel)) {
                                        enabled = false;
                                    } else {
                                        enabled = true;
                                    }
                                } else {
                                    enabled = false;
                                }
                            } else {
                                enabled = true;
                            }
                        }
                    }
                } else {
                    enabled = true;
                }
            } else {
                enabled = false;
            }
            view.setEnabled(enabled);
        }
    }

    public final void updateAddress(Double lat, Double lng) {
        final AlertDialog containerHost = dialog;
        if (containerHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        final View addressContainer = containerHost.findViewById(R.id.address_container);
        if (addressContainer != null) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            if (!geocodeAddress) {
                addressContainer.setVisibility(8);
                return;
            }

            final AlertDialog addressHost = dialog;
            if (addressHost == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            final TextView addressTv = (TextView) addressHost.findViewById(R.id.address);
            if (addressTv != null) {
                final AlertDialog loaderHost = dialog;
                if (loaderHost == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                final View addressLoader = loaderHost.findViewById(R.id.address_loader);
                if (addressLoader != null) {
                    // With no position, the row is hidden and the last lookup forgotten, so a
                    // later position always starts a new one.
                    if (lat == null || lng == null) {
                        addressContainer.setVisibility(8);
                        lastGeocodedLatLng = null;
                        return;
                    }

                    final Pair2 previous = lastGeocodedLatLng;
                    // If the coordinates equal the last request, nothing restarts, so repeated
                    // calls with an unchanged position, such as reformatting into another system,
                    // leave the shown address alone.
                    if (Intrinsics.areEqual(previous != null ? (Double) previous.first : null, lat)) {
                        final Pair2 previousLng = lastGeocodedLatLng;
                        if (Intrinsics.areEqual(previousLng != null ? (Double) previousLng.second : null, lng)) {
                            return;
                        }
                    }

                    lastGeocodedLatLng = new Pair2(lat, lng);

                    // The loader replaces the text until the result arrives.
                    addressContainer.setVisibility(0);
                    addressTv.setVisibility(8);
                    addressLoader.setVisibility(0);

                    final Future<?> runningJob = geocodeJob;
                    if (runningJob != null) {
                        // Cancels a previous lookup; if it already finished, its posted result is
                        // dropped because the token no longer matches.
                        runningJob.cancel(true);
                    }

                    // The lookup runs in the background; its result is shown on the main thread
                    // only if this position is still the one asked for. The job is kept so the
                    // next call or onDestroy can cancel it.
                    final Context appContext = requireContext().getApplicationContext();
                    // The token captured here is compared on the main thread when the result comes
                    // back.
                    final Pair2 asked = lastGeocodedLatLng;
                    geocodeJob = geocodeExecutor.submit(() -> {
                        String text = null;
                        try {
                            // Asks for one result. IOException covers a missing network or
                            // service, and IllegalArgumentException covers a latitude outside
                            // -90..90 or a longitude outside -180..180.
                            final List<Address> found = new Geocoder(appContext).getFromLocation(lat, lng, 1);
                            if (found != null && !found.isEmpty()) {
                                final Address address = found.get(0);
                                final List<String> lines = new ArrayList<>();
                                // getMaxAddressLineIndex is -1 for an address with no lines, which
                                // gives an empty string that is shown, not hidden.
                                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                    lines.add(address.getAddressLine(i));
                                }
                                text = String.join("\n", lines);
                            }
                        } catch (java.io.IOException | IllegalArgumentException e) {
                            text = null;
                        }
                        final String result = text;
                        addressTv.post(() -> {
                            // Compared by reference: any newer request or a reset to null replaces
                            // the object, so a stale result is dropped.
                            if (lastGeocodedLatLng != asked) {
                                return;
                            }
                            addressLoader.setVisibility(8);
                            if (result == null) {
                                // Unknown address (or no network): hidden, and tried again later.
                                addressContainer.setVisibility(8);
                                lastGeocodedLatLng = null;
                            } else {
                                addressTv.setText(result);
                                addressTv.setVisibility(0);
                            }
                        });
                    });
                    return;
                }
            }
        }
    }

    public final void setCoordinatesText(final EditText editText, final Double lat, final Double lng) {
        this.updatingText = true;

        if (lat != null && lng != null) {
            if (editText != null) {
                // Formatting can return null when the position has no form in the chosen system;
                // the out-of-range message is shown instead.
                CharSequence sequence = newSystem.format(lat, lng, requireContext(), true);
                if (sequence == null) {
                    sequence = getString(R.string.c4j_error_oob);
                    sequence.getClass();
                }
                editText.setText(sequence);
            }
        } else {
            if (editText != null) {
                // Without a position the text is left as it is, and the hint shows what 0,0 looks
                // like in the chosen system.
                CharSequence sequence = newSystem.format(0.0, 0.0, requireContext(), true);
                if (sequence == null) {
                    sequence = getString(R.string.c4j_error_oob);
                    sequence.getClass();
                }
                editText.setHint(sequence);
            }
        }

        this.updatingText = false;
        // The address is refreshed after the field, also for a null position, which hides the row.
        updateAddress(lat, lng);
    }

    /**
     * Called by DialogShowListener once the dialog's layout exists: fills the list of systems,
     * each with the position written in it, and the coordinates field, then wires them so a new
     * choice rewrites the field and the Apply state.
     */
    public final void onDialogShown(final TypedValue outValue) {
        final AlertDialog shown = dialog;
        if (shown == null) {
            return;
        }
        final TextInputLayout coordinatesLayout = (TextInputLayout) shown.findViewById(R.id.c4j_coordinates);
        final EditText coordinatesInput = coordinatesLayout != null ? coordinatesLayout.getEditText() : null;
        final RadioGroup systems = (RadioGroup) shown.findViewById(R.id.c4j_systems);
        if (systems != null) {
            // getDirections yields one entry per ENTRIES item in the same order, so index i labels
            // system i.
            final List directions = getDirections();
            for (int i = 0; i < CoordinateSystem.ENTRIES.size(); i++) {
                final CoordinateSystem system = CoordinateSystem.ENTRIES.get(i);
                final RadioButton button = new RadioButton(requireContext());
                // A generated id lets the checked-change listener find the button.
                button.setId(View.generateViewId());
                final CharSequence position = i < directions.size() ? (CharSequence) directions.get(i) : null;
                final String name = getString(system.nameRes);
                button.setText(position == null ? name : name + "\n" + position);
                // The tag carries the system back to the listener.
                button.setTag(system);
                systems.addView(button);
                // Checked before the listener is attached below, so the preselection does not
                // trigger it.
                if (system == newSystem) {
                    button.setChecked(true);
                }
            }
            systems.setOnCheckedChangeListener((group, checkedId) -> {
                final View checked = group.findViewById(checkedId);
                if (checked == null) {
                    return;
                }
                newSystem = (CoordinateSystem) checked.getTag();
                // Guarded because coordinateValues is filled only once the fragment is attached.
                if (coordinateValues != null) {
                    selectedIndex = ArraysKt.indexOf(coordinateValues, newSystem.name());
                }
                // Rewrites the pending position in the newly chosen system, then rechecks Apply.
                setCoordinatesText(coordinatesInput, newLatitude, newLongitude);
                updateConfirmButton();
            });
        }
        if (coordinatesInput != null) {
            // Only an editable dialog takes typed coordinates; otherwise the field just shows them.
            coordinatesInput.setFocusable(editable);
            coordinatesInput.setFocusableInTouchMode(editable);
            coordinatesInput.setCursorVisible(editable);
            // Restored text wins over reformatting. The watcher is added after this, so the first
            // fill is not treated as typing.
            if (coordsText != null) {
                updatingText = true;
                coordinatesInput.setText(coordsText);
                updatingText = false;
                updateAddress(newLatitude, newLongitude);
            } else {
                setCoordinatesText(coordinatesInput, newLatitude, newLongitude);
            }
            coordinatesInput.addTextChangedListener(dialogListener);
            // The copy end icon, handled by ActionClickListener2, is added only when copyable.
            if (copyable) {
                coordinatesLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
                coordinatesLayout.setEndIconDrawable(R.drawable.c4j_vector_copy);
                coordinatesLayout.setEndIconOnClickListener(new ActionClickListener2(coordinatesLayout, this, (byte) 6));
            }
        } else {
            // Without a field, the address row is still refreshed.
            updateAddress(newLatitude, newLongitude);
        }
        // Sets Apply's state once all the views are filled.
        updateConfirmButton();
    }
}
