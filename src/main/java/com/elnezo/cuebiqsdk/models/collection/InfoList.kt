package com.elnezo.cuebiqsdk.models.collection

/** The buffer of collected infos waiting for upload, each one as its JSON text. */
data class InfoList(val list: List<String> = emptyList())
