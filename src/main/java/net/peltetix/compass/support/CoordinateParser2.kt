/*
 * Parses coordinate text into grid-specific point objects, and also acts as a small helper whose
 * behavior is picked by the kind byte fixed at construction. parse routes a string by kind to one
 * of the companion parsers. Each parser matches a regex against the text, normalizing it first
 * except for MGRS, and either builds a point or throws IllegalArgumentException. The same kind
 * also chooses the toString label and whether getCryptoInstance returns a Cipher or a Mac. The
 * companion also builds Gauss-Krüger projections and a read-only location dialog.
 */
package net.peltetix.compass.support

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.CamcorderProfile
import android.os.Bundle
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import io.reactivex.rxjava3.functions.Consumer

open class CoordinateParser2 : Consumer<Any>, CoordinateReader {

    /**
     * Selects the branch taken in parse, toString and getCryptoInstance, and cannot change after
     * construction.
     */
    @JvmField
    val kind: Byte

    constructor(kind: Byte) {
        this.kind = kind
    }

    /**
     * The third argument is a count, not an end index: copyBytes(b, 2, 3) returns bytes 2, 3 and
     * 4, and an end past the array is padded with zeros by copyOfRange.
     */
    fun copyBytes(bs: ByteArray, start: Int, length: Int): ByteArray =
        Arrays.copyOfRange(bs, start, length + start)

    /**
     * Ignores the received value, so the object behaves as a no-op consumer.
     */
    final override fun accept(o: Any) {
    }

    /**
     * Kinds 19, 21 and 26 pick the Gauss-Krüger, SwissGridPoint2 and RD parsers, and every other
     * kind falls through to MGRS; bad text throws instead of returning null.
     */
    final override fun parse(s: String): Coordinate? {
        return when (kind.toInt()) {
            19 -> parseGaussKrugerPoint(s)
            21 -> parseCoordinatePointA(s)
            26 -> parseCoordinatePointB(s)
            else -> parseMgrsCode(s)
        }
    }

    final override fun toString(): String {
        return when (kind.toInt()) {
            18 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getCryptoInstance(algorithm: String, provider: Provider?): Any {
        return when (kind.toInt()) {
            // Kind 13 yields a Cipher and any other kind a Mac; a null provider uses the default
            // provider lookup.
            13 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
            else -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
        }
    }

    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(packageManager: PackageManager, s: String): Array<Signature>? {
        // getPackageInfo throws NameNotFoundException when no installed package has that name.
        return packageManager.getPackageInfo(s, PackageManager.GET_SIGNATURES).signatures
    }

    companion object {
        @JvmField
        @Volatile
        var instance: CoordinateParser2? = null

        @JvmStatic
        fun parseGaussKrugerPoint(input: String): GaussKrugerPoint2? {
            val str = Coordinate.normalize(input)
            for (pattern in arrayOf(
                GaussKrugerPoint2.firstPattern.value,
                GaussKrugerPoint2.secondPattern.value,
                GaussKrugerPoint2.thirdPattern.value
            )) {
                val match = pattern.matchEntire(str)
                if (match != null) {
                    val groups = match.groups
                    val eastGroup = groups[1]
                    val east = eastGroup!!.value.replace(" ", "").toDouble()
                    val northGroup = groups[2]
                    val north = northGroup!!.value.replace(" ", "").toDouble()
                    return GaussKrugerPoint2(east, north)
                }
            }
            // Reached only when none of the three patterns matches the whole normalized string.
            throw IllegalArgumentException("Invalid Gauss-Krüger coordinates: $input")
        }

        @JvmStatic
        fun parseCoordinatePointA(input: String): SwissGridPoint2? {
            val text = Coordinate.normalize(input)
            val match = SwissGridPoint2.PATTERN.value.matchEntire(text)
            if (match != null) {
                val groups = match.groups
                val x = groups[1]!!.value.replace(" ", "").toDouble()
                val y = groups[2]!!.value.replace(" ", "").toDouble()
                return SwissGridPoint2(x, y)
            }
            throw IllegalArgumentException("Invalid Lambert 72 coordinates: $input")
        }

        @JvmStatic
        fun parseCoordinatePointB(input: String): RdCoordinate? {
            val text = Coordinate.normalize(input)
            val match = RdCoordinate.PATTERN.value.matchEntire(text)
            if (match != null) {
                val groups = match.groups
                val x = groups[1]!!.value.replace(" ", "").toDouble()
                val y = groups[2]!!.value.replace(" ", "").toDouble()
                return RdCoordinate(x, y)
            }
            throw IllegalArgumentException("Invalid RD coordinates: $input")
        }

        @JvmStatic
        fun parseMgrsCode(input: String): MgrsCoordinate? {
            // Unlike the other parsers, this one matches the raw input without
            // Coordinate.normalize.
            val match = MgrsCoordinate.PATTERN.value.matchEntire(input)
            if (match != null) {
                val groups = match.groups
                val mgrsCoordinate = MgrsCoordinate()
                // An absent or empty zone group leaves zone at whatever value MgrsCoordinate
                // starts with.
                val zoneStr = groups[1]?.value ?: ""
                if (zoneStr.isNotEmpty()) {
                    mgrsCoordinate.zone = zoneStr.toInt()
                }
                mgrsCoordinate.latBand = groups[2]!!.value.uppercase(Locale.ROOT)[0]
                val twoLetters = groups[3]!!.value.uppercase(Locale.ROOT)
                // The two letters are stored crossed: the first character goes to secondLetter and
                // the second to firstLetter.
                mgrsCoordinate.secondLetter = twoLetters[0]
                mgrsCoordinate.firstLetter = twoLetters[1]
                val eastingNorthing = groups[4]?.value
                if (eastingNorthing != null) {
                    val digits = eastingNorthing.replace(" ", "")
                    // An odd digit count fails require. Each half is scaled up to five digits:
                    // "43218765" splits into 4321 and 8765, and times 10^(5-4)=10 gives 43210 and
                    // 87650.
                    require(digits.length % 2 == 0)
                    mgrsCoordinate.easting = digits.substring(0, digits.length / 2).toDouble()
                    mgrsCoordinate.northing = digits.substring(digits.length / 2).toDouble()
                    val digitsRemaining = 5 - digits.length / 2
                    val e = 10.0.pow(digitsRemaining)
                    mgrsCoordinate.easting *= e
                    mgrsCoordinate.northing *= e
                }
                // Bit 2 marks that the letter passed the first check and bit 1 that it passed the
                // shifted check; at least one of them must end up set.
                mgrsCoordinate.useAlternate = 0
                val letters = Coordinate.ALPHABET
                // Letter indices skip I and O
                var col = mgrsCoordinate.firstLetter.code
                // For example, 'J' (74) maps to 8 and 'P' (80) maps to 13.
                col = if (col < 73) col - 65 else if (col < 79) col - 66 else col - 67
                // For even zones the index is shifted back by 5, and adding the alphabet size
                // before the modulo wraps a negative result; col2 holds the character code of the
                // chosen letter.
                var col2 = letters[(col - (mgrsCoordinate.zone - 1) % 2 * 5 + letters.size) % letters.size].code
                var row = mgrsCoordinate.latBand.code
                row = if (row < 73) row - 65 else if (row < 79) row - 66 else row - 67
                // The band index minus one is clamped into the index range of LETTERS, so 'A'
                // becomes 0 and bands past the table use its last entry.
                val latIdx = min(Coordinate.LETTERS.value.size - 1, max(0, row - 1))
                try {
                    MgrsCoordinate.checkRequirement(latIdx, col2.toChar())
                    mgrsCoordinate.useAlternate = mgrsCoordinate.useAlternate or 2
                } catch (ignored: IllegalArgumentException) {
                }

                // The shifted check runs when the first one failed, and also for band 'X' even
                // when it passed, so both bits can be set.
                if (mgrsCoordinate.useAlternate and 2 == 0 || mgrsCoordinate.latBand == 'X') {
                    try {
                        // col2 is a character code again at this point, so it is turned back into
                        // an index before 10 is added; the modulo keeps the lookup in range.
                        col2 = if (col2 < 73) col2 - 65 else if (col2 < 79) col2 - 66 else col2 - 67
                        col2 += 10
                        MgrsCoordinate.checkRequirement(latIdx, letters[col2 % letters.size])
                        mgrsCoordinate.useAlternate = mgrsCoordinate.useAlternate or 1
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                // Throws IllegalArgumentException when neither check accepted the letter.
                require(mgrsCoordinate.useAlternate != 0)
                return mgrsCoordinate
            }
            throw IllegalArgumentException("Invalid MGRS coordinates: $input")
        }

        @JvmStatic
        fun createGaussKrugerZone(zone: Int): UtmProjection =
            UtmProjection(Ellipsoid.Bessel1841, 0.0, zone * 3.0, 1.0, zone * 1e6 + 500000.0, 0.0)

        @JvmStatic
        fun createLocationDialog(
            lat: Double,
            lng: Double,
            system: CoordinateSystem,
            showCopy: Boolean,
            geocodeAddress: Boolean,
            idParam: Int
        ): CoordinateSystemDialog {
            // Builds a non-editable dialog in which the caller sets only the coordinates, the
            // system and the copy and geocode flags; icon and title are 0 and both label fields
            // are null.
            val dialog = CoordinateSystemDialog()
            val bundle = Bundle()
            bundle.putBoolean("editable", false)
            bundle.putBoolean("copyable", showCopy)
            bundle.putBoolean("disambiguate", true)
            bundle.putBoolean("require_label", false)
            bundle.putBoolean("geocode_address", geocodeAddress)
            bundle.putDouble("lat", lat)
            bundle.putDouble("lng", lng)
            bundle.putInt("icon", 0)
            bundle.putInt("title", 0)
            // The system is passed as its name string, so whatever reads the arguments must
            // resolve it by that name.
            bundle.putString("system", system.name)
            bundle.putString("label", null)
            bundle.putString("label_hint", null)
            dialog.setArguments(bundle)
            return dialog
        }
    }
}
