package com.elnezo.cuebiqsdk.models.rawmodels

/** An IP address as text; IpAddressRawV1Serializer writes it as a plain JSON string. */
data class IpAddressRawV1(val address: String)
