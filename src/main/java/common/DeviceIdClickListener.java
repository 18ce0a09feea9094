/*
 * A click starts an asynchronous id fetch and returns true at once. When the id arrives on the
 * main thread, it is copied as plain text and a toast confirms the copy. If no id was found, a
 * different toast says so and nothing is copied.
 */
package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import net.peltetix.compass.R;

/** The advertising-id row: copies the id to the clipboard, so the user can quote it to a partner. */
public final class DeviceIdClickListener implements Preference.OnPreferenceClickListener {
    private final PreferenceFragmentCompat fragment;

    public DeviceIdClickListener(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The application context outlives the fragment, so the late callback can still show
        // toasts. requireContext throws if the fragment is not attached at click time.
        final Context context = fragment.requireContext().getApplicationContext();
        AdvertisingIdTask.fetch(context, id -> {
            if (id == null) {
                Toast.makeText(context, R.string.consent_device_id_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("advertising id", id));
            }
            Toast.makeText(context, R.string.consent_device_id_copied, Toast.LENGTH_SHORT).show();
        });
        return true;
    }
}
