/*
 * Holds the library's network object graph, where one SharedModule feeds six API modules and each
 * repository wraps one module's api. Every property is built lazily on first read, so reading a
 * repository builds its module and then the SharedModule. The companion's initialize creates an
 * instance and publishes it as INSTANCE.
 */
package io.vallelin.networkmodule.network.modules

import android.annotation.SuppressLint
import io.vallelin.networkmodule.network.NetworkSettings
import io.vallelin.networkmodule.network.networking.beacon.BeaconRepository
import io.vallelin.networkmodule.network.networking.beacon.BeaconRepositoryImpl
import io.vallelin.networkmodule.network.networking.event.EventsRepository
import io.vallelin.networkmodule.network.networking.event.EventsRepositoryImpl
import io.vallelin.networkmodule.network.networking.ipv4.Ipv4Repository
import io.vallelin.networkmodule.network.networking.location.LocationRepository
import io.vallelin.networkmodule.network.networking.location.LocationRepositoryImpl
import io.vallelin.networkmodule.network.networking.setting.SettingRepository
import io.vallelin.networkmodule.network.networking.setting.SettingRepositoryImpl
import io.vallelin.networkmodule.network.networking.signalframe.SignalFrameRepository
import io.vallelin.utils.core.persistence.SharedPreferences

/**
 * Equality, hashCode and copy cover only the three constructor values, and a copy starts with none
 * of the lazy objects built; the internal constructor leaves initialize as the entry point for
 * outside callers.
 */
data class LibraryModule internal constructor(val networkSettings: NetworkSettings,
                                              val sharedPreferences: SharedPreferences,
                                              val debug: Boolean) {

    /**
     * Built once per LibraryModule and passed to every API module below, so all six draw headers
     * and settings from the same SharedModule.
     */
    val sharedModule: SharedModule by lazy {
        SharedModule(networkSettings, debug)
    }

    val beaconsModule: BeaconsModule by lazy {
        BeaconsModule(sharedModule)
    }

    val eventsModule: EventsModule by lazy {
        EventsModule(sharedModule)
    }

    val ipv4Module: Ipv4Module by lazy {
        Ipv4Module(sharedModule)
    }

    val locationModule: LocationModule by lazy {
        LocationModule(sharedModule)
    }

    val settingsModule: SettingsModule by lazy {
        SettingsModule(sharedModule)
    }

    val signalFrameModule: SignalFrameModule by lazy {
        SignalFrameModule(sharedModule)
    }

    val locationsRepository: LocationRepository by lazy {
        LocationRepositoryImpl(locationModule.api)
    }

    val eventsRepository: EventsRepository by lazy {
        EventsRepositoryImpl(eventsModule.api)
    }

    /**
     * Unlike the other repositories, this one also receives the preferences and network settings
     * given to the constructor.
     */
    val settingRepository: SettingRepository by lazy {
        SettingRepositoryImpl(settingsModule.api, sharedPreferences, networkSettings)
    }

    val beaconRepository: BeaconRepository by lazy {
        BeaconRepositoryImpl(beaconsModule.api)
    }

    val wirelessRegistryRepository: SignalFrameRepository by lazy {
        SignalFrameRepository(signalFrameModule.api)
    }

    /**
     * The validator is requested from sharedModule only once, the first time this property is
     * read.
     */
    val ipv4Repository: Ipv4Repository by lazy {
        Ipv4Repository(sharedPreferences, ipv4Module.api,
                sharedModule.provideMyInetAddressValidator(),
                networkSettings)
    }

    companion object {

        /**
         * Volatile makes the value written by initialize visible to other threads that read
         * INSTANCE; the lint suppression covers holding this object in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        internal var INSTANCE: LibraryModule? = null

        /** Creates a new module and stores it as the shared instance. */
        @JvmStatic
        @Synchronized
        fun initialize(networkSettings: NetworkSettings,
                       sharedPreferences: SharedPreferences,
                       debug: Boolean): LibraryModule {
            // Each call makes a fresh module with nothing built yet, and anyone holding an earlier
            // instance keeps using that one.
            val module = LibraryModule(networkSettings, sharedPreferences, debug)
            INSTANCE = module
            return module
        }
    }
}
