/*
 * Feeds a list of CalibrationPoint tips to a RecyclerView, one page per tip. Each page is inflated
 * from adapter_calibrate_point, and its holder looks up the icon and text views once by the
 * platform ids. Binding then only sets the point's image and string resources.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.peltetix.compass.R;

/**
 * Pages of the calibration dialog: one calibration tip (icon and text) per page.
 */
public final class CalibrationPagerAdapter extends RecyclerView.Adapter<CalibrationPagerAdapter.PointHolder> {

    public final Context context;
    public final List<CalibrationPoint> points;

    public CalibrationPagerAdapter(Context context, List<CalibrationPoint> points) {
        this.context = context;
        this.points = points;
    }

    @Override
    public int getItemCount() {
        // The page count follows the list's size at call time; the list is held, not copied, so
        // changes to it appear once the adapter is notified.
        return points.size();
    }

    @NonNull
    @Override
    public PointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The page is inflated unattached to parent, because the RecyclerView adds the view
        // itself.
        return new PointHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calibrate_point, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PointHolder holder, int position) {
        final CalibrationPoint point = points.get(position);
        holder.icon.setImageResource(point.iconRes);
        holder.text.setText(point.textRes);
    }

    public static final class PointHolder extends PreferenceHolderBase {
        public final ImageView icon;
        public final TextView text;

        public PointHolder(View itemView) {
            super(itemView);
            // The layout must contain views with android.R.id.icon and android.R.id.text1;
            // otherwise these fields are null and binding throws.
            this.icon = itemView.findViewById(android.R.id.icon);
            this.text = itemView.findViewById(android.R.id.text1);
        }
    }
}
