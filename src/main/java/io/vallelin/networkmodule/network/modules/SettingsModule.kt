/*
 * Supplies SettingsApi as the API type for the base module, taking SharedModule's
 * settings-specific headers and base settings instead of those LocationModule uses.
 */
package io.vallelin.networkmodule.network.modules

import io.vallelin.networkmodule.core.modules.base.BaseValleLinModule
import io.vallelin.networkmodule.network.networking.setting.SettingsApi

class SettingsModule(sharedModule: SharedModule) : BaseValleLinModule<SettingsApi>(
        sharedModule.settingsHeadersMap, sharedModule.settingsBaseModuleSettingsImpl) {

    override fun provideApiClassType(): Class<SettingsApi>  = SettingsApi::class.java

}
