/*
 * Serves as three callbacks for the compass activity it holds. accept renders a received location
 * on the location button and then always hands the location to a static handler.
 * onApplyWindowInsets splits the system insets between the given view and the app bar. onComplete
 * swaps in the location session from a finished task and publishes a searching or unavailable
 * state to the application's location subject.
 */
package unnamed;

import android.location.Location;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;

public final class CompassLocationListener implements ValueConsumer, TaskCompleteListener, InsetsListener {
    public final CompassActivity activity;

    public CompassLocationListener(CompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Location location = (Location) o;
        CompassActivity activity = this.activity;
        // The button may be missing from the current layout, and then only the static handler at
        // the end runs.
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) activity.findViewById(R.id.location);
        if (button != null) {
            boolean valid = LocationChecks.isValid(location);
            boolean enabled = true;
            // Coordinates are shown only for a valid location and, on API 31 or later, only with
            // precise-location permission; otherwise the button stays enabled and shows the
            // generic coordinates label.
            if (valid && (Build.VERSION.SDK_INT < 31 || PermissionChecks.isPreciseLocationGranted(activity))) {
                // A null result means the chosen coordinate format cannot render this location, so
                // the button shows that format's own label and is disabled.
                if (CoordinateFormat.format(activity.coordinateFormat, location, activity) == null) {
                    button.setText(activity.getString(activity.coordinateFormat.labelRes));
                    enabled = false;
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    CoordinateFormat format = activity.coordinateFormat;
                    String[] directions;
                    // The pref_translate preference, which falls back to a boolean resource, picks
                    // between the translated direction names and the untranslated ones.
                    if (activity.getSharedPreferences(PreferenceNames.defaultName(activity), 0)
                            .getBoolean("pref_translate", activity.getResources().getBoolean(R.bool.translate_option_default))) {
                        directions = activity.getResources().getStringArray(R.array.c4j_directions);
                    } else {
                        directions = activity.getResources().getStringArray(R.array.directions_no_translate);
                    }
                    // The button text is the coordinates with direction names, followed by the
                    // accuracy text from the activity's formatter.
                    button.setText(builder.append(CoordinateFormat.formatWithDirections(format, location, directions)).append("")
                            .append(activity.accuracyFormatter.format(activity, location.getAccuracy())));
                }
                button.setEnabled(enabled);
            } else {
                button.setEnabled(true);
                button.setText(R.string.coordinates_label);
            }
        }
        CompassActivity.handleLocation(location);
    }

    @Override
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        // The top inset goes to the app bar rather than this view, so the view gets zero top
        // padding and only side and bottom insets.
        InsetValues values = insets.impl.getInsets(647);
        view.setPadding(values.left, 0, values.right, values.bottom);
        View appBar = (AppBarLayout) activity.findViewById(R.id.appbar);
        if (appBar != null) {
            appBar.setPadding(0, values.top, 0, 0);
        }
        return insets;
    }

    @Override
    public final void onComplete(ServiceTask task) {
        CompassActivity activity = this.activity;
        LocationSession session = activity.locationSession;
        // Any earlier session is released before a success or failure result is handled.
        if (session != null) {
            session.release();
        }
        if (task.isSuccessful()) {
            ValueSubject subject = CompassApplication.locationSubject;
            // SEARCHING is published only when the subject holds no valid location, so a fix that
            // is already known is not overwritten.
            if (!LocationChecks.isValid((Location) subject.getValue())) {
                subject.onNext(LocationStates.SEARCHING);
            }
            // The session is stored on the activity and then given a listener bound to that
            // activity.
            activity.locationSession = (LocationSession) task.getResult();
            ((LocationSession) task.getResult()).setListener(new ActivityCallback((byte) 3, activity, false));
            return;
        }
        CompassApplication.locationSubject.onNext(LocationStates.UNAVAILABLE);
    }
}
