/*
 * Turns text typed in the coordinate system dialog into the dialog's new latitude and longitude.
 * afterTextChanged skips text the dialog writes itself and skips read-only dialogs; otherwise it
 * parses with the localised direction letters, stores both values or both nulls, then refreshes
 * the Apply button and the address. isTypedPosition uses the same parse for callers.
 */
package net.peltetix.compass.support;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the coordinates field of the coordinate system dialog. In an editable dialog, typed
 * text that reads as a position (latitude and longitude with the direction letters) becomes the
 * new position; other text clears it, which disables Apply. Text set by the dialog itself is
 * ignored.
 */
public final class DialogListener implements TextWatcher {

    public final CoordinateSystemDialog dialog;

    public DialogListener(CoordinateSystemDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * True when the text is a position the editable dialog accepts. A read-only dialog accepts no
     * input, so its field's text is copied instead.
     */
    public final boolean isTypedPosition(String text) {
        return dialog.editable && parse(text) != null;
    }

    private CoordinateFormatter parse(String text) {
        // A dialog without a context cannot read the direction letters, so the result is null
        // instead of letting requireContext throw.
        if (text == null || dialog.getContext() == null) {
            return null;
        }
        return parsePosition(text, dialog.requireContext().getResources().getStringArray(net.peltetix.compass.R.array.c4j_directions));
    }

    /** Typed text as a position, or null; the direction letters are in north, east, south, west order. */
    public static CoordinateFormatter parsePosition(String text, String[] d) {
        try {
            // The array's north, east, south, west order is passed as north, south, east, west,
            // which is why indices 2 and 1 are swapped.
            return GeoHelper.parseCoordinates(text, d[0], d[2], d[1], d[3]);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // updatingText is set while the dialog changes the field itself, so its own text never
        // counts as a typed position.
        if (dialog.updatingText || !dialog.editable) {
            return;
        }
        final CoordinateFormatter position = parse(editable.toString());
        // Latitude and longitude are always both set or both null, so updateConfirmButton and
        // updateAddress see one consistent state.
        dialog.newLatitude = position != null ? Double.valueOf(position.latitude) : null;
        dialog.newLongitude = position != null ? Double.valueOf(position.longitude) : null;
        dialog.updateConfirmButton();
        dialog.updateAddress(dialog.newLatitude, dialog.newLongitude);
    }
}
