/*
 * Supplies one list row per CoordinateFormat constant, in declaration order, for a list shown by
 * CoordinateInputDialogFragment. Each row shows the format's name, its code and the host's
 * position rendered in that format, with the host's pending coordinates taking precedence over its
 * committed ones. Item text comes from the host's string resources, and filtering is handed to a
 * ModeFilter built around the same host.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import net.peltetix.compass.R;

public final class ModeListAdapter extends BaseAdapter implements Filterable {

    private final CoordinateInputDialogFragment host;
    private final int layoutRes;
    private final LayoutInflater inflater;

    /**
     * requireContext throws if the fragment is not attached, so the adapter can only be built
     * while the host is attached.
     */
    public ModeListAdapter(CoordinateInputDialogFragment host, int layoutRes) {
        this.host = host;
        this.layoutRes = layoutRes;
        this.inflater = LayoutInflater.from(host.requireContext());
    }

    @Override
    public int getCount() {
        return CoordinateFormat.values().length;
    }

    @Override
    public Filter getFilter() {
        return new ModeFilter(this.host);
    }

    @Override
    public Object getItem(int position) {
        // The position indexes the enum values directly, so it must be below getCount; the item is
        // the name string, not the constant.
        CoordinateFormat format = CoordinateFormat.values()[position];
        return this.host.getString(format.nameRes);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated without attaching, because the list
        // attaches it itself.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
        }

        CoordinateFormat item = CoordinateFormat.values()[position];
        // Each text view is optional, so a layout may show only some of the name, code and
        // coordinates.
        TextView name = convertView.findViewById(android.R.id.title);
        if (name != null) {
            name.setText(item.nameRes);
        }

        TextView code = convertView.findViewById(android.R.id.text1);
        if (code != null) {
            code.setText(item.codeRes);
        }

        TextView coord = convertView.findViewById(android.R.id.text2);
        if (coord != null) {
            // newLat wins over lat, and a missing value becomes 0.0; with both latitudes null and
            // lng 12.5 the row renders the position 0.0, 12.5.
            Double lat = this.host.newLat == null ? this.host.lat : this.host.newLat;
            if (lat == null) lat = 0.0;

            Double lng = this.host.newLng == null ? this.host.lng : this.host.newLng;
            if (lng == null) lng = 0.0;

            CharSequence text = item.format(lat, lng, this.host.requireContext(), false);
            // A null result from format is shown as the out-of-range error string.
            if (text == null) text = this.host.getString(R.string.c4j_error_oob);

            coord.setText(text);
        }

        return convertView;
    }
}
