/*
 * Gathers the SDK's error kinds in one sealed hierarchy. Wrapping kinds carry the caught exception
 * as cause and build their message from it. Fixed kinds are singleton objects with a set message.
 * The companion factories return the base type, so callers can pass the result wherever a QTry
 * error of type ElnezoError is expected.
 */
package com.elnezo.cuebiqsdk.kotlinfeat

/**
 * The SDK's errors. Each one is an Exception, so it can be logged as a throwable.
 */
sealed class ElnezoError(message: String, cause: Throwable? = null) : Exception(message, cause) {

    /**
     * An exception whose message is null falls back to its toString, which still holds the class
     * name.
     */
    data class Generic(val exception: Exception) : ElnezoError(exception.message ?: exception.toString(), exception)

    /**
     * A null message shows up as the text "null" after the prefix.
     */
    data class Parsing(val exception: Exception) : ElnezoError("parsing error: ${exception.message}", exception)

    data class Base64Encode(val exception: Exception) : ElnezoError("base64 encode error: ${exception.message}", exception)

    data class Base64Decode(val exception: Exception) : ElnezoError("base64 decode error: ${exception.message}", exception)

    /**
     * No cause is attached; the message carries only the parameter name.
     */
    data class MissingMandatoryParam(val paramName: String) : ElnezoError("missing mandatory param: $paramName")

    /**
     * As a singleton object every report shares one instance, and with it one stack trace captured
     * on first use.
     */
    object CurrentInitialization : ElnezoError("SDK core is not initialized")

    object GaidUnavailable : ElnezoError("GAID unavailable")

    object FoundNullValue : ElnezoError("found null value")

    /**
     * Factories return ElnezoError rather than the subclass so the inferred types of chained QTry
     * calls stay uniform.
     */
    companion object {
        fun generic(e: Exception): ElnezoError = Generic(e)
        fun parsing(e: Exception): ElnezoError = Parsing(e)
        fun base64Encode(e: Exception): ElnezoError = Base64Encode(e)
        fun base64Decode(e: Exception): ElnezoError = Base64Decode(e)
        fun missingMandatoryParam(paramName: String): ElnezoError = MissingMandatoryParam(paramName)
        fun currentInitialization(): ElnezoError = CurrentInitialization
        fun gaidUnavailable(): ElnezoError = GaidUnavailable
        fun foundNullValue(): ElnezoError = FoundNullValue
    }
}
