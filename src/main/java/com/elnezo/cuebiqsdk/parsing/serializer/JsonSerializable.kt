/*
 * Marks a sealed-class case with the tag that distinguishes it in JSON.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

/**
 * A subtype of a sealed raw model: [subtype] is the key SealedSerializer writes beside its body.
 * Implementations give it as a getter, so it is not written into the body itself.
 */
interface JsonSerializable {
    /**
     * Each case returns a fixed string that identifies it among its siblings.
     */
    val subtype: String
}
