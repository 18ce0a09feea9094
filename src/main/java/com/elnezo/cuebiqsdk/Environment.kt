/*
 * Holds the SDK's process-wide state and a few Android helpers. Current holds the Global, while
 * the contextual and injected state sit in atomic references exposed as non-null properties. The
 * helpers check permissions, map location grants to a LocationPermissionStatus, read the
 * advertising id on one dedicated thread while the caller waits, and turn provider-check
 * exceptions into a QTry failure.
 */
package com.elnezo.cuebiqsdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.filterNotNull
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus

import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

import com.google.android.gms.ads.identifier.AdvertisingIdClient

var Current: Global = Global.standard()

internal val arCurrentContextual = AtomicReference<Contextual>()
internal val arCurrentInjected = AtomicReference<ContextualInjected>()
/**
 * Used only by getGoogleAID, so advertising-id lookups run one at a time and off the calling
 * thread.
 */
private val executorServiceForGAID = Executors.newSingleThreadExecutor()

/**
 * The getter returns whatever the reference holds, so it must only be read after a value has been
 * stored, for example by Contextual.setStandard.
 */
var currentContextual: Contextual
    set(value) { arCurrentContextual.set(value) }
    get() { return arCurrentContextual.get() }

var currentInjected: ContextualInjected
    set(value) { arCurrentInjected.set(value) }
    get() { return arCurrentInjected.get() }

/**
 * The name the SDK's storage and service files use for [Current].
 */
internal val current: Global
    /**
     * Both Current and current would compile to a getCurrent() getter in the same file class, so
     * this getter is renamed to avoid the clash.
     */
    @JvmName("currentGlobal") get() = Current

internal fun Context.isGranted(permission: String) =
    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/**
 * The extension isGranted already compiles to a static isGranted(Context, String), so this wrapper
 * needs a different JVM name.
 */
@JvmName("isGrantedFor")
internal fun isGranted(context: Context, permission: String) = context.isGranted(permission)

fun getLocationPermissionStatus(context: Context): LocationPermissionStatus =
    when {
        // From Android Q on, background location is a separate permission, so fine location alone
        // counts only as WHEN_IN_USE; coarse-only grants are DENIED on every version.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
            when {
                context.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ->
                    LocationPermissionStatus.ALWAYS

                context.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ->
                    LocationPermissionStatus.WHEN_IN_USE

                else ->
                    LocationPermissionStatus.DENIED
            }

        else ->
            when {
                // Before Q, fine location also allowed background access, so it maps to ALWAYS.
                context.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ->
                    LocationPermissionStatus.ALWAYS

                else ->
                    LocationPermissionStatus.DENIED
            }
    }

// Reads the advertising id on a dedicated thread and waits for the result.
internal fun getGoogleAID(context: Context): GAID {
    // A thrown exception or a null info object ends in GAID.unavailable(); a success carries the
    // id and a status derived from the limit-ad-tracking flag.
    val fetchGaid: () -> GAID = {
        QTry.catching({ ElnezoError.gaidUnavailable() }) { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .filterNotNull(ElnezoError.foundNullValue())
            .onSuccess { info ->
                Current.internalLogger().info("getGoogleAID -> GoogleAID: ${info.id} isTrackingLimited: ${info.isLimitAdTrackingEnabled}")
            }
            .onFailure { e -> Current.internalLogger().error("Cannot retrieve GAID", e) }
            .map { info -> GAID.available(info.id, GAID.Status.getGaidStatus(info.isLimitAdTrackingEnabled)) }
            .getOr { GAID.unavailable() }
    }
    // get() blocks the caller until the lookup finishes, and concurrent callers queue behind each
    // other on the single thread.
    return executorServiceForGAID.submit(Callable { fetchGaid() }).get()
}

/**
 * Any exception from isProviderEnabled is returned as a failed QTry instead of being thrown.
 */
internal fun LocationManager.tryIsProviderEnabled(provider: String): QTry<Boolean, ElnezoError> =
    QTry.catching { isProviderEnabled(provider) }
