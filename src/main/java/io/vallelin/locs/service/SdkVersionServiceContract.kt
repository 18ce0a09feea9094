package io.vallelin.locs.service

import io.vallelin.locs.service.SdkVersionServiceContract.Type

/**
 * An interface that describes a contract that when implemented
 * allows providing a custom sdk version. This can be useful when
 * integrating your own SDK into OUR SDK so that something,
 * namely, network calls, will show the version of YOUR SDK.
 *
 * @see [SdkVersionService]
 */
interface SdkVersionServiceContract {

    val type: Type

    val sdkVersion: String

    /**
     * At most one SDK-type provider may be registered; LIB is kept for the built-in default.
     */
    enum class Type {

        /** Must be implemented by SDK users. */
        SDK,

        /** Default. */
        LIB
    }
}

/**
 * Counts providers of the given type; an empty iterable gives 0.
 */
fun Iterable<SdkVersionServiceContract>.total(type: Type): Int {
    return this.filter { it.type == type }.size
}

fun Iterable<SdkVersionServiceContract>.totalLib(): Int {
    return total(type = Type.LIB)
}

fun Iterable<SdkVersionServiceContract>.totalSdk(): Int {
    return total(type = Type.SDK)
}
