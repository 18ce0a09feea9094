/*
 * Lists the states of the device location service; UNKNOWN covers a state not yet read.
 */
package com.elnezo.cuebiqsdk.models.consent

enum class LocationServiceStatus { ON, OFF, UNKNOWN }
