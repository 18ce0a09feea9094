/*
 * Kind 0 builds a fresh NetworkCallback on each invoke. Every other kind loads the direction
 * letters, which needs the fragment attached, since requireContext throws otherwise.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Merged factory of the coordinate input dialog's lazy values: one class, one body per kind.
 * Kind 0: the network callback that, when the network comes back, retries an address lookup that
 * could not run. Kind 1: the direction letters (north, east, south, west) typed coordinates are
 * read with.
 */
public final class CallbackFactory implements Function0<Object> {
    public final CoordinateInputDialogFragment owner;
    public final byte kind;

    public CallbackFactory(CoordinateInputDialogFragment owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        final CoordinateInputDialogFragment fragment = owner;
        switch (kind) {
            case 0:
                return new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // onAvailable runs on a connectivity callback thread, so the check and the
                        // lookup are posted to the main looper, where the fragment's fields are
                        // used.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // A null pendingLocation means no lookup is running, because none
                            // started or the last one failed, so this retries when the network
                            // returns; a lookup already in flight is left alone.
                            if (fragment.dialog != null && fragment.pendingLocation == null && fragment.isAdded()) {
                                fragment.updateAddress(fragment.newLat, fragment.newLng);
                            }
                        });
                    }
                };
            default:
                return fragment.requireContext().getResources().getStringArray(net.peltetix.compass.R.array.c4j_directions);
        }
    }
}
