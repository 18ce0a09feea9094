/*
 * Links the dialog's views to the fragment's state. onDialogShown builds one radio button per
 * coordinate system, labelled with the position written in it, and fills the coordinates field.
 * The text watcher then parses each edit into newLat and newLng and starts an address lookup. All
 * state lives in the fragment, so this object only reads and writes the fragment's fields and
 * calls its update methods.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.collections.ArraysKt;

import net.peltetix.compass.R;
import net.peltetix.compass.support.CoordinateFormatter;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.DialogListener;

/**
 * The coordinate input dialog's part that needs its views: once the dialog is shown it fills the
 * list of systems and the coordinates field, and it watches that field. In an editable dialog,
 * text that reads as a position becomes the new position; other text clears it, which disables
 * Apply. Text set by the dialog itself is ignored.
 */
public final class DialogShowCallback implements TextWatcher {
    public final CoordinateInputDialogFragment fragment;

    public DialogShowCallback(CoordinateInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    /** Called by DialogShowListener once the dialog's layout exists. */
    public final void onDialogShown() {
        final AlertDialog shown = fragment.dialog;
        if (shown == null) {
            return;
        }
        final TextInputLayout coordinatesLayout = (TextInputLayout) shown.findViewById(R.id.c4j_coordinates);
        final EditText coordinatesInput = coordinatesLayout != null ? coordinatesLayout.getEditText() : null;
        final RadioGroup systems = (RadioGroup) shown.findViewById(R.id.c4j_systems);
        if (systems != null) {
            // Each system is listed with the position written in it, as a preview.
            final Double lat = fragment.newLat != null ? fragment.newLat : fragment.lat != null ? fragment.lat : Double.valueOf(0.0);
            // Each coordinate falls back from the new position to the original one, then to 0.0.
            final Double lng = fragment.newLng != null ? fragment.newLng : fragment.lng != null ? fragment.lng : Double.valueOf(0.0);
            for (CoordinateSystem system : CoordinateSystem.values()) {
                final RadioButton button = new RadioButton(fragment.requireContext());
                // Buttons get generated ids because the checked-change callback reports an id,
                // while the system itself is kept in the tag.
                button.setId(View.generateViewId());
                final CharSequence position = system.format(lat, lng, fragment.requireContext(), true);
                final String name = fragment.getString(system.nameRes);
                // When format gives null, the button shows only the name.
                button.setText(position == null ? name : name + "\n" + position);
                button.setTag(system);
                systems.addView(button);
                if (system == fragment.currentCoordinateSystem) {
                    button.setChecked(true);
                }
            }
            // Set after the loop, so checking the current system above does not fire this
            // listener.
            systems.setOnCheckedChangeListener((group, checkedId) -> {
                final View checked = group.findViewById(checkedId);
                // A cleared group reports id -1, which finds no view and so ends here.
                if (checked == null) {
                    return;
                }
                fragment.currentCoordinateSystem = (CoordinateSystem) checked.getTag();
                if (fragment.coordinateSystemValues != null) {
                    // indexOf gives -1 when the name is not in the array.
                    fragment.selectedIndex = ArraysKt.indexOf(fragment.coordinateSystemValues, fragment.currentCoordinateSystem.name());
                }
                fragment.updateCoordinateText(coordinatesInput, fragment.newLat, fragment.newLng);
                fragment.updateOkButton();
            });
        }
        if (coordinatesInput != null) {
            // Only an editable dialog takes typed coordinates; otherwise the field just shows them.
            coordinatesInput.setFocusable(fragment.editable);
            coordinatesInput.setFocusableInTouchMode(fragment.editable);
            coordinatesInput.setCursorVisible(fragment.editable);
            // The field is filled before the watcher is added, so the initial text is not parsed
            // as typed input.
            fragment.updateCoordinateText(coordinatesInput, fragment.newLat, fragment.newLng);
            coordinatesInput.addTextChangedListener(this);
        } else {
            // Without a coordinates field, no watcher exists to start a lookup, so it starts here.
            fragment.updateAddress(fragment.newLat, fragment.newLng);
        }
        fragment.updateOkButton();
    }

    private CoordinateFormatter parse(String text) {
        // Returns null for missing text or a detached fragment, checked before the lazy direction
        // letters are read.
        if (text == null || fragment.getContext() == null) {
            return null;
        }
        return DialogListener.parsePosition(text, (String[]) fragment.lazyCallback.getValue());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (fragment.isUpdatingText || !fragment.editable) {
            return;
        }
        final CoordinateFormatter position = parse(editable.toString());
        // Text that does not parse clears both coordinates together, and the address lookup is
        // still asked for with the nulls.
        fragment.newLat = position != null ? Double.valueOf(position.latitude) : null;
        fragment.newLng = position != null ? Double.valueOf(position.longitude) : null;
        fragment.updateOkButton();
        fragment.updateAddress(fragment.newLat, fragment.newLng);
    }
}
