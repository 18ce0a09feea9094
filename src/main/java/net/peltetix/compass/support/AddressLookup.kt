/*
 * Reverse-geocodes a latitude and longitude into a styled address shown in a dialog, or stores the
 * position on the dialog as pending when there is no network or geocoding fails. The run method
 * first waits half a second and checks connectivity. It then asks Geocoder for at most one result:
 * on the IO dispatcher below API 33, or by turning the listener callback into a suspension from
 * API 33 on. On success it clears the pending position, swaps the container for the address view
 * and fills it with street and locality on one line and region and country on the next. The
 * address view is only updated after every earlier check has passed.
 */
package net.peltetix.compass.support

import android.content.Context
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.net.ConnectivityManager
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.peltetix.compass.R
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume

private class AddressLookup(
    dialog: CoordinateSystemDialog,
    latitude: Double?,
    longitude: Double?,
    container: View,
    addressView: TextView,
) {
    private val dialog = dialog
    private val latitude = latitude
    private val longitude = longitude
    private val container = container
    private val addressView = addressView

    suspend fun CoroutineScope.run(
    ) {
        // Cancelling the scope during this wait ends run before the dialog or any view is touched.
        delay(500)
        // Without an active network the position is only remembered; a denied check counts as online.
        val hasNetwork = try {
            val cm = dialog.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.activeNetwork != null
        } catch (_: SecurityException) {
            true
        }
        if (!hasNetwork) {
            dialog.pendingLatLng = Pair2(latitude, longitude)
            return
        }
        val geocoded: MutableList<Address>?
        var failureFailsafe = false
        val gcd = Geocoder(dialog.requireContext(), Locale.getDefault())
        if (Build.VERSION.SDK_INT < 33) {
            geocoded = withContext(Dispatchers.IO) {
                try {
                    @Suppress("DEPRECATION")
                    gcd.getFromLocation(latitude!!, longitude!!, 1)
                } catch (_: IOException) {
                    failureFailsafe = true
                    null
                }
            }
        } else {
            // The listener resumes the suspension with null on error, so both SDK branches yield a
            // nullable list.
            geocoded = suspendCancellableCoroutine<MutableList<Address>?> { cont ->
                gcd.getFromLocation(latitude!!, longitude!!, 1,
                    object : Geocoder.GeocodeListener {
                        override fun onError(errorMessage: String?) {
                            failureFailsafe = true
                            cont.resume(null)
                        }
                        override fun onGeocode(addresses: MutableList<Address>) {
                            failureFailsafe = false
                            cont.resume(addresses)
                        }
                    })
            }
        }
        // A scope cancelled while the lookup was running leaves the views and the pending position
        // as they were.
        if (!isActive) return
        if (failureFailsafe) {
            dialog.pendingLatLng = Pair2(latitude, longitude)
            return
        }
        dialog.pendingLatLng = null
        container.visibility = View.GONE
        addressView.visibility = View.VISIBLE
        // A null or empty result still counts as success: the pending position stays cleared and
        // any click listener is removed.
        if (geocoded.isNullOrEmpty()) {
            addressView.text = dialog.getString(R.string.c4j_address_not_found)
            addressView.setOnClickListener(null)
            return
        }
        // At most one result was requested, so only the first address is used.
        val address = geocoded[0]
        val value = SpannableStringBuilder().apply {
            // Non-breaking spaces keep each field in one piece.
            // Line 1 = street and locality in bold; line 2 = region and country in a smaller size
            address.subThoroughfare?.takeIf { it.isNotBlank() }?.let { append(it.replace(' ', '\u00A0')); append("\u00A0") }
            // Without a street name, a house number alone still gets its ", " separator; e.g.
            // "12", "Main St", "10115", "Berlin" gives "12 Main St, 10115 Berlin" with the street
            // and city in bold.
            address.thoroughfare?.takeIf { it.isNotBlank() }?.let { th ->
                val s = length; append(th.replace(' ', '\u00A0')); setSpan(StyleSpan(Typeface.BOLD), s, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); append(", ")
            } ?: run { if (!address.subThoroughfare.isNullOrBlank()) append(", ") }
            address.postalCode?.takeIf { it.isNotBlank() }?.let { append(it.replace(' ', '\u00A0')); append("\u00A0") }
            address.locality?.takeIf { it.isNotBlank() }?.let { loc ->
                val s = length; append(loc.replace(' ', '\u00A0')); setSpan(StyleSpan(Typeface.BOLD), s, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Line one is ended only if it has text, so an address with only region and country
            // stays on a single line.
            if (isNotEmpty() && !contains("\n")) append("\n")
            val tail = length
            // The region is skipped when it equals the locality, so a city is not shown twice.
            address.adminArea?.takeIf { it.isNotBlank() && it != address.locality }?.let { append(it.replace(' ', '\u00A0')); append(", ") }
            address.countryName?.takeIf { it.isNotBlank() }?.let { append(it.replace(' ', '\u00A0')) }
            // The smaller size covers only what line two appended; with nothing appended no span
            // is set.
            if (length > tail) setSpan(RelativeSizeSpan(0.85f), tail, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Trimming drops a trailing newline when line two ended up empty.
        addressView.text = value.trim()
        addressView.setOnClickListener(ActionClickListener(dialog, addressView, 7))
    }
}
