/*
 * Keeps one process-wide ConsentNetworkService in the companion's INSTANCE and builds its network
 * stack. Every construction runs init, which builds a SharedModule, takes the Retrofit API from a
 * ConsentModule, and wraps it in a ConsentRepositoryCached. It then builds a ConsentHelper over
 * that repository and the settings, and stores itself as INSTANCE, so the most recently
 * constructed or reinitialized service is the one the companion hands out. The companion's
 * accessors lock the companion object, while init and reinitialize lock the instance.
 */
package io.vallelin.consent.network

import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.modules.ConsentModule
import io.vallelin.consent.network.modules.SharedModule
import io.vallelin.consent.network.repositories.ConsentRepositoryCached
import io.vallelin.consent.network.repositories.ConsentRepositoryContract
import io.vallelin.utils.core.geocoding.GeocoderAddress

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Consent network service.
 */
class ConsentNetworkService(
    networkSettings: ConsentNetworkSettings,
    debug: Boolean,
    val fallbackGeocoderAddress: GeocoderAddress = GeocoderAddress()
) {


    //Fields
    @Volatile
    var networkSettings: ConsentNetworkSettings = networkSettings

    @Volatile
    var debug: Boolean = debug

    /**
     * Assigned by init before the constructor returns, so reading it on a constructed instance
     * never hits an unassigned lateinit.
     */
    lateinit var consentHelper: ConsentContract

    internal lateinit var consentRepository: ConsentRepositoryContract


    init {
        init(networkSettings, debug, fallbackGeocoderAddress)
    }



    companion object {

        private val mutex = Mutex()

        private const val CLIENT_NOT_INITIALIZED_PLEASE_CALL_NETWORK_SERVICE_INIT =
            "Client is not yet initialized. Please call NetworkNetworkService.initialize(context,privacyNetworkSettings)"

        // Reads are guarded by the mutex
        @Volatile
        var INSTANCE: ConsentNetworkService? = null
            get() = runBlocking { mutex.withLock { field } }

        /**
         * Throws IllegalStateException when no service has been created yet; getOrNull returns
         * null instead.
         */
        @Synchronized
        fun get(): ConsentNetworkService {
            return INSTANCE
                ?: throw IllegalStateException(CLIENT_NOT_INITIALIZED_PLEASE_CALL_NETWORK_SERVICE_INIT)
        }

        //Safe-call getter for ConsentNetworkService
        @Synchronized
        fun getOrNull(): ConsentNetworkService? = INSTANCE

        @Synchronized
        fun getCachedRecommendedUiElementsOrNull(): RecommendedUiInfoResult? {
            // Returns null when no service exists; otherwise it reads from the current repository,
            // which init replaces on each call.
            return INSTANCE?.consentRepository?.getCachedRecommendedUiInfo()
        }

        @Synchronized
        fun setCachedRecommendedUiElementsOrNull(recommendedUiInfoResult: RecommendedUiInfoResult) {
            INSTANCE?.consentRepository?.setCachedRecommendedUiInfo(recommendedUiInfoResult)
        }

        /**
         * Returns an existing service untouched and ignores the given settings. Only when none
         * exists does it construct one, whose init already sets INSTANCE before apply sets it
         * again.
         */
        @Synchronized
        fun getOrInitialize(
            networkSettings: ConsentNetworkSettings,
            debug: Boolean,
            fallbackGeocoderAddress: GeocoderAddress = GeocoderAddress()
        ) =
            INSTANCE ?: run { ConsentNetworkService(
                networkSettings,
                debug,
                fallbackGeocoderAddress
                ).apply {  INSTANCE = this }
            }

        /**
         * Always builds a new service and makes it current, even if one exists, without touching
         * the previous instance.
         */
        @Synchronized
        fun forceInitialize(
            networkSettings: ConsentNetworkSettings,
            debug: Boolean,
            fallbackGeocoderAddress: GeocoderAddress = GeocoderAddress()
        ) = ConsentNetworkService(
            networkSettings,
            debug,
            fallbackGeocoderAddress
        ).also { INSTANCE = it }

        @Synchronized
        fun isInitialized(): Boolean {
            return INSTANCE != null
        }

        @Synchronized
        fun isNotInitialized(): Boolean {
            return !isInitialized()
        }

        @Synchronized
        fun initialize(
            networkSettings: ConsentNetworkSettings,
            debug: Boolean
        ): ConsentNetworkService {
            // Unlike initializeIfNeeded, a second call fails instead of returning the existing
            // service, and the fallback address here is always a default GeocoderAddress().
            if (isInitialized())
                throw IllegalStateException("Already initialized.")
            return forceInitialize(networkSettings, debug)
        }

        @Synchronized
        fun initializeIfNeeded(
            networkSettings: ConsentNetworkSettings,
            debug: Boolean,
            fallbackGeocoderAddress: GeocoderAddress = GeocoderAddress()
        ): ConsentNetworkService {
            return getOrInitialize(
                networkSettings,
                debug,
                fallbackGeocoderAddress
            )
        }

    }

    /**
     * Rebuilds this instance's modules, repository and helper with new settings. It keeps the
     * current fallback address unless another is passed, and makes this instance current again.
     */
    @Synchronized
    fun reinitialize(
        config: ConsentNetworkSettings,
        debug: Boolean,
        fallbackGeocoderAddress: GeocoderAddress = this.fallbackGeocoderAddress
    ) = this.also { init(config, debug, fallbackGeocoderAddress) }

    fun init(
        consentNetworkSettings: ConsentNetworkSettings,
        debug: Boolean,
        fallbackGeocoderAddress: GeocoderAddress
    ) {

        // The instance lock lets reinitialize, which already holds it, re-enter, and it keeps two
        // init calls on one instance from interleaving their field writes.
        synchronized(this) {

            this.networkSettings = consentNetworkSettings

            this.debug = debug

            val sharedModule = SharedModule(
                consentNetworkSettings,
                debug
            )

            val api: RetrofitConsentApi = ConsentModule(
                sharedModule
            ).api

            // A new repository object is created on each call, so from now on the companion's
            // cache accessors reach this one.
            consentRepository = ConsentRepositoryCached(
                api,
                consentNetworkSettings,
                sharedModule.serializer
            )

            consentHelper = ConsentHelper(
                repository = consentRepository,
                providersContract = this.networkSettings.providersContract,
                serializer = sharedModule.serializer,
                consentSharedPreferences = this.networkSettings.consentSharedPreferences,
                preventSubmitSameConsent = this.networkSettings.preventSubmitSameConsent,
                consentNetworkServiceInstallationTime = this.networkSettings.installationTime,
                useGeocoder = this.networkSettings.useGeocoder,
                fallbackGeocoderAddress = fallbackGeocoderAddress
            )

            // INSTANCE is set last, after consentRepository and consentHelper, so a reader that
            // obtains the service through INSTANCE finds both lateinit fields already assigned.
            INSTANCE = this@ConsentNetworkService

        }


    }



}
