/*
 * Runs one reverse-geocoding request per call in a fresh main-thread scope, with the geocoder call
 * on the IO dispatcher. The result is applied on the main thread only if the fragment's pending
 * location is still the object seen at the start. Success records the position as geocoded and
 * shows the joined address lines. The returned Job is the only handle for cancelling the work, as
 * the scope is not tied to the fragment's lifecycle.
 */
package unnamed

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.peltetix.compass.support.Pair2
import java.io.IOException

/**
 * Address lookup of the coordinate input dialog: resolves one position to at most one address on
 * a background thread and shows it in place of the loader. When no address can be had (offline,
 * lookup error, none found) the address area is hidden and the position forgotten, so that the
 * dialog's network callback tries again.
 */
object AddressLookup {
    @JvmStatic
    fun launch(
        fragment: CoordinateInputDialogFragment,
        latitude: Double,
        longitude: Double,
        loader: View,
        addressView: TextView,
    ): Job = CoroutineScope(Dispatchers.Main).launch {
        val asked = fragment.pendingLocation
        val appContext = fragment.requireContext().applicationContext
        val text: String? = withContext(Dispatchers.IO) {
            try {
                @Suppress("DEPRECATION")
                val found: List<Address>? = Geocoder(appContext).getFromLocation(latitude, longitude, 1)
                // For an address with no lines, maxAddressLineIndex is -1, so the range below is
                // empty and the text becomes an empty string, not null, which takes the shown
                // branch.
                val address = found?.firstOrNull() ?: return@withContext null
                (0..address.maxAddressLineIndex).joinToString("\n") { address.getAddressLine(it) }
            } catch (e: IOException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        // A newer request replaced this one: its result is not shown.
        if (fragment.pendingLocation !== asked) return@launch
        loader.visibility = View.GONE
        val container = fragment.dialog?.findViewById<View>(net.peltetix.compass.R.id.address_container)
        if (text == null) {
            container?.visibility = View.GONE
            fragment.pendingLocation = null
        } else {
            fragment.geocodedLocation = Pair2(latitude, longitude)
            addressView.text = text
            addressView.visibility = View.VISIBLE
        }
    }
}
