/*
 * Chooses the version source lazily through ServiceLoader. Registered implementations are
 * validated first, then the first SDK-typed one is used, or the built-in SdkVersionService if none
 * is found.
 */
package io.vallelin.locs.service

import io.vallelin.locs.service.SdkVersionServiceContract.Type
import java.util.ServiceLoader

/**
 * [SdkVersionServiceContract] can get overridden with
 * a custom implementation with [Type.SDK], otherwise
 * [SdkVersionService] is returned by default.
 */
object SdkVersionServiceAdapter {

    /**
     * Resolved on first access; a validation failure throws ServiceLoaderException from that
     * access.
     */
    val sdkVersionService: SdkVersionServiceContract by lazy {
        ServiceLoader.load(
            SdkVersionServiceContract::class.java,
            SdkVersionServiceContract::class.java.classLoader
        ).also { serviceLoader ->
            ensureTotalCopiesOfType(serviceLoader)
        }.firstOrNull { sdkVersionService ->
            sdkVersionService.type == Type.SDK
        } ?: SdkVersionService()
    }

    fun ensureTotalCopiesOfType(services: ServiceLoader<SdkVersionServiceContract>) {
        val error = when {
            // LIB is checked first, so one LIB entry together with two SDK entries reports the LIB
            // error.
            services.totalLib() > 0 -> {
                "You can't implement SdkVersionServiceContract with type = LIB"
            }
            services.totalSdk() > 1 -> {
                "You can't implement more than 1 SdkVersionServiceContract with type = SDK"
            }
            else -> ""
        }

        if (error.isNotEmpty()) {
            throw ServiceLoaderException(error)
        }
    }

    /**
     * Extends Throwable directly rather than Exception.
     */
    class ServiceLoaderException(message: String): Throwable(message = message)
}
