/*
 * Typed HTTP headers: each subclass fixes the header name, and getValue extracts its value,
 * rendering media types through StandardMediaType invoke.
 */
package com.elnezo.cuebiqsdk.api.generic

sealed class HttpHeader(val name: String) {

    /**
     * The when is exhaustive over the sealed subclasses, so a new header type will not compile
     * until a branch is added here.
     */
    fun getValue() = when (this) {
        is IpHeader -> this.ip
        is ElnezoAuth -> this.appKey
        is PackageName -> this.packageName
        is IfNoneMatch -> this.etag
        is Accept -> this.mediaType.invoke().toString()
        is ContentType -> this.mediaType.invoke().toString()
    }

    data class IpHeader(val ip: String) : HttpHeader("x-forwarded-for")
    data class ElnezoAuth(val appKey: String) : HttpHeader("x-beintoo-auth")
    data class Accept(val mediaType: StandardMediaType) : HttpHeader("accept")
    data class ContentType(val mediaType: StandardMediaType) : HttpHeader("content-type")
    data class PackageName(val packageName: String) : HttpHeader("x-elnezo-package")
    data class IfNoneMatch(val etag: String) : HttpHeader("If-None-Match")
}
