/*
 * Controls the SDK's lifecycle. A chain of step classes collects the context, client id and client
 * secret, and startSdk exchanges them for credentials. On success it marks the SDK enabled,
 * schedules a heartbeat, and then either enables the SDK receiver or reports an error. The enabled
 * flag lives in preferences under "sdk_enabled"; it gates canInitSdk and notifySdkInitOk, and
 * disable clears it and stops the receiver. Init results reach listeners held in the shared
 * initCallbacks list and are posted to the main looper. Other helpers check the OS version,
 * country, security patch, location permissions, notification mode and whether a process belongs
 * to the SDK.
 */
package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.telephony.TelephonyManager
import android.util.Log
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.broadcast.receiver.HeartbeatReceiver
import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.sdk.profile.PartnerNotification
import com.zalrobex.sdk.profile.SdkPartnerProfile
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * Weplan Sdk Main class which initialize it, contains
 * the data callback and stop when disable.
 */
object WeplanSdkInit {

    /**
     * Set when isSdkProcess is called with internalUse false and never cleared. Once set,
     * isAllowedProcess treats the process as allowed, so startSdk skips the custom Application
     * warning.
     */
    private var forcedSdkProcess = false
    /**
     * Null until isSecurityPatchRecent first runs. After that, the first computed answer is
     * returned for the life of the object.
     */
    private var cachedSecurityPatchValid: Boolean? = null

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Not needed anymore. Please remove"
    )
    fun init(context: Context) { /* obsolete method */ }

    /**
     * Resolves the preferences manager on every call, so isEnabled and setSdkEnabled both go
     * through it for the "sdk_enabled" key.
     */
    private val preferencesProvider: (Context) -> PreferencesManager =
        { context ->
            SdkRepositoryProvider.getInstance(context).getPreferencesManager()
        }

    /**
     * Shared by every builder step and by addSdkInitListener. addCallback appends without a
     * duplicate check, so a listener added both ways is notified twice.
     */
    private val initCallbacks: MutableList<WeplanSdkCallback> = mutableListOf()

    /**
     * Returns the current user id related to the sdk.
     */
    fun getUserId(context: Context): String = UserIdentityProvider.getUserId(context)

    /**
     * Returns true if the sdk is enabled in the preferences
     */
    fun isEnabled(context: Context): Boolean {
        // Defaults to false, so the SDK reads as disabled until setSdkEnabled has written the key.
        return preferencesProvider(context)
            .getBooleanPreference("sdk_enabled", false)
    }

    /**
     * Matches the current pid against the running app processes and returns true when that process
     * name ends with the service or heartbeat resource string. A null process list, a missing
     * entry or a null name gives false. Passing internalUse false also sets forcedSdkProcess as a
     * side effect.
     */
    fun isSdkProcess(context: Context, internalUse: Boolean = true): Boolean {
        if (internalUse.not()) {
            forcedSdkProcess = true
        }

        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val listOfProcesses = manager.runningAppProcesses ?: return false
        val myPid = Process.myPid()
        val myProcessInfo =
            listOfProcesses.find { it.pid == myPid } ?: return false
        val processName = myProcessInfo.processName ?: return false

        val prefix = context.getString(R.string.service_name)
        val heartbeat = context.getString(R.string.heartbeat_name)
        return processName.endsWith(prefix) || processName.endsWith(heartbeat)
    }

    /**
     * Tries to disable the sdk's service and change the preferences.
     */
    fun disable(context: Context) {
        // The preference write runs off the main thread. The receiver is then disabled on the UI
        // thread, and only when some process name ends with the service name; a heartbeat process
        // alone does not trigger it.
        doAsync {
            if (isEnabled(context)) setSdkEnabled(context, false)
            uiThread {
                if (isSdkProcessActive(context)) {
                    SdkReceiver.disable(context)
                }
            }
        }
    }

    /**
     * Validates if the system is valid to call the sdk.
     */
    fun canInitSdk(context: Context): Boolean {
        // Checks short-circuit left to right, so a disabled SDK returns false without touching the
        // OS version, country or phone-state permission.
        return isEnabled(context) &&
            isValidOsVersion(context) &&
            isValidCountry(context) &&
            PermissionManager.getInstance(context).hasPhoneStatePermission()
    }

    /**
     * Returns the current notification kind being used by SdkNotificationUtils.
     */
    fun getCurrenNotificationKind(context: Context): SdkNotificationKind =
        SdkNotificationProvider.getInstance(context).getNotificationKind()

    /**
     * Gives a default notification kind based on SdkPartnerProfile configuration
     */
    fun getDefaultNotificationKind(): SdkNotificationKind =
        when(SdkPartnerProfile.getDefaultNotification()) {
            // Each partner option maps one-to-one, with Coverage mapping to CoverageInfo. The when
            // has no else, so a new PartnerNotification value fails compilation here until it is
            // mapped.
            PartnerNotification.Start -> SdkNotificationKind.Start
            PartnerNotification.None -> SdkNotificationKind.None
            PartnerNotification.Background -> SdkNotificationKind.Background
            PartnerNotification.Coverage -> SdkNotificationKind.CoverageInfo
            PartnerNotification.Throughput -> SdkNotificationKind.Throughput
        }

    /**
     * Resolves through the same SdkNotificationProvider.getInstance call as the public
     * notification methods, typed as SdkNotificationUtils for internal callers.
     */
    internal fun getSdkNotificationUtils(context: Context): SdkNotificationUtils =
        SdkNotificationProvider.getInstance(context)

    /**
     * Returns true if the current notification mode allows showing a notification
     */
    fun isNotificationAvailable(context: Context): Boolean {
        val notificationUtils = SdkNotificationProvider.getInstance(context)
        // None and Start never allow a notification, and CustomForeground defers to the utilities.
        // The other modes allow it when isGreaterOrEqualThanT holds, when isGreaterOrEqualThanS
        // does not, or when background location is not granted. Example: T false, S true and
        // background location granted makes Throughput return false.
        return when (notificationUtils.getNotificationMode()) {
            NotificationMode.None,
            NotificationMode.Start -> false
            NotificationMode.CustomForeground -> notificationUtils.isCustomForegroundAvailable()
            NotificationMode.Custom,
            NotificationMode.Background,
            NotificationMode.CoverageDefault,
            NotificationMode.CoverageInfo,
            NotificationMode.CoverageAdvanced,
            NotificationMode.CoverageCustom,
            NotificationMode.Throughput ->
                OSVersionUtils.isGreaterOrEqualThanT() ||
                    !OSVersionUtils.isGreaterOrEqualThanS() ||
                    !PermissionManager.getInstance(context).hasBackgroundLocationPermission()
        }
    }

    internal fun areBackgroundLocationConditionsAvailable(context: Context): Boolean {
        // Any one of four conditions suffices: OS below R per OSVersionUtils, a target SDK under
        // 29, Q or later with background location granted, or background location enabled in
        // LocationSettings. Example: target SDK 28 passes without checking any permission.
        return !OSVersionUtils.isGreaterOrEqualThanR() ||
            PermissionManager.getTargetSdk(context) < 29 ||
            (OSVersionUtils.isGreaterOrEqualThanQ() &&
                PermissionManager.getInstance(context).hasBackgroundLocationPermission()) ||
            LocationSettings.get().isBackgroundLocationEnabled()
    }

    @Suppress("DEPRECATION")
    internal fun isValidOsVersion(context: Context): Boolean =
        when {
            // Versions below O are always rejected, O and O_MR1 depend on
            // CountryVersionChecker.checkO, and anything newer passes. For example, SDK_INT 27
            // goes to checkO.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> false
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 -> {
                CountryVersionChecker(context).checkO()
            }
            else -> true
        }

    internal fun isValidCountry(context: Context): Boolean {
        // Returns true when the checker supplies an empty country list. Otherwise the network
        // country ISO must be contained in that list.
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countriesString = CountryVersionChecker(context).getValidCountries()
        // If reading the network country throws, the code falls back to an empty string, which is
        // then tested against the list like any other code.
        val countryCode = try {
            manager.networkCountryIso
        } catch (e: Exception) {
            ""
        }

        return if (countriesString.isEmpty()) {
            true
        } else {
            countriesString.contains(countryCode)
        }
    }

    /**
     * Returns true below Oreo, or when the security patch is older than May 31st, 2021
     */
    fun isValidSecurityPatch(context: Context): Boolean {
        // Initializes the date utilities before isSecurityPatchRecent builds its WeplanDate
        // values.
        WeplanDateUtils.init(context)
        return isSecurityPatchRecent()
    }

    private fun isSecurityPatchRecent(): Boolean {
        // True when isGreaterOrEqualThanOreo is false, or when the parsed SECURITY_PATCH date lies
        // before the fixed UTC instant minus one day. Whichever branch produces the result, it is
        // cached, so later calls skip both the OS check and the date parse.
        return cachedSecurityPatchValid
            ?: (OSVersionUtils.isGreaterOrEqualThanOreo()
                .not() || WeplanDate(Build.VERSION.SECURITY_PATCH).isBefore(WeplanDate(1622505600000, "UTC").minusDays(1)))
                .also {
                    cachedSecurityPatchValid = it
                }
    }

    /**
     * Attach the Context to the sdk
     */
    fun withContext(context: Context): SdkContextStep {
        // Starts the builder chain: withClientId, then withClientSecret, then optional addCallback
        // calls and finally startSdk. Each step only carries values forward until startSdk runs.
        return SdkContextStep(context)
    }

    /**
     * Where the configuration begins
     */
    class SdkContextStep(private val context: Context) {

        fun withClientId(clientId: String): SdkClientIdStep {
            return SdkClientIdStep(context, clientId)
        }
    }

    /**
     * Holds the context and client id until the secret arrives.
     */
    class SdkClientIdStep(private val context: Context, private val clientId: String) {
        fun withClientSecret(clientSecret: String): SdkCredentialsStep {
            return SdkCredentialsStep(context, clientId, clientSecret)
        }
    }

    /**
     * Owns the credentials and runs initialization; nothing happens until startSdk is called.
     */
    class SdkCredentialsStep(
        private val context: Context,
        private val clientId: String,
        private val clientSecret: String
    ) {

        companion object {
            /**
             * Minimum gap, in hours, between heartbeat registrations, measured from the timestamp
             * stored under HEARTBEAT_LAST_TIMESTAMP.
             */
            private const val MIN_HEARTBEAT_BACKOFF = 12
            private const val HEARTBEAT_LAST_TIMESTAMP = "sdk_activate_heartbeat_last_timestamp"
        }

        /**
         * Returns this step so calls chain. The callback goes into the shared list, so it also
         * receives results triggered by any other builder's startSdk.
         */
        fun addCallback(callback: WeplanSdkCallback) = apply {
            initCallbacks.add(callback)
        }

        fun startSdk() {
            try {
                // Log warning about custom Application class
                if (isAllowedProcess(context).not()) logCustomApplicationWarning(context)
                requestCredentials()
            } catch (e: Exception) {
                // Exceptions from the warning or from starting the credential request are logged
                // and swallowed; this path calls no listener.
                Logger.log("Error initializing Sdk", e)
            }
        }

        private fun logCustomApplicationWarning(context: Context) {
            // Uses the application's runtime class name so the logged example names the host's own
            // Application subclass.
            val className = context.applicationContext.javaClass.simpleName
            Log.w("WeplanSdk", "Custom Application class detected (${className})." +
                " Weplan Sdk runs in a separated process." +
                " Encapsulate code in ${className} like example below" +
                " to ensure the code is executed only in ${context.applicationInfo.packageName} process:\n" +
                "/* Example Code in Kotlin */\n" +
                "class ${className} : Application() {\n\n" +
                "  override fun onCreate() {\n" +
                "    super.onCreate()\n\n" +
                "    if(!WeplanSdk.isSdkProcess(this)) {\n" +
                "      /* All your code goes here! */\n" +
                "    }\n" +
                "  }\n" +
                "}")
        }

        private fun requestCredentials() {
            // On success, the SDK is marked enabled and the heartbeat scheduled even when
            // validCredentials is false. The flag then only selects which error, if any, is
            // reported.
            SdkRepositoryProvider.getInstance(context).getAuthenticationRepository()
                .getAndSaveCredentials(
                    clientId = clientId,
                    clientSecret = clientSecret,
                    onSuccess = { validCredentials ->
                            /* Force enable */
                        setSdkEnabled(context, true)

                            /* Scheduling heartbeat */
                        registerHeartbeat()

                        if (validCredentials) {
                            // The first matching branch wins, in order: OS version, country, then
                            // location. Example: with both permissions granted but
                            // areBackgroundLocationConditionsAvailable false, no branch matches,
                            // so neither the receiver nor any listener is touched.
                            when {
                                isValidOsVersion(context).not() ->
                                    notifySdkInitError(context, clientId, SdkError.INVALID_VERSION)

                                isValidCountry(context).not() ->
                                    notifySdkInitError(context, clientId, SdkError.INVALID_COUNTRY)

                                isBackgroundLocationAllowed() ->
                                    SdkReceiver.enable(context)

                                hasFineLocation().not() ->
                                    notifySdkInitError(context, clientId, SdkError.NO_LOCATION_PERMISSION)

                                hasCoarseLocation().not() ->
                                    notifySdkInitError(context, clientId, SdkError.NO_COARSE_PERMISSION)
                            }
                        } else {
                            notifySdkInitError(context, clientId, SdkError.INVALID_CREDENTIALS)
                        }
                    },
                    doOnError = {
                        notifySdkInitError(context, clientId, SdkError.API_ERROR)
                    })
        }

        /**
         * Requires at least one of the two location permissions plus the background conditions
         * from areBackgroundLocationConditionsAvailable.
         */
        private fun isBackgroundLocationAllowed(): Boolean {
            return (hasCoarseLocation() || hasFineLocation()) &&
                areBackgroundLocationConditionsAvailable(context)
        }

        private fun registerHeartbeat() {
            // Runs in the background. A missing timestamp reads as 0 millis, which lets the
            // backoff check pass.
            doAsync {
                try {
                    val prefs = SdkRepositoryProvider.getInstance(context)
                        .getPreferencesManager()

                    val date = WeplanDate(
                        millis = prefs.getLongPreference(
                            HEARTBEAT_LAST_TIMESTAMP,
                            0L
                        ))

                    // Registers only when the saved time plus 12 hours is already past, and stores
                    // the new time before registering. Example: a registration 10 hours ago puts
                    // the threshold 2 hours ahead, so this run returns early.
                    if (date.plusHours(MIN_HEARTBEAT_BACKOFF).isBeforeNow()) {
                        prefs.saveLongPreference(
                            HEARTBEAT_LAST_TIMESTAMP,
                            WeplanDateUtils.nowMillis()
                        )
                    } else {
                        return@doAsync
                    }
                } catch (e: Exception) {
                    // Any failure while reading or writing preferences skips registration for this
                    // run.
                    return@doAsync
                }
                HeartbeatReceiver.register(context)
            }
        }

        /**
         * Permission lookups here and below are re-evaluated on every call rather than cached.
         */
        private fun hasFineLocation(): Boolean = PermissionManager.getInstance(context)
            .hasFineLocationPermission()

        private fun hasCoarseLocation(): Boolean = PermissionManager.getInstance(context)
            .hasCoarseLocationPermission()
    }

    /**
     * True only for the CustomForeground mode, which isNotificationAvailable also handles
     * separately.
     */
    fun isCustomForeground(context: Context): Boolean =
        SdkNotificationProvider.getInstance(context).getNotificationMode() == NotificationMode.CustomForeground


    /**
     * Unlike isSdkProcess, scans every running app process rather than just the caller's, and
     * matches only the service-name suffix, not the heartbeat one.
     */
    internal fun isSdkProcessActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val sdkProcess = manager.runningAppProcesses ?: return false
        val prefix = context.getString(R.string.service_name)
        return sdkProcess.find {
            it.processName.endsWith(prefix)
        } != null
    }

    /**
     * Compares the class names of running services against the class supplied by SdkServiceClass.
     */
    internal fun isSdkServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        return manager.getRunningServices(1)
            .find {
                it.service.className == SdkServiceClass.get().name
            } != null
    }

    /**
     * Credential errors get a message naming the package and client id. Other errors use their own
     * message, or "Unknown" when it is null.
     */
    private fun getErrorMessage(sdkError: SdkError, context: Context, clientId: String) =
        if (sdkError == SdkError.INVALID_CREDENTIALS) {
            "Credentials not valid. Please ensure ${context.applicationInfo.packageName} is registered in our portal," +
            " with its own clientId/clientSecret\n - ClientId used: $clientId"
        } else {
            sdkError.getMessage() ?: "Unknown"
        }

    internal fun notifySdkInitError(context: Context, clientId: String, sdkError: SdkError) {
        // Logs the failure with the text from getErrorMessage before scheduling the listeners.
        Log.w("WeplanSdk", "WeplanSdk not initialized" +
            "\n - osVersion: ${Build.VERSION.SDK_INT}" +
            "\n - sdkVersion: 4.16.2" +
            "\n - clientId: $clientId" +
            "\n - package: ${context.applicationInfo.packageName}" +
            "\n - reason: ${getErrorMessage(sdkError, context, clientId)}\n", null)

        // Posting to the main looper makes onSdkError run on the main thread even when the error
        // comes from a background callback.
        Handler(Looper.getMainLooper()).post {
            notifyErrorCallbacks(sdkError)
        }
    }

    internal fun notifySdkInitOk(context: Context, clientId: String) {
        // Callbacks fire only while the enabled flag is set. Otherwise the SDK is switched off
        // through disable and no listener is told.
        if (isEnabled(context)) {
            Log.i("WeplanSdk", "WeplanSdk has been initialized successfully" +
                "\n - osVersion: ${Build.VERSION.SDK_INT}" +
                "\n - sdkVersion: 4.16.2" +
                "\n - clientId: $clientId" +
                "\n - package: ${context.applicationInfo.packageName}" +
                "\n - info: ${getUserId(context)}")

            Handler(Looper.getMainLooper()).post {
                notifyInitCallbacks()
            }
        } else {
            // Not enabled: disable the sdk
            disable(context)
        }
    }

    /**
     * Allowed when the Application is the plain framework class or when isSdkProcess forced it.
     * The result only decides whether startSdk logs the warning.
     */
    private fun isAllowedProcess(context: Context): Boolean {
        return isCustomApplication(context).not() || forcedSdkProcess
    }

    private fun setSdkEnabled(context: Context, enabled: Boolean) {
        preferencesProvider(context)
            .saveBooleanPreference("sdk_enabled", enabled)
    }

    private fun isCustomApplication(context: Context): Boolean {
        // Compares the fully qualified class name, so any subclass of Application counts as
        // custom.
        return context.applicationContext.javaClass.name != "android.app.Application"
    }

    private fun notifyInitCallbacks() {
        // Iterates a copy so listeners may add or remove themselves during the loop. Each
        // listener's exception is swallowed so the rest still run.
        initCallbacks.toList().forEach {
            try { it.onSdkInit() } catch (e: Exception) {}
        }
    }

    private fun notifyErrorCallbacks(sdkError: SdkError) {
        initCallbacks.toList().forEach {
            // Converts the error to its public form for each listener. As in notifyInitCallbacks,
            // one throwing listener does not stop the others.
            try { it.onSdkError(sdkError.toPublicError()) } catch (e: Exception) {}
        }
    }

    /**
     * WeplanSdkCallback:
     *
     * A list of listeners to know the result and error (if any) for the SdkModule initialization.
     */
    fun addSdkInitListener(callback: WeplanSdkCallback) {
        // Ignores a listener that is already present, unlike the builder's addCallback.
        if (initCallbacks.contains(callback).not()) initCallbacks.add(callback)
    }

    /**
     * Removes one occurrence, so a listener also added through addCallback may remain once more.
     */
    fun removeSdkInitListener(callback: WeplanSdkCallback) {
        if (initCallbacks.contains(callback)) initCallbacks.remove(callback)
    }
}
