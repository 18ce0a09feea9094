/*
 * Supplies LocationsApi as the API type for the base module, which is built from SharedModule's
 * location headers and general base settings.
 */
package io.vallelin.networkmodule.network.modules

import io.vallelin.networkmodule.core.modules.base.BaseValleLinModule
import io.vallelin.networkmodule.network.networking.location.LocationsApi

class LocationModule(sharedModule: SharedModule) : BaseValleLinModule<LocationsApi>(
        sharedModule.locationHeaderMap, sharedModule.baseModuleSettingsImpl) {

    override fun provideApiClassType(): Class<LocationsApi>  = LocationsApi::class.java

}
