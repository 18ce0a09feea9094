/*
 * Collects device, network, permission and app facts behind zero-argument lambdas, so each value
 * is read when a caller invokes it rather than when the object is built. The companion builds one
 * standard instance from an Android Context. It looks up system services, preferences and the test
 * logger once and captures them in the lambdas, each of which hands off to a private helper.
 * setStandard publishes that instance through arCurrentContextual. scheduleFlushJob is the only
 * entry that takes an argument: a delay in seconds that it turns into a JobScheduler job for
 * FlushService.
 */
package com.elnezo.cuebiqsdk

import android.Manifest
import android.app.ActivityManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManager
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManagerImpl
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver
import com.elnezo.cuebiqsdk.service.FlushService
import com.elnezo.cuebiqsdk.utils.logger.TestLogger
import com.elnezo.cuebiqsdk.utils.logger.TestModeLogger
import kotlin.jvm.internal.Ref

/**
 * Every property is a function rather than a value, so two reads can differ as device state
 * changes, and any lambda of the matching type can be supplied in place of the standard helpers.
 */
data class Contextual(
    val isNetworkRoaming: () -> Boolean?,
    val dataConnectionType: () -> String?,
    val deviceBatteryLevel: () -> Float?,
    val locationServiceStatus: () -> LocationServiceStatus,
    val isWifiEnabled: () -> Boolean,
    val gaid: () -> GAID?,
    val carrierName: () -> String?,
    val carrierCode: () -> String?,
    val screenSize: () -> String?,
    val checkOSPermissionGranted: () -> Boolean,
    val isAppInBackground: () -> Boolean,
    val locationPermissionStatus: () -> LocationPermissionStatus,
    val isLocationReceiverAttached: () -> Boolean,
    val packageName: () -> QTry<String, ElnezoError>,
    val appVersion: () -> String?,
    val appKey: () -> String?,
    val locationServiceManager: () -> LocationServiceManager,
    val sharedPreference: () -> SharedPreferences,
    val obscuredSharedPreference: () -> SharedPreferences,
    val betaTestModeLogger: () -> TestLogger,
    val scheduleFlushJob: (Long) -> JobResult
) {

    companion object {
        /**
         * createStandard runs as an argument before compareAndSet is called, so every call pays
         * for the service lookups even when, with null as the expected value, the new instance is
         * not stored because one is already set.
         */
        fun setStandard(context: Context) {
            arCurrentContextual.compareAndSet(null, createStandard(context))
        }

        /**
         * The objects created here are captured once and shared by every later call of the
         * returned lambdas. The lambdas are therefore only as fresh as the helpers make them:
         * telephony, Wi-Fi and location values are queried live, while the preferences and loggers
         * are fixed instances.
         */
        private fun createStandard(context: Context): Contextual {
            val testLogger = TestModeLogger(context)
            val telephonyManager: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val batteryObj = Ref.ObjectRef<BatteryManager?>()
            // Passing a null receiver registers nothing and only returns the current sticky
            // battery intent, or null if there is none.
            val batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

            // One RunningAppProcessInfo is reused by isInBackground, which refills it on every
            // call.
            val memoryState = ActivityManager.RunningAppProcessInfo()

            val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // The Wi-Fi service is fetched through applicationContext, unlike the other services,
            // which use the given context.
            val wifiManager: WifiManager? = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

            val locSvManager = LocationServiceManagerImpl(context)

            val displayMetrics = context.resources?.displayMetrics

            val prefs = context.getSharedPreferences(
                "elnezo_preference",
                Context.MODE_PRIVATE
            )

            val obsSharedPrefs = context.getSharedPreferences(
                "beaudience_cache",
                Context.MODE_PRIVATE
            )

            // Each lambda delegates to a named helper, so the wiring here stays a one-to-one
            // mapping from property to helper.
            return Contextual(
                isNetworkRoaming = {
                    isRoaming(telephonyManager)
                },
                dataConnectionType = {
                    networkTypeName(telephonyManager, context)
                },
                deviceBatteryLevel = {
                    batteryLevel(batteryObj, context, batteryIntent)
                },
                locationServiceStatus = {
                    locationServiceState(locationManager)
                },
                isWifiEnabled = {
                    isWifiOn(context, wifiManager)
                },
                gaid = {
                    googleAdId(context)
                },
                carrierName = {
                    networkOperatorName(telephonyManager)
                },
                carrierCode = {
                    networkOperator(telephonyManager)
                },
                screenSize = {
                    screenSizeOf(displayMetrics)
                },
                checkOSPermissionGranted = {
                    hasLocationPermission(context)
                },
                isAppInBackground = {
                    isInBackground(memoryState)
                },
                locationPermissionStatus = {
                    locationPermission(context)
                },
                isLocationReceiverAttached = {
                    isCoverageReceiverRegistered(context)
                },
                packageName = {
                    packageNameOrFailure(context)
                },
                appVersion = {
                    readAppVersion(context)
                },
                appKey = {
                    findAppKey(context)
                },
                locationServiceManager = {
                    asLocationServiceManager(locSvManager)
                },
                sharedPreference = {
                    asPlainPreferences(prefs)
                },
                obscuredSharedPreference = {
                    asPreferences(obsSharedPrefs)
                },
                betaTestModeLogger = {
                    asTestLogger(testLogger)
                },
                scheduleFlushJob = { seconds ->
                    scheduleFlush(testLogger, context, seconds)
                }
            )
        }

        /**
         * The shared info object is overwritten in place, then any importance other than
         * IMPORTANCE_FOREGROUND counts as background, so a process that is visible but not
         * foreground reports true.
         */
        private fun isInBackground(memoryState: ActivityManager.RunningAppProcessInfo): Boolean {
            ActivityManager.getMyMemoryState(memoryState)
            return memoryState.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }

        /**
         * Formats width before height in pixels, so metrics of 1080 by 2340 give "1080x2340".
         * Missing metrics give null.
         */
        private fun screenSizeOf(displayMetrics: DisplayMetrics?): String? =
            displayMetrics?.let {
                "${it.widthPixels}x${it.heightPixels}"
            }

        /**
         * Always passes the application context to getGoogleAID, whatever context was captured.
         */
        private fun googleAdId(context: Context) = getGoogleAID(context.applicationContext)

        private val batteryNullValue = -1
        /**
         * Returns the BATTERY_PROPERTY_CAPACITY integer as a Float, so 57 becomes 57.0f. The
         * result is null when no BatteryManager can be obtained.
         */
        private fun batteryLevel(
            arBatteryService: Ref.ObjectRef<BatteryManager?>,
            context: Context,
            batteryStatus: Intent?
        ): Float? {
            // Look up the battery manager once and reuse it on later calls
            arBatteryService.element = arBatteryService.element ?: (context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
            return arBatteryService.element?.getIntProperty(
                BatteryManager.BATTERY_PROPERTY_CAPACITY
            )?.toFloat()
        }

        private fun networkOperatorName(telephonyManager: TelephonyManager?): String? =
            telephonyManager?.networkOperatorName

        private fun networkOperator(telephonyManager: TelephonyManager?): String? =
            telephonyManager?.networkOperator

        /**
         * The network type integer comes from networkType before Android Q. From Q onward it comes
         * from dataNetworkType, and only when READ_PHONE_STATE is granted; otherwise the result is
         * null.
         */
        private fun networkTypeName(
            telephonyManager: TelephonyManager?,
            context: Context
        ): String? {
            // The chosen integer is dropped when it is 0 and otherwise rendered in decimal, so 13
            // becomes "13" and 0 becomes null.
            return (
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    telephonyManager?.networkType
                } else {
                    if (isGranted(
                            context,
                            Manifest.permission.READ_PHONE_STATE
                        )
                    ) {
                        telephonyManager?.dataNetworkType
                    } else {
                        null
                    }
                }
                )?.takeIf { it != 0 }?.toString()
        }

        /**
         * Null only when there is no TelephonyManager; otherwise the platform's roaming flag.
         */
        private fun isRoaming(telephonyManager: TelephonyManager?): Boolean? =
            telephonyManager?.isNetworkRoaming

        /**
         * Requires both the ACCESS_WIFI_STATE grant and an enabled radio. A missing WifiManager
         * yields false, not null.
         */
        private fun isWifiOn(context: Context, wifiManager: WifiManager?): Boolean {
            return isGranted(
                context,
                Manifest.permission.ACCESS_WIFI_STATE
            ) && (wifiManager?.isWifiEnabled == true)
        }

        /**
         * Both the network and GPS providers are checked. If both checks give null, the status is
         * UNKNOWN. If either is true, it is ON. A mix such as null and false is OFF, and a missing
         * LocationManager is UNKNOWN.
         */
        private fun locationServiceState(manager: LocationManager?): LocationServiceStatus {
            return manager?.let {

                val isLocationProviderOn = it.tryIsProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    .getOrNull()

                val isGpsProviderOn = it.tryIsProviderEnabled(LocationManager.GPS_PROVIDER)
                    .getOrNull()

                if (isLocationProviderOn == null && isGpsProviderOn == null) {
                    LocationServiceStatus.UNKNOWN
                } else if (isLocationProviderOn == true || isGpsProviderOn == true) {
                    LocationServiceStatus.ON
                } else {
                    LocationServiceStatus.OFF
                }
            } ?: LocationServiceStatus.UNKNOWN
        }

        /**
         * Any status other than DENIED counts as granted, so every non-denied level returns true.
         */
        private fun hasLocationPermission(context: Context): Boolean {
            val permissionStatus = getLocationPermissionStatus(context)
            return permissionStatus != LocationPermissionStatus.DENIED
        }

        private fun locationPermission(context: Context): LocationPermissionStatus {
            return getLocationPermissionStatus(context)
        }

        /**
         * A null package name becomes a failure naming the missing parameter, instead of an
         * exception.
         */
        private fun packageNameOrFailure(context: Context): QTry<String, ElnezoError> {
            val pn = context.packageName
            return if (pn != null) {
                QTry.success(pn)
            } else {
                QTry.failure(ElnezoError.missingMandatoryParam("packageName"))
            }
        }

        /**
         * An exception from getPackageInfo is captured by catching. The versionName mapping and
         * success() then reduce the result to the nullable String that appVersion expects.
         */
        private fun readAppVersion(context: Context) =
            QTry.catching {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
            }.map {
                it.versionName
            }.success()

        /**
         * Yields null if the application info lookup throws, if there is no metaData bundle, or if
         * reading the key throws or finds nothing.
         */
        private fun findAppKey(context: Context) =
            nullableCatching {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            }?.metaData?.let {
                nullableCatching {
                    it.getString("com.elnezo.sdk.AppKey")
                }
            }

        /**
         * True only when a broadcast PendingIntent with request code 100 and an intent for
         * CoverageReceiver already exists.
         */
        private fun isCoverageReceiverRegistered(context: Context) =
            getCoveragePendingIntent(context) != null

        // FLAG_NO_CREATE only looks up an existing broadcast, so null means none is registered
        private fun getCoveragePendingIntent(context: Context) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android S a mutability flag is mandatory, so FLAG_MUTABLE is added. The
                // request code and intent must match those used at creation for the lookup to
                // succeed.
                PendingIntent.getBroadcast(
                    context,
                    100,
                    Intent(context, CoverageReceiver::class.java),
                    PendingIntent.FLAG_NO_CREATE or
                            PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    100,
                    Intent(context, CoverageReceiver::class.java),
                    PendingIntent.FLAG_NO_CREATE
                )
            }

        /**
         * Returns the single manager captured in createStandard, so every caller shares one
         * instance.
         */
        private fun asLocationServiceManager(locSvManager: LocationServiceManagerImpl): LocationServiceManager {
            return locSvManager
        }

        /**
         * Hands back the captured preferences typed as SharedPreferences, the same object on every
         * call.
         */
        private fun asPlainPreferences(prefs: SharedPreferences): SharedPreferences {
            return prefs
        }

        /**
         * Same pattern for the second preferences file, so callers never reopen it by name.
         */
        private fun asPreferences(obsSharedPrefs: SharedPreferences): SharedPreferences {
            return obsSharedPrefs
        }

        /**
         * Exposes the shared TestModeLogger through the TestLogger type, so scheduleFlush and
         * callers log to one object.
         */
        private fun asTestLogger(testLogger: TestModeLogger): TestLogger {
            return testLogger
        }

        /**
         * Builds a JobInfo for FlushService that requires any network, then schedules it. Failures
         * to build or schedule come back as JobResult values rather than exceptions.
         */
        private fun scheduleFlush(
            testLogger: TestModeLogger,
            context: Context,
            seconds: Long
        ): JobResult {
            testLogger.logInfo("Will schedule flush job")

            val osVersion = Build.VERSION.SDK_INT
            // Below Android S, the delay in seconds becomes an override deadline in milliseconds,
            // so 30 gives 30000. From S onward no deadline is set, because the job is expedited
            // instead.
            val jobBuilder = JobInfo.Builder(
                FlushService.jobId,
                ComponentName(context, FlushService::class.java)
            )
                .apply { if (osVersion < Build.VERSION_CODES.S) setOverrideDeadline(seconds * 1000L) }
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)

            // Android S and later mark the job expedited. P through R mark it important while
            // foreground. Older versions get neither flag.
            if (osVersion >= Build.VERSION_CODES.S) {
                jobBuilder.setExpedited(true)
            } else if (osVersion >= Build.VERSION_CODES.P) {
                jobBuilder.setImportantWhileForeground(true)
            }

            // Only build() runs inside catching, so a build exception is logged and turned into
            // JobResult.ignored, while a built job goes on to scheduleJob through map.
            return QTry.catching { buildJobInfo(jobBuilder) }
                .onSuccess { logJobBuilt(testLogger, it) }
                .onFailure { logBuildFailure(testLogger, it) }
                .map { info -> scheduleJob(context, info) }
                .getOr { ignoreBuildFailure(it) }
        }

        private fun buildJobInfo(
            jobBuilder: JobInfo.Builder
        ): JobInfo {
            return jobBuilder.build()
        }

        private fun logJobBuilt(testLogger: TestModeLogger, jobInfo: JobInfo) {
            testLogger.logInfo("JobInfo build succeeded")
        }

        private fun logBuildFailure(testLogger: TestModeLogger, error: ElnezoError) {
            testLogger.logRelevantError("JobInfo build failed: $error")
        }

        private fun ignoreBuildFailure(error: ElnezoError) =
            JobResult.ignored("Job info build failed")

        /**
         * Scheduling with FlushService.jobId replaces any pending job that has the same id. Only
         * RESULT_SUCCESS counts as scheduled, and any other return value is reported as ignored.
         */
        private fun scheduleJob(context: Context, jobInfo: JobInfo): JobResult {
            return if (
                (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
                    .schedule(jobInfo) == JobScheduler.RESULT_SUCCESS
            ) {
                JobResult.scheduled
            } else {
                JobResult.ignored("Job schedule didn't succeed")
            }
        }
    }
}
