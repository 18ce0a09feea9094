/*
 * Dialog for showing and optionally editing a latitude/longitude pair and a label in a chosen
 * coordinate system, with a geocoded address line. State comes from the saved bundle on recreation
 * and from the arguments otherwise, and onSaveInstanceState writes the same keys back. This keeps
 * both the original values and the edited ones (currentCoordinateSystem, newLabel, newLat, newLng)
 * across recreation. onCreateDialog keeps the built dialog in a field, from which the update
 * methods read their views. onStart and onStop pair the network callback, and onDestroyView
 * cancels any address lookup.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;

import kotlinx.coroutines.Job;

import net.peltetix.compass.R;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.DialogShowListener;
import net.peltetix.compass.support.Pair2;

public final class CoordinateInputDialogFragment extends DialogFragment {

    public String[] coordinateSystemEntries;
    public String[] coordinateSystemValues;
    /**
     * Position of coordinateSystem's name in coordinateSystemValues, or -1 when the name is not
     * listed.
     */
    public int selectedIndex = -1;
    /**
     * The system the dialog opened with; currentCoordinateSystem is the one now chosen, and
     * updateOkButton compares the two.
     */
    public CoordinateSystem coordinateSystem;
    public CoordinateSystem currentCoordinateSystem = CoordinateSystem.dd;
    public String label;
    public String labelHint;
    public String newLabel;
    /**
     * A null coordinate means none was given, which onCreate detects from a missing key.
     */
    public Double lat;
    public Double lng;
    public Double newLat;
    public Double newLng;
    public Bundle arguments;
    public int iconRes;
    public int titleRes;
    public boolean editable;
    public boolean copyable;
    public boolean requireLabel;
    public boolean geocodeAddress;
    /**
     * True only while updateCoordinateText is setting text or a hint.
     */
    public boolean isUpdatingText;
    public AlertDialog dialog;
    public Job addressJob;
    public Pair2 geocodedLocation;
    /**
     * Location of the most recently started address lookup, used by updateAddress to skip a repeat
     * request for the same point.
     */
    public Pair2 pendingLocation;

    public final Lazy networkCallback = LazyKt.lazy(new CallbackFactory(this, (byte) 0));
    public final Lazy lazyCallback = LazyKt.lazy(new CallbackFactory(this, (byte) 1));
    public final DialogShowCallback dialogShowListener = new DialogShowCallback(this);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Loaded here because onAttach runs before onCreate, which looks up the system's name in
        // this values array.
        coordinateSystemEntries = context.getResources().getStringArray(R.array.c4j_coordinates_entries);
        coordinateSystemValues = context.getResources().getStringArray(R.array.c4j_coordinates_values);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is the saved state on recreation and the arguments otherwise; the later
        // reassignments only re-read the arguments and never change which source is used.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        final String system = bundle != null ? bundle.getString("system") : null;
        // A missing name falls back to dd; a name that is not a CoordinateSystem constant makes
        // valueOf throw IllegalArgumentException.
        coordinateSystem = CoordinateSystem.valueOf(system != null ? system : "dd");
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        String systemNew = bundle != null ? bundle.getString("system_new") : null;
        // Without system_new the current system starts equal to the original, e.g. system dd and
        // no system_new gives dd for both, so no system change is seen yet.
        currentCoordinateSystem = CoordinateSystem.valueOf(systemNew != null ? systemNew : coordinateSystem.name());
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        label = bundle != null ? bundle.getString("label") : null;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        labelHint = bundle != null ? bundle.getString("label_hint") : null;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        // label_new is only read when the bundle also holds lng_new; otherwise newLabel starts as
        // label.
        newLabel = bundle != null && bundle.containsKey("lng_new") ? ((savedInstanceState != null ? savedInstanceState : getArguments()) != null ? bundle.getString("label_new") : null) : label;

        selectedIndex = ArraysKt.indexOf(coordinateSystemValues, coordinateSystem.name());
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        editable = bundle != null ? bundle.getBoolean("editable") : false;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        copyable = bundle != null ? bundle.getBoolean("copyable") : false;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        requireLabel = bundle != null ? bundle.getBoolean("require_label") : false;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        geocodeAddress = bundle != null ? bundle.getBoolean("geocode_address") : false;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        // lat stays null unless the key is present, since getDouble alone would turn a missing key
        // into 0.0.
        if (bundle != null && bundle.containsKey("lat")) {
            double value = (savedInstanceState != null ? savedInstanceState : requireArguments()).getDouble("lat");
            lat = value;
        } else lat = null;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        if (bundle != null && bundle.containsKey("lng")) {
            double value = (savedInstanceState != null ? savedInstanceState : requireArguments()).getDouble("lng");
            lng = value;
        } else lng = null;
        // Without saved state, requireArguments throws IllegalStateException if the fragment has
        // no arguments; a missing icon or title reads as 0, which onCreateDialog replaces with a
        // theme default.
        arguments = (savedInstanceState != null ? savedInstanceState : requireArguments()).getBundle("arguments");
        iconRes = (savedInstanceState != null ? savedInstanceState : requireArguments()).getInt("icon");
        titleRes = (savedInstanceState != null ? savedInstanceState : requireArguments()).getInt("title");
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        // When lat_new is absent, newLat copies lat, so an untouched dialog compares equal to the
        // original.
        if (bundle != null && bundle.containsKey("lat_new")) {
            if (savedInstanceState == null) {
                bundle = getArguments();
            }
            newLat = bundle != null ? Double.valueOf(bundle.getDouble("lat_new")) : lat;
        } else newLat = lat;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        if (bundle != null && bundle.containsKey("lng_new")) {
            if (savedInstanceState == null) {
                bundle = getArguments();
            }
            newLng = bundle != null ? Double.valueOf(bundle.getDouble("lng_new")) : lng;
        } else newLng = lng;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancels the lookup started by updateAddress, whose job was handed this dialog's loader
        // and address views.
        if (addressJob != null) addressJob.cancel(null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", selectedIndex);
        outState.putInt("icon", iconRes);
        outState.putInt("title", titleRes);
        outState.putBoolean("editable", editable);
        outState.putBoolean("copyable", copyable);
        outState.putBoolean("require_label", requireLabel);
        outState.putBoolean("geocode_address", geocodeAddress);
        outState.putString("system", coordinateSystem.name());
        outState.putString("label", label);
        outState.putString("label_hint", labelHint);
        outState.putString("label_new", newLabel);
        outState.putString("system_new", currentCoordinateSystem.name());
        // Nullable coordinates are written only when set, because onCreate restores null from a
        // missing key; label_new is always written but read back only when lng_new is present.
        if (lat != null) outState.putDouble("lat", lat);
        if (lng != null) outState.putDouble("lng", lng);
        if (newLat != null) outState.putDouble("lat_new", newLat);
        if (newLng != null) outState.putDouble("lng_new", newLng);
        if (arguments != null) outState.putBundle("arguments", arguments);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Any exception from the lookup or the registration is ignored, so the dialog still starts
        // without the callback.
        try {
            Object systemService = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            ((ConnectivityManager) systemService).registerNetworkCallback((new NetworkRequest.Builder()).addCapability(12).build(), (ConnectivityManager.NetworkCallback) networkCallback.getValue());
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Object systemService = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ((ConnectivityManager) systemService).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) networkCallback.getValue());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        TypedValue typedValue = new TypedValue();
        // typedValue is reused: it first yields the dialog theme, then each icon and title
        // attribute lookup overwrites it before it goes to the show listener.
        requireContext().getTheme().resolveAttribute(R.attr.c4jDialogTheme, typedValue, true);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), typedValue.resourceId);
        ContextThemeWrapper themedContext = new ContextThemeWrapper(requireContext(), typedValue.resourceId);
        // An explicit icon resource wins; otherwise the themed attribute is used when it resolves
        // to a non-zero id, and the default title vector is used if not. The title below follows
        // the same order.
        int icon = iconRes != 0 ? iconRes : (themedContext.getTheme().resolveAttribute(R.attr.c4j_title_icon_drawable, typedValue, true) ? (typedValue.resourceId != 0 ? typedValue.resourceId : R.drawable.c4j_vector_title) : R.drawable.c4j_vector_title);
        if (icon != 0) builder.setIcon(icon);
        int title = titleRes != 0 ? titleRes : (themedContext.getTheme().resolveAttribute(R.attr.c4j_title, typedValue, true) ? (typedValue.resourceId != 0 ? typedValue.resourceId : R.string.c4j_system_dialog_title) : R.string.c4j_system_dialog_title);
        if (title != 0) builder.setTitle(title);
        builder.setView(R.layout.c4j_dialog_coordinate_system);
        builder.setNegativeButton(R.string.c4j_system_dialog_btn_close, new ButtonListener(this, (byte) 0));
        builder.setPositiveButton(R.string.c4j_system_dialog_btn_apply, new ButtonListener(this, (byte) 1));
        // Kept in a field because the update methods find the button and the address views through
        // it.
        dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this, typedValue, (byte) 2));
        return dialog;
    }

    public final void updateOkButton() {
        // -1 is DialogInterface.BUTTON_POSITIVE, the Apply button here; a null result leaves its
        // state untouched.
        View button = dialog.getButton(-1);
        if (button != null) {
            boolean enabled;
            // A read-only dialog with the system changed is enabled. An editable one with no label
            // required, both new coordinates set and lat moved from 1.0 to 1.5 is enabled. A null
            // newLng, or a required label still null, disables it whatever else changed.
            if (coordinateSystem != currentCoordinateSystem && !editable) {
                enabled = true;
            } else if (editable && newLat != null && newLng != null && (!requireLabel || newLabel != null)) {
                // A label change only counts when requireLabel is set.
                enabled = coordinateSystem != currentCoordinateSystem || !Objects.equals(newLat, lat) || !Objects.equals(newLng, lng) || requireLabel && !Objects.equals(label, newLabel);
            } else {
                enabled = false;
            }
            button.setEnabled(enabled);
        }
    }

    public final void updateAddress(Double latitude, Double longitude) {
        View addressContainer = dialog.findViewById(R.id.address_container);
        if (addressContainer != null) {
            if (!geocodeAddress) {
                addressContainer.setVisibility(View.GONE);
                return;
            }
            TextView textView = (TextView) dialog.findViewById(R.id.address);
            if (textView != null) {
                View loader = dialog.findViewById(R.id.address_loader);
                if (loader != null) {
                    // Missing coordinates hide the row and clear pendingLocation, so the next real
                    // location always starts a lookup.
                    if (latitude == null || longitude == null) {
                        addressContainer.setVisibility(View.GONE);
                        pendingLocation = null;
                        return;
                    } else {
                        // The same point as the last started lookup redoes nothing, e.g. two calls
                        // with (48.0, 2.0) start only one job.
                        if (Objects.equals(pendingLocation != null ? pendingLocation.first : null, latitude) && Objects.equals(pendingLocation != null ? pendingLocation.second : null, longitude)) return;
                        pendingLocation = new Pair2(latitude, longitude);
                        addressContainer.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                        loader.setVisibility(View.VISIBLE);
                        // The previous job is cancelled before the new one starts, so addressJob
                        // tracks a single lookup at a time.
                        if (addressJob != null) addressJob.cancel(null);
                        addressJob = AddressLookup.launch(this, latitude, longitude, loader, textView);
                        return;
                    }
                }
            }
        }
    }

    public final void updateCoordinateText(EditText target, Double latitude, Double longitude) {
        isUpdatingText = true;
        if (latitude != null && longitude != null) {
            if (target != null) {
                CharSequence coordinate = currentCoordinateSystem.format(latitude, longitude, requireContext(), true);
                // A null from format shows the out-of-bounds error text instead.
                if (coordinate == null) coordinate = getString(R.string.c4j_error_oob);
                target.setText(coordinate);
            }
        } else if (target != null) {
            // With no coordinates the text is left as is, and only the hint shows the origin (0,
            // 0) formatted in the current system.
            CharSequence coordinate = currentCoordinateSystem.format(0.0, 0.0, requireContext(), true);
            if (coordinate == null) coordinate = getString(R.string.c4j_error_oob);
            target.setHint(coordinate);
        }
        isUpdatingText = false;
        // Runs even when target is null, so the address row still follows the given coordinates.
        updateAddress(latitude, longitude);
    }
}
