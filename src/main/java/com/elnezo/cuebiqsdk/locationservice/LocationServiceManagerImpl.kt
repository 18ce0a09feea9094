package com.elnezo.cuebiqsdk.locationservice

import android.content.Context

/** The standard location service manager, built from the application context. */
class LocationServiceManagerImpl(context: Context) : LocationServiceManager
