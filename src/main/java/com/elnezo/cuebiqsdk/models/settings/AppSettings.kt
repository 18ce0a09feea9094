package com.elnezo.cuebiqsdk.models.settings

/** The publisher app's key (manifest meta-data com.elnezo.sdk.AppKey) and version code. */
data class AppSettings(val appKey: String, val appVersionCode: Int)
