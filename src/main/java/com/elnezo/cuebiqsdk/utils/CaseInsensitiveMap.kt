/*
 * Lowercases every key once when the map is built, and each lookup key on every call. Keys that
 * differ only in case collapse into one, and the later entry's value wins.
 */
package com.elnezo.cuebiqsdk.utils

/** A read-only map whose keys are looked up without regard to case. */
class CaseInsensitiveMap<V>(map: Map<String, V>) {
    private val entries: Map<String, V> = map.mapKeys { it.key.lowercase() }

    operator fun get(key: String): V? = entries[key.lowercase()]
}
