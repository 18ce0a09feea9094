/*
 * Tags the category of an info in another stored format; each case is told apart only by its
 * subtype string.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

/** What an info of the first format carries: a location, an event, or both. */
sealed class CategoryRawV1 : JsonSerializable {
    /**
     * The cases carry no fields, so every instance of one case stands for the same category.
     */
    class Location : CategoryRawV1() {
        override val subtype: String get() = "location"
    }

    class Event : CategoryRawV1() {
        override val subtype: String get() = "event"
    }

    class Both : CategoryRawV1() {
        override val subtype: String get() = "both"
    }
}
