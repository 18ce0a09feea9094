package com.elnezo.cuebiqsdk.storage

/** Turns a stored (raw) model into the SDK's model ([forward]) and back ([backward]). */
data class Conversion<RawModel, Model>(
    val forward: (RawModel) -> Model,
    val backward: (Model) -> RawModel
)
