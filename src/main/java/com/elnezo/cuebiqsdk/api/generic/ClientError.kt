/*
 * Single-variant error type for REST client failures, built by failed() and returned as the base
 * type.
 */
package com.elnezo.cuebiqsdk.api.generic

sealed class ClientError(val errorMessage: String) : Exception(errorMessage) {
    data class Failed(
        val _errorMessage: String
    ) : ClientError(_errorMessage)

    companion object {
        fun failed(_errorMessage: String): ClientError = Failed(_errorMessage)
    }
}
