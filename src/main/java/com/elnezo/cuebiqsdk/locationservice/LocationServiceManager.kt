package com.elnezo.cuebiqsdk.locationservice

/** Starts and stops the SDK's location collection. */
interface LocationServiceManager
