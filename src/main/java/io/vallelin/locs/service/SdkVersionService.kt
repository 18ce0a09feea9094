/*
 * Built-in version source, typed LIB, that returns a fixed library version string.
 */
package io.vallelin.locs.service

import io.vallelin.locs.service.SdkVersionServiceContract.Type

class SdkVersionService: SdkVersionServiceContract {

    override val type: Type =
        Type.LIB

    override val sdkVersion: String
        get() = "2.6.2-lib"
}
