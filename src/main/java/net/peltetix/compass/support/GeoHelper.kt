/*
 * Parses coordinate text in several notations, maps coordinate objects to a CoordinateSystem, and
 * keeps track of location, camera and activity-recognition permission requests on Android.
 * Instances implement small function, action and reader interfaces, and the variant byte chooses
 * the branch in copyRange, getInstance, parse and toString. Latitude and longitude parsing works
 * in stages: separators are normalized, a regex pair is chosen or built, the latitude prefix is
 * split from the longitude remainder, and each part is converted to signed degrees and then
 * range-checked. For permissions, storePermissionState writes "asked" flags to the
 * "permission_state" preferences and records the request in static fields of
 * PermissionRationaleDialogFragment. hasPermissionsDenied and wasPermissionJustGranted read that
 * state back, so storePermissionState has to run first for the same request code, and
 * clearAskedFlags resets the flags once permissions are granted.
 */
package net.peltetix.compass.support

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.CamcorderProfile
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Html
import android.text.SpannedString
import android.text.TextUtils
import android.util.Log
import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import net.peltetix.compass.R
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.Arrays

/** Shared implementation of several small interfaces; [variant] selects the behaviour where they differ. */
class GeoHelper(@JvmField val variant: Byte) : Function<Any, Any>, Action, CoordinateReader {

    /**
     * The plane argument is ignored, so an instance built this way always has variant 0.
     */
    constructor(plane: Image.Plane) : this(0)

    /**
     * Returns length bytes starting at offset with either branch. For example, offset 2 and length
     * 3 copy bytes[2], bytes[3] and bytes[4].
     */
    fun copyRange(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        // Variant 3 copies with copyOfRange, whose end index is exclusive, so it is given length +
        // offset. Every other variant allocates the array and fills it with arraycopy.
        return when (variant.toInt()) {
            3 -> Arrays.copyOfRange(bytes, offset, length + offset)
            else -> {
                val copy = ByteArray(length)
                System.arraycopy(bytes, offset, copy, 0, length)
                copy
            }
        }
    }

    /**
     * Identity function: the input object is returned unchanged.
     */
    override fun apply(value: Any): Any = value

    override fun run() {}

    @Throws(NoSuchAlgorithmException::class)
    fun getInstance(algorithm: String, provider: Provider?): Any {
        return when (variant.toInt()) {
            13 -> if (provider == null) KeyPairGenerator.getInstance(algorithm) else KeyPairGenerator.getInstance(algorithm, provider)
            else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
        }
    }

    fun get(cameraId: Int, quality: Int): CamcorderProfile? = CamcorderProfile.get(cameraId, quality)

    fun getLabel(): String? = null

    fun isEnabled(): Boolean = true

    fun trackEvent(name: String, value: Long) {}

    fun hasProfile(cameraId: Int, quality: Int): Boolean = CamcorderProfile.hasProfile(cameraId, quality)

    /**
     * Variant 25 reads Lambert II étendu text, variant 26 reads latitude/longitude with N/S/E/W
     * labels, and every other variant reads MN95. The helpers throw on text they cannot match
     * rather than returning null.
     */
    override fun parse(s: String): Coordinate? {
        return when (variant.toInt()) {
            25 -> parseLambert2E(s)
            26 -> parseCoordinates(s, "N", "S", "E", "W")
            else -> parseMn95(s)
        }
    }

    fun shutdown() {}

    override fun toString(): String {
        return when (variant.toInt()) {
            17 -> "EmptyAction"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Parses a latitude and longitude pair written with the given hemisphere labels.
         *
         * @param input raw user input
         * @return the parsed coordinate
         */
        @JvmStatic
        fun parseCoordinates(
            input: String,
            positiveLatitude: String,
            negativeLatitude: String,
            positiveLongitude: String,
            negativeLongitude: String,
        ): CoordinateFormatter? {
            // Every delimiter matched by COORDINATE_DELIMITER becomes a single space, so the
            // separator handling below only has to deal with spaces and the listed separator
            // characters.
            val normalized = Coordinate.COORDINATE_DELIMITER.value.replace(input, " ")
            // The exact "N", "S", "E", "W" label set uses the prebuilt LNG_FORMAT patterns. Any
            // other label set gets patterns built on each call by patternsFor.
            val patterns = when {
                positiveLatitude == "N" && negativeLatitude == "S" &&
                        positiveLongitude == "E" && negativeLongitude == "W" -> {
                    CoordinateFormatter.LNG_FORMAT.value
                }

                else -> {
                    patternsFor(positiveLatitude, negativeLatitude, positiveLongitude, negativeLongitude)
                }
            }
            val trimmed = normalized.dropWhile { it.isCoordinateSeparator() }
            // The latitude regex is anchored only at the start, so it consumes a prefix. The
            // longitude regex must then match the whole remainder after separators are stripped
            // from both of its ends.
            val latMatch = patterns.latitude.find(trimmed)
            if (latMatch == null) {
                throw IllegalArgumentException("Invalid coordinates: $input")
            }

            val latToken = latMatch.value
            // The latitude token is cut off by length, which relies on find() matching at index 0.
            // The start anchor in patternsFor guarantees this.
            val remainder = trimmed.substring(latToken.length)
                .dropWhile { it.isCoordinateSeparator() }
                .trimEnd { it.isCoordinateSeparator() }

            val lngMatch = patterns.longitude.matchEntire(remainder)

            if (lngMatch == null) {
                throw IllegalArgumentException("Invalid coordinates: $input")
            }

            // parseCoordinateComponent throws IllegalArgumentException on bad input, so the
            // `!!` never sees a null.
            val latComponent = parseCoordinateComponent(latMatch.groupValues[1], positiveLatitude, negativeLatitude)!!
            val latValue = latComponent.first
            val latSource = latComponent.second
            val lngComponent = parseCoordinateComponent(lngMatch.groupValues[1], positiveLongitude, negativeLongitude)!!
            val lngValue = lngComponent.first
            val lngSource = lngComponent.second
            // Values outside ±90 for latitude or ±180 for longitude throw IllegalArgumentException
            // from require.
            require(
                latValue in -90.0..90.0 &&
                        lngValue in -180.0..180.0
            )
            val coordinate = CoordinateFormatter(latValue, lngValue)
            // The two sources are compared by enum order, and the one declared later in
            // CoordinateSource is kept as the type for the whole coordinate.
            coordinate.coordinateType = if (latSource < lngSource) lngSource else latSource
            return coordinate
        }

        @JvmStatic
        fun parseMn95(value: String): Mn95Point? {
            // Groups 1 and 2 of PATTERN are read as easting and northing. A missing match throws
            // rather than returning null.
            val match = Mn95Point.PATTERN.value.matchEntire(Coordinate.normalize(value))
            if (match == null) {
                throw IllegalArgumentException("Invalid MN95 coordinates: $value")
            }

            val inpuntMn95 = Mn95Point().apply {
                easting = parseDoubleValue(match.groups[1]!!.value)
                northing = parseDoubleValue(match.groups[2]!!.value)
            }

            return inpuntMn95
        }

        /** Whitespace and the list separators that may sit between two coordinate parts. */
        @JvmStatic
        fun Char.isCoordinateSeparator(): Boolean =
            when (this) {
                ' ',
                '/',
                ',',
                ';' -> true

                else -> isWhitespace()
            }

        /**
         * The latitude pattern is anchored only at the start so it can be split off as a prefix.
         * The longitude pattern is anchored at both ends so it must consume everything left.
         */
        @JvmStatic
        fun patternsFor(primaryLatitude: String, secondaryLatitude: String, primaryLongitude: String, secondaryLongitude: String): CoordinatePatterns {
            val latitudePattern = buildCoordinatePattern(primaryLatitude, secondaryLatitude)
            val longitudePattern = buildCoordinatePattern(primaryLongitude, secondaryLongitude)
            return CoordinatePatterns(
                Regex("^($latitudePattern)"),
                Regex("^($longitudePattern)$"),
            )
        }

        /** Pattern for one coordinate part in DMS, DMM or DD form, optionally preceded or followed by a hemisphere label. */
        @JvmStatic
        fun buildCoordinatePattern(positive: String, negative: String): String {
            // Empty labels are dropped. The rest are sorted longest first so regex alternation
            // tries a label like "Nord" before "N"; otherwise "N" would match and leave "ord"
            // behind.
            val separatorAlternatives = listOf(positive, negative)
                .filter { it.isNotEmpty() }
                .sortedByDescending { it.length }
                .joinToString("|") { Regex.escape(it) }
            val unsignedSeparators = "[ °⁰~*^:]{1}"
            val minuteSeparators = "[ '’′:]{1}"
            val secondSeparators = "[\"˝”″]?"
            // The DMS alternative needs degrees, a degree-style separator, minutes, a minute-style
            // separator and seconds (which may be decimal), followed by an optional seconds mark.
            val dms = "[+-]?\\d+ *$unsignedSeparators *[+-]?\\d+ *$minuteSeparators *[+-]?\\d+(?:\\.\\d+)? *$secondSeparators"
            val dmm = "[+-]?\\d+ *$unsignedSeparators *[+-]?\\d+(?:\\.\\d+)? *['’′:]?"
            val dd = "[+-]?\\d+(?:\\.\\d+)? *[ °⁰~*^:]?"
            // DMS is listed before DMM and DD, so the longest form is tried first and a full DMS
            // value is not cut short as DD.
            val core = "(?:$dms)|(?:$dmm)|(?:$dd)"
            // With no labels, only the bare number forms are accepted.
            if (separatorAlternatives.isEmpty()) return "(?:$core)"

            // A label may come before the number, or it may follow it optionally. Spaces are
            // allowed between the label and the number.
            return "(?:(?:$separatorAlternatives) *(?:$core)|(?:$core)(?: *(?:$separatorAlternatives))?)"
        }

        /** Parses one coordinate part; a leading or trailing hemisphere label gives its sign. */
        @JvmStatic
        fun parseCoordinateComponent(raw: String, positive: String, negative: String): Pair<Double, CoordinateSource>? {
            // Every character at or below the space character is treated as padding and removed
            // from both ends.
            val trimmed = raw.trim { it <= ' ' }
            // Labels are paired with +1 or -1 and tried longest first, for the same prefix reason
            // as in buildCoordinatePattern.
            val sign = listOf(positive to 1, negative to -1)
                .filter { it.first.isNotEmpty() }
                .sortedByDescending { it.first.length }
            var sign1 = 1
            var value = trimmed
            var signFound = false

            for ((token, tokenSign) in sign) {
                // A leading label counts only if the rest of the text is a valid LAT_FORMAT
                // number. This stops part of a number from being taken as a label.
                if (trimmed.length >= token.length && trimmed.startsWith(token, ignoreCase = true)) {
                    val stripped = trimmed.substring(token.length)
                        .trim { it <= ' ' }
                    if (CoordinateFormatter.LAT_FORMAT.value.matches(stripped)) {
                        sign1 = tokenSign
                        value = stripped
                        signFound = true
                        break
                    }
                }
            }

            if (!signFound) {
                // Trailing labels are tried only when no leading label matched, so a component
                // carries at most one label sign.
                for ((token, tokenSign) in sign) {
                    if (trimmed.length >= token.length && trimmed.endsWith(token, ignoreCase = true)) {
                        val stripped = trimmed.substring(0, trimmed.length - token.length)
                            .trim { it <= ' ' }
                        if (CoordinateFormatter.LAT_FORMAT.value.matches(stripped)) {
                            sign1 = tokenSign
                            value = stripped
                            break
                        }
                    }
                }
            }

            // Without a label, value is still the whole trimmed text and must match LAT_FORMAT on
            // its own, or the method throws.
            val match = CoordinateFormatter.LAT_FORMAT.value.matchEntire(value)
            if (match == null) {
                throw IllegalArgumentException("Invalid coordinate: $raw")
            }

            val groups = match.groups
            val decimalDegrees = groups[6]?.value
            val degreesDecimalMinutes = groups[4]?.value
            val degreesMinutesSeconds = groups[1]?.value
            // DD is checked first, then DMM, then DMS. Each form reads its own LAT_FORMAT groups:
            // 6 for DD, 4 and 5 for DMM, and 1 to 3 for DMS.
            val (magnitude, source) = when {
                decimalDegrees != null -> decimalDegrees.toDouble() to CoordinateSource.DD

                degreesDecimalMinutes != null -> {
                    // Minutes are added to the absolute degrees and the sign is applied
                    // afterwards. For example, "-12" degrees with "30" minutes gives (30/60 + 12)
                    // × -1 = -12.5.
                    val sign2 = if (degreesDecimalMinutes.startsWith("-")) -1 else 1
                    val degrees = Math.abs(degreesDecimalMinutes.toDouble())
                    val minutes = groups[5]!!.value.toDouble()
                    // Minutes must lie in [0, 60), so 60 or more throws IllegalArgumentException.
                    require(minutes >= 0.0 && minutes < 60.0)
                    (minutes / 60.0 + degrees) * sign2 to CoordinateSource.DMM
                }

                degreesMinutesSeconds != null -> {
                    // Example: 10 degrees, 15 minutes and 36 seconds gives 36/3600 + 15/60 + 10 =
                    // 10.01 + 0.25 + 10 = 10.26.
                    val sign2 = if (degreesMinutesSeconds.startsWith("-")) -1 else 1
                    val degrees = Math.abs(degreesMinutesSeconds.toDouble())
                    val minutes = groups[2]!!.value.toDouble()
                    val seconds = groups[3]!!.value.toDouble()
                    require(minutes >= 0.0 && minutes < 60.0 && seconds >= 0.0 && seconds < 60.0)
                    (seconds / 3600.0 + (minutes / 60.0 + degrees)) * sign2 to CoordinateSource.DMS
                }

                else -> {
                    throw IllegalArgumentException("Invalid coordinate: $raw")
                }
            }

            // The label sign multiplies the number's own sign. So "S -10" becomes +10, because -1
            // × -10 = 10.
            return (magnitude * sign1) to source
        }

        @JvmStatic
        fun parseLambert2E(value: String): GridPoint? {
            // Group 1 is passed as the first GridPoint argument and group 2 as the second, after
            // spaces and apostrophes are removed.
            val match = GridPoint.PATTERN.value.matchEntire(Coordinate.normalize(value))
            if (match == null) {
                throw IllegalArgumentException("Invalid Lambert2E coordinates: $value")
            }

            return GridPoint(
                parseCleanDouble(match.groups[1]!!.value),
                parseCleanDouble(match.groups[2]!!.value)
            )
        }

        /**
         * Both axes are checked against inclusive ranges from the constants below, so values
         * exactly on the edge count as inside.
         */
        @JvmStatic
        fun Mn95Point.isInSwissBounds(): Boolean =
            easting in SWISS_EASTING_MIN..SWISS_EASTING_MAX &&
                    northing in SWISS_NORTHING_MIN..SWISS_NORTHING_MAX

        /**
         * Removes spaces, straight apostrophes and typographic apostrophes before converting. For
         * example, "600 000" becomes 600000.0 and "1'234.5" becomes 1234.5. Text that is still not
         * a number throws NumberFormatException.
         */
        @JvmStatic
        fun parseCleanDouble(value: String): Double =
            value
                .replace(" ", "")
                .replace("'", "")
                .replace("’", "")
                .toDouble()

        /**
         * Same clean-up and conversion as parseCleanDouble, used for MN95 values.
         */
        @JvmStatic
        fun parseDoubleValue(value: String): Double =
            value
                .replace(" ", "")
                .replace("'", "")
                .replace("’", "")
                .toDouble()

        /**
         * Easting and northing limits used only by isInSwissBounds.
         */
        private const val SWISS_EASTING_MIN = 2485071.00
        private const val SWISS_EASTING_MAX = 2828516.00
        private const val SWISS_NORTHING_MIN = 1075346.00
        private const val SWISS_NORTHING_MAX = 1299942.00

        @JvmStatic
        fun Coordinate.getFormatType(): CoordinateSystem {
            return when (this) {
                is GeoLocation -> CoordinateSystem.dd
                is CoordinateFormatter -> when (this.coordinateType) {
                    CoordinateSource.DD -> CoordinateSystem.dd
                    CoordinateSource.DMM -> CoordinateSystem.dmm
                    CoordinateSource.DMS -> CoordinateSystem.dms
                    else -> {
                        return CoordinateSystem.dd
                    }
                }

                is MgrsCoordinate -> CoordinateSystem.mgrs
                is UtmCoordinate -> CoordinateSystem.utm
                is Mn95Point -> CoordinateSystem.mn95
                is OsgbCoordinate -> CoordinateSystem.osgb
                is PlusCode -> CoordinateSystem.plus_code
                is GeohashLocation -> CoordinateSystem.geohash
                is GeohashCell -> CoordinateSystem.qth
                is LambertCoordinate -> CoordinateSystem.lambert93
                is GridPoint -> CoordinateSystem.lambert2e
                is DfciCoordinate -> CoordinateSystem.dfci
                is SwissGridPoint -> CoordinateSystem.mn03
                is IgCoordinate -> CoordinateSystem.ig
                is GaussKrugerPoint2 -> CoordinateSystem.gk
                is RdCoordinate -> CoordinateSystem.rd_new
                is SwissGridPoint2 -> CoordinateSystem.lambert72
                is Lambert2008Coordinate -> CoordinateSystem.lambert2008
                else -> CoordinateSystem.dd
            }
        }

        @JvmStatic
        fun CoordinateFormatter.toLambert2E(): GridPoint {
            // Lambert II étendu is defined on NTF, so the position is shifted to NTF first.
            val normalized = this.toDatum(Datum.NTF)
            // The projection returns a pair whose two parts are converted through Number to Double
            // and used as the GridPoint's first and second values.
            val lambert2e = GridPoint.PROJECTION.project(
                normalized.latitude,
                normalized.longitude
            )

            return GridPoint(
                (lambert2e.first as Number).toDouble(),
                (lambert2e.second as Number).toDouble()
            )
        }

        @JvmStatic
        fun Context.getMissingPermissions(): Array<String> {
            if (!LocationPermissions.hasForegroundLocation(this)) {
                return arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            }
            if (!isFineLocationGranted(this)) {
                return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !LocationPermissions.hasBackgroundLocation(this)) {
                return arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
            // Activity recognition comes last: automatic widget updates need it with the rest.
            if (!isActivityRecognitionGranted(this)) {
                return arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
            }
            return emptyArray()
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun Array<String>.addCoarseLocation(): Array<String> {
            // Adds coarse location only when fine is requested without it. For example, [FINE]
            // becomes [FINE, COARSE], while arrays without FINE or already holding COARSE are
            // returned as they are.
            return if (contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                !contains(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                // copyOf(size + 1) leaves the new last slot null. That slot is filled before the
                // cast, so the returned array holds no nulls.
                copyOf(size + 1).also {
                    it[this.size] = Manifest.permission.ACCESS_COARSE_LOCATION
                } as Array<String>
            } else {
                this
            }
        }

        @JvmStatic
        fun PermissionBaseActivity.showLocationDialog(bgFlag: Int) {
            // A finishing or destroyed activity cannot host a dialog fragment, so nothing is
            // shown.
            if (isFinishing || isDestroyed) {
                return
            }
            // Only one rationale dialog exists at a time. A second request merges its background
            // bits into the open dialog by OR; for example, 1 and 2 give 3.
            val existing = supportFragmentManager.findFragmentByTag("LocationPermissionDialogFragment") as? PermissionRationaleDialogFragment
            if (existing != null) {
                existing.backgroundFlag = existing.backgroundFlag or bgFlag
                // The merged flag is also written into the arguments, so a fragment recreated from
                // its arguments keeps the combined value.
                existing.arguments?.putInt("bg_flag", existing.backgroundFlag)
                return
            }
            try {
                val dialog = PermissionRationaleDialogFragment()
                val args = Bundle()
                args.putInt("bg_flag", bgFlag)
                dialog.arguments = args
                dialog.show(supportFragmentManager, "LocationPermissionDialogFragment")
            } catch (e: IllegalStateException) {
                // Activity state issue, ignore
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun Activity.openAppSettings(requestCode: Int, flags: Int) {
            // Flag bit 2 replaces the request code with 0, and flag bit 4 selects the for-result
            // path.
            val effectiveRequestCode = if ((flags and 2) != 0) 0 else requestCode
            val forResult = (flags and 4) != 0
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.fromParts("package", packageName, null)
            }
            // An empty query result means no activity on the device handles the app-details
            // settings intent.
            val resolveInfo = packageManager.queryIntentActivities(intent, 0)
            if (resolveInfo.isEmpty()) {
                // No settings screen to open: explain how to grant the permission by hand instead.
                val text = getText(R.string.permission_system_msg)
                val appName = getString(R.string.app_name)
                // The string resource is turned into HTML so it keeps its styling. The app name is
                // HTML-escaped and put into the format placeholder, and the result is parsed back
                // into styled text.
                val message = Html.fromHtml(
                    String.format(Html.toHtml(SpannedString(text), 0), TextUtils.htmlEncode(appName)),
                    0,
                    null,
                    null,
                )
                // Either way out of the dialog leaves the permission ungranted, so a background
                // feature that waited for it is turned off.
                val dialog = MaterialAlertDialogBuilder(this).apply {
                    setIcon(R.drawable.vector_logo)
                    setTitle(R.string.permission_system_title)
                    setMessage(message)
                    setPositiveButton(R.string.permission_system_ok) { _, _ ->
                        if (forResult) (this@openAppSettings as? PermissionBaseActivity)?.disableBackgroundFeature()
                    }
                    setOnCancelListener {
                        if (forResult) (this@openAppSettings as? PermissionBaseActivity)?.disableBackgroundFeature()
                    }
                }.create()
                dialog.show()
                return
            }
            try {
                if (forResult) {
                    // The time of the jump to settings is recorded before launching, in the same
                    // static state that the permission flow reads.
                    PermissionRationaleDialogFragment.lastDenyTime = SystemClock.elapsedRealtime()
                    // The 0x20 bit is ORed into the request code. For example, requestCode 3 with
                    // flag bit 2 set becomes 0, which is sent as 0x20.
                    startActivityForResult(intent, effectiveRequestCode or 0x20)
                } else {
                    startActivity(intent)
                }
            } catch (e: Exception) {
                // If the launch throws on the for-result path, the background feature is turned
                // off, just as when the dialog is dismissed.
                if (forResult) {
                    (this as? PermissionBaseActivity)?.disableBackgroundFeature()
                }
            }
        }

        /** True when every permission is denied, was asked before and no rationale would be shown. */
        @JvmStatic
        fun hasPermissionsDenied(activity: Activity, permissions: Array<String>): Boolean {
            // An empty permission list never counts as denied.
            if (permissions.isEmpty()) return false
            val prefs = activity.applicationContext
                .getSharedPreferences("permission_state", Context.MODE_PRIVATE)
            for (perm in permissions) {
                // Background location and activity recognition go through the helpers that handle
                // their platform-version rules. Every other permission uses a plain self-check.
                val granted = when (perm) {
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION ->
                        LocationPermissions.hasBackgroundLocation(activity)
                    Manifest.permission.ACTIVITY_RECOGNITION ->
                        isActivityRecognitionGranted(activity)
                    else -> ContextCompat.checkSelfPermission(activity, perm) ==
                            PackageManager.PERMISSION_GRANTED
                }
                // The loop stops with false at the first permission that is granted, has never
                // been asked, or would still show a rationale. The method reaches true only when
                // every permission fails all three checks.
                if (granted) return false
                if (!prefs.getBoolean(permissionKey(activity, perm), false)) return false
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) return false
            }
            return true
        }

        /**
         * Called once per request. It marks each permission as asked and records the request code,
         * the prompt time, whether any rationale was due, and the permission list.
         * wasPermissionJustGranted later compares against these values.
         */
        @JvmStatic
        fun storePermissionState(activity: Activity, permissions: Array<String>, requestCode: Int) {
            var showRationale = false
            for (p in permissions) {
                // The rationale state is checked before the results arrive, and true here means
                // the user had already declined at least once.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    showRationale = true
                    break
                }
            }
            val prefs = activity.applicationContext
                .getSharedPreferences("permission_state", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            for (p in permissions) {
                editor.putBoolean(permissionKey(activity, p), true)
            }
            editor.apply()
            PermissionRationaleDialogFragment.requestCount = requestCode
            PermissionRationaleDialogFragment.lastPromptTime = SystemClock.elapsedRealtime()
            PermissionRationaleDialogFragment.requestPending = showRationale
            PermissionRationaleDialogFragment.deniedPermissions = permissions
        }

        @JvmStatic
        fun clearAskedFlags(context: Context) {
            // Each grant is read once so that the check and the writes below use the same
            // snapshot.
            val hasForeground = LocationPermissions.hasForegroundLocation(context)
            val hasFine = isFineLocationGranted(context)
            val hasBackground = LocationPermissions.hasBackgroundLocation(context)
            val hasCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
            val hasActivityRecognition = isActivityRecognitionGranted(context)
            val prefs = context.applicationContext
                .getSharedPreferences("permission_state", Context.MODE_PRIVATE)
            // Nothing is written unless at least one granted permission still has its asked flag
            // set.
            val needClear = (hasForeground && prefs.getBoolean("asked_foreground", false)) ||
                    (hasFine && prefs.getBoolean("asked_fine", false)) ||
                    (hasBackground && prefs.getBoolean("asked_background", false)) ||
                    (hasCamera && prefs.getBoolean("asked_camera", false)) ||
                    (hasActivityRecognition && prefs.getBoolean("asked_activity_recognition", false))
            if (needClear) {
                val editor = prefs.edit()
                // Only granted permissions have their flags reset, so flags for denied permissions
                // stay set for hasPermissionsDenied.
                if (hasForeground) editor.putBoolean("asked_foreground", false)
                if (hasFine) editor.putBoolean("asked_fine", false)
                if (hasBackground) editor.putBoolean("asked_background", false)
                if (hasCamera) editor.putBoolean("asked_camera", false)
                if (hasActivityRecognition) editor.putBoolean("asked_activity_recognition", false)
                editor.apply()
            }
        }

        /**
         * True when the pending request came back with every permission denied, no rationale shown
         * and within 500 ms, i.e. the system answered without showing its dialog.
         */
        @JvmStatic
        fun wasPermissionJustGranted(activity: Activity, requestCode: Int, grantResults: IntArray?): Boolean {
            // The request code must match the one saved by storePermissionState, and the saved
            // permission list must not be empty.
            if (requestCode != PermissionRationaleDialogFragment.requestCount) return false
            val permissions = PermissionRationaleDialogFragment.deniedPermissions
            if (permissions.isEmpty()) return false

            val promptShown = PermissionRationaleDialogFragment.requestPending
            // elapsedRealtime is monotonic, so the difference measures real elapsed time even if
            // the wall clock changes.
            val timeSincePrompt = SystemClock.elapsedRealtime() - PermissionRationaleDialogFragment.lastPromptTime

            // Reset state before evaluating
            PermissionRationaleDialogFragment.deniedPermissions = emptyArray()
            PermissionRationaleDialogFragment.requestCount = 0

            // Results were cancelled
            if (grantResults != null && grantResults.isEmpty()) return false

            // Any permission that turns out granted makes the result false.
            for (perm in permissions) {
                val granted = when (perm) {
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION ->
                        LocationPermissions.hasBackgroundLocation(activity)
                    // Below Q, activity recognition counts as granted without a runtime check.
                    Manifest.permission.ACTIVITY_RECOGNITION ->
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                                ContextCompat.checkSelfPermission(activity, perm) ==
                                PackageManager.PERMISSION_GRANTED
                    else ->
                        ContextCompat.checkSelfPermission(activity, perm) ==
                                PackageManager.PERMISSION_GRANTED
                }
                if (granted) return false
            }

            var needsRationaleUI = false
            for (p in permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    needsRationaleUI = true
                    break
                }
            }
            // True only with no earlier rationale, no rationale due now, and a result within 0 to
            // 500 ms of the prompt. For example, a prompt at 10000 ms and a result at 10300 ms
            // gives 300, which passes.
            return !promptShown && !needsRationaleUI && timeSincePrompt >= 0 && timeSincePrompt < 501
        }

        @JvmStatic
        fun permissionKey(context: Context, perm: String): String {
            // Fine and coarse location share one key. It is "asked_fine" once foreground location
            // is held and "asked_foreground" before that, so the same permission can map to
            // different keys over time. Unlisted permissions get "asked_" followed by the
            // permission name.
            return when (perm) {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION ->
                    if (LocationPermissions.hasForegroundLocation(context)) {
                        "asked_fine"
                    } else {
                        "asked_foreground"
                    }
                Manifest.permission.CAMERA -> "asked_camera"
                Manifest.permission.ACTIVITY_RECOGNITION -> "asked_activity_recognition"
                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> "asked_background"
                else -> "asked_$perm"
            }
        }

        @JvmStatic
        fun isFineLocationGranted(context: Context): Boolean {
            // Below S, foreground location alone counts as fine. From S on, fine location must be
            // held separately.
            return LocationPermissions.hasForegroundLocation(context) &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                            LocationPermissions.hasFineLocation(context))
        }

        @JvmStatic
        fun isActivityRecognitionGranted(context: Context): Boolean {
            // Below Q, activity recognition has no runtime check and is reported as granted.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) ==
                    PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun isNswe(positiveLatitude: String, negativeLatitude: String, positiveLongitude: String, negativeLongitude: String): Boolean {
            // Case-insensitive, unlike the exact-case label check in parseCoordinates.
            return positiveLatitude.equals("N", ignoreCase = true) &&
                    negativeLatitude.equals("S", ignoreCase = true) &&
                    positiveLongitude.equals("E", ignoreCase = true) &&
                    negativeLongitude.equals("W", ignoreCase = true)
        }

    }
}
